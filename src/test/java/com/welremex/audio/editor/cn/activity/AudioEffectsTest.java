/*
 * Runs each effect screen end to end on audio generated with the ffmpeg command line. A screen is
 * reached either from a home tile through the picker or started directly with the intent the
 * picker would send. Tapping the save or format control hands the work to the effect, and result
 * waits for AudioPlayActivity to be started on a file in the edit folder. The output is then
 * judged by ffmpeg: band levels for noise reduction and pitch, and otherwise an md5 of the decoded
 * samples compared with the input run through that type's filter.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.widget.ListView;
import android.widget.TextView;

import com.fm.commons.logic.BeanFactory;
import com.huawei.hms.audioatom.HVAudioEditorPlugin;
import com.huawei.hms.audioatom.dom.FieldParam;
import com.huawei.hms.audioatom.dom.RemixParam;
import com.huawei.hms.audioeditor.sdk.HAESceneFile;
import com.huawei.hms.audioeditor.sdk.HAESoundFieldFile;
import com.huawei.hms.audioeditor.sdk.remix.HAE3DRemixFile;
import com.huawei.hms.audioeditor.sdk.remix.HAE3DRemixSetting;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.AudioParamDialog;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.MusicListManager;
import app.ralletia.storage.StorageInitializer;

/** The effect screens (noise reduction, pitch, scene, sound field, 3D remix) on made-up audio. */
@RunWith(RobolectricTestRunner.class)
public class AudioEffectsTest extends AppTest {


    /**
     * Releasing the plugin singleton after each test keeps its scene, field and remix state from
     * carrying into the next test.
     */
    @After
    public void dropPlugin() {
        HVAudioEditorPlugin.getInstance().release();
    }

    /** A 440 Hz tone with white noise, 16-bit stereo at 44100 Hz. */
    private static File noisyTone(double seconds) throws Exception {
        File file = new File(AppConstants.basePath, "Download/noisy_tone.wav");
        file.getParentFile().mkdirs();
        // Two lavfi sources, a sine and white noise at amplitude 0.1, are mixed with normalize=0
        // so that neither is scaled down; -y overwrites the same Download file on every call.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-f", "lavfi", "-i", "anoisesrc=c=white:a=0.1:d=" + seconds,
                "-filter_complex", "amix=inputs=2:normalize=0", "-ar", "44100", "-ac", "2", file.getPath());
        return file;
    }

    /** Home tile -> AudioSelectActivity -> the file chosen -> "下一步": the effect screen. */
    private static <T extends Activity> T openFromHome(int tile, Class<T> screen, File input) {
        // Follows a user's path: consent and record permissions are set, a home tile opens the
        // picker, and the picker's import button opens the effect screen.
        privacyAgreed();
        grant(AppConstants.recordPermissions);
        HomeActivity home = start(HomeActivity.class, new Intent());
        home.findViewById(tile).performClick();
        AudioSelectActivity picker = start(AudioSelectActivity.class, nextScreen(home));
        // The selection is put straight into the picker's box, built from the file path, instead
        // of tapping a list row.
        picker.musicInfoBox.setSelect(picker.soundManager.createMusicInfo(input.getPath()));
        picker.findViewById(R.id.btn_audio_import).performClick();
        Intent effect = nextScreen(picker);
        // Fails here if the tile leads to a different screen than the caller expects.
        assertEquals(screen.getName(), effect.getComponent().getClassName());
        return start(screen, effect);
    }

    /** The intent AudioSelectActivity starts an effect screen with: the box holding the file. */
    private static Intent picked(File input) {
        grant(AppConstants.recordPermissions);
        // Storage is initialised before the MusicListManager bean is fetched, because this path
        // skips the home screen and the picker.
        StorageInitializer.init();
        MusicInfoBox box = new MusicInfoBox();
        box.setSelectType(200);
        box.setSelect(BeanFactory.getBean(MusicListManager.class).createMusicInfo(input.getPath()));
        return new Intent().putExtra("musicInfoBox", box);
    }

    /** The effect screen started as AudioSelectActivity starts it. */
    private static <T extends Activity> T open(Class<T> screen, File input) {
        return start(screen, picked(input));
    }

    /** A tap on the screen's view, once the main thread has run what the last tap left (ButterKnife drops taps till then). */

    /** Taps "选择...并保存" and the list entry at position; the names listed. */
    private static List<String> choose(Activity screen, int position) {
        tap(screen.findViewById(R.id.btn_save_format));
        // The format dialog is the latest one shown, and its list is read straight from its field.
        ListView list = ((AudioParamDialog) ShadowDialog.getLatestDialog()).separationList;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each label is read from a freshly built row view at that position, so the names come
            // back in adapter order.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.option_text)).getText().toString());
        }
        // Calling performItemClick with that row view, and with both position and id set to
        // position, acts as a tap on that entry.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return names;
    }

    /** Waits for the effect to hand its result to AudioPlayActivity and close; the intent. */
    private static Intent result(Activity screen) throws Exception {
        // Polls, with a limit of 60, until the screen has started something; peek leaves the
        // intent queued, so the get below still returns it.
        waitFor("the result screen", () -> shadowOf(screen).peekNextStartedActivity() != null, 60);
        Intent played = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), played.getComponent().getClassName());
        // Compared as File objects, so this checks the output's folder: the effect must write into
        // the edit folder.
        assertEquals(new File(AppConstants.editPath), new File(played.getStringExtra("audioPath")).getParentFile());
        assertTrue(screen.isFinishing());
        return played;
    }

    /** The new file in the output folder, opened in AudioPlayActivity and in the media store. */
    private File played(Activity screen) throws Exception {
        Intent played = result(screen);
        File out = new File(played.getStringExtra("audioPath"));
        AudioPlayActivity player = start(AudioPlayActivity.class, played);
        // The result screen must take audioPath from the intent unchanged, and the output must be
        // registered in the media store.
        assertEquals(out.getPath(), player.audioPath);
        assertTrue(inMediaStore(out));
        return out;
    }

    /** Mean level in dB of the file after the filter, by ffmpeg's volumedetect. */
    private static double level(File file, String filter) throws Exception {
        String out = run("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", filter + ",volumedetect", "-f", "null", "-");
        // The pattern takes the signed number before dB, so a line reading mean_volume: -21.3 dB
        // gives -21.3; assertTrue prints the whole output if no such line exists.
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    private static String md5(File file) throws Exception {
        // ffmpeg's md5 muxer hashes the decoded samples, so two files match when their audio
        // matches even if their headers differ.
        return run("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "md5", "-").trim();
    }

    /** The input through the ffmpeg filter alone: what the effect of that type gives. */
    private static String expected(File input, String filter) throws Exception {
        // expected.wav sits next to the input and is overwritten on each call; only its hash is
        // kept.
        File ref = new File(input.getParentFile(), "expected.wav");
        run("ffmpeg", "-y", "-v", "error", "-i", input.getPath(), "-af", filter, ref.getPath());
        return md5(ref);
    }

    @Test
    public void noiseReductionLowersTheNoiseAndKeepsTheTone() throws Exception {
        File input = noisyTone(3);
        AudioNoiseReductionActivity screen = openFromHome(R.id.btn_noise_reduction, AudioNoiseReductionActivity.class, input);
        tap(screen.findViewById(R.id.btn_start_separation));
        File out = played(screen);
        assertTrue(out.getName().startsWith("noise_reduction_"));
        String noise = "highpass=f=2000";
        String tone = "bandpass=f=440:width_type=q:w=10";
        // Above 2000 Hz there is only noise, which must fall by more than 6 dB, while the narrow
        // band at 440 Hz must stay within 1 dB so that the tone survives.
        assertTrue(level(out, noise) < level(input, noise) - 6);
        assertEquals(level(input, tone), level(out, tone), 1);
    }

    @Test
    public void pitchUpFiveStepsRaisesTheToneByHalf() throws Exception {
        File input = tone(new File(AppConstants.basePath, "Download/tone.wav"), 2);
        AudioPitchActivity screen = openFromHome(R.id.btn_audio_pitch, AudioPitchActivity.class, input);
        // Each tap is one step, and five steps must show 1.5. The output's energy must then sit
        // more than 10 dB higher at 660 Hz than at 440 Hz, since 440 × 1.5 = 660, while the length
        // stays within 0.1 of the input's.
        for (int i = 0; i < 5; i++) tap(screen.findViewById(R.id.btn_speed_up));
        assertEquals("1.5倍", screen.tvSpeed.getText().toString());
        tap(screen.findViewById(R.id.btn_save));
        File out = played(screen);
        String at660 = "bandpass=f=660:width_type=q:w=10";
        String at440 = "bandpass=f=440:width_type=q:w=10";
        assertTrue(level(out, at660) > level(out, at440) + 10);
        assertEquals(duration(input), duration(out), 0.1);
    }

    @Test
    public void sceneEffectAppliesThePhoneEarpiece() throws Exception {
        File input = noisyTone(1);
        AudioSceneFieldActivity screen = openFromHome(R.id.btn_scene_field, AudioSceneFieldActivity.class, input);
        // The labels come back in list order, and the entry at position 1 is chosen.
        assertEquals(List.of("广播", "电话听筒", "留声机", "水下"), choose(screen, 1));
        assertEquals(expected(input, HAESceneFile.FILTERS[1]), md5(played(screen)));
    }

    @Test
    public void soundFieldAppliesTheWideField() throws Exception {
        File input = noisyTone(1);
        AudioSoundFieldActivity screen = openFromHome(R.id.btn_sound_field, AudioSoundFieldActivity.class, input);
        assertEquals(List.of("前置", "宏大", "聆听", "宽广"), choose(screen, 3));
        // Here the list position and the FILTERS index differ: the entry at position 3 is compared
        // with FILTERS[0], matching the lookup by field type in eachListedTypeAppliesItsOwnFilter.
        assertEquals(expected(input, HAESoundFieldFile.FILTERS[0]), md5(played(screen)));
    }

    @Test
    public void remixAppliesTheImmersion() throws Exception {
        File input = noisyTone(1);
        Audio3DRemixActivity screen = openFromHome(R.id.btn_audio_3d_remix, Audio3DRemixActivity.class, input);
        assertEquals(List.of("动感节拍", "立体沉浸", "极致环绕"), choose(screen, 1));
        // Remix filters are looked up by remix type through filterOf rather than by array index.
        assertEquals(expected(input, HAE3DRemixFile.filterOf(HAE3DRemixSetting.RemixType.IMMERSION_3D)), md5(played(screen)));
    }

    @Test
    public void eachListedTypeAppliesItsOwnFilter() throws Exception {
        File input = noisyTone(1);
        // The input's own hash is the first entry, so the final distinct count also proves that
        // every effect changed the audio.
        List<String> outputs = new ArrayList<>();
        outputs.add(md5(input));
        List<FieldParam> scenes = HVAudioEditorPlugin.getInstance().getSceneFieldList();
        for (int i = 0; i < scenes.size(); i++) {
            AudioSceneFieldActivity screen = open(AudioSceneFieldActivity.class, input);
            choose(screen, i);
            outputs.add(md5(new File(result(screen).getStringExtra("audioPath"))));
            // The type's name labels a failing comparison, and the expected filter is chosen by
            // each entry's field type, not by its position.
            assertEquals(scenes.get(i).getName(), expected(input, HAESceneFile.FILTERS[scenes.get(i).getFieldType()]), outputs.get(outputs.size() - 1));
        }
        List<FieldParam> fields = HVAudioEditorPlugin.getInstance().getSoundFieldList();
        for (int i = 0; i < fields.size(); i++) {
            AudioSoundFieldActivity screen = open(AudioSoundFieldActivity.class, input);
            choose(screen, i);
            outputs.add(md5(new File(result(screen).getStringExtra("audioPath"))));
            assertEquals(fields.get(i).getName(), expected(input, HAESoundFieldFile.FILTERS[fields.get(i).getFieldType()]), outputs.get(outputs.size() - 1));
        }
        List<RemixParam> remixes = HVAudioEditorPlugin.getInstance().getRemixTypeList();
        for (int i = 0; i < remixes.size(); i++) {
            Audio3DRemixActivity screen = open(Audio3DRemixActivity.class, input);
            choose(screen, i);
            outputs.add(md5(new File(result(screen).getStringExtra("audioPath"))));
            assertEquals(remixes.get(i).getName(), expected(input, HAE3DRemixFile.filterOf(remixes.get(i).getRemixType())), outputs.get(outputs.size() - 1));
        }
        // Every hash must differ from every other; a duplicate means two types, or a type and the
        // untouched input, gave the same audio.
        assertEquals(outputs.size(), outputs.stream().distinct().count());
    }

    @Test
    public void cancellingTheRemixDialogStopsTheTask() throws Exception {
        // A 120-second input gives the remix task time to be cancelled before it finishes.
        File input = noisyTone(120);
        Audio3DRemixActivity screen = open(Audio3DRemixActivity.class, input);
        choose(screen, 0);
        // Backing out of the dialog opened by the choice, then opening the format control again
        // and backing out of that one, must end in the cancel toast. Nothing must be started, and
        // the edit folder must be left empty.
        ShadowDialog.getLatestDialog().onBackPressed();
        tap(screen.findViewById(R.id.btn_save_format));
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor("the cancel notice", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 30);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, new File(AppConstants.editPath).list().length);
    }

    /** The effect screens and the result screen let go of the Visualizer drawing their wave when closed. */
    @Test
    public void closedScreensReleaseTheirVisualizer() throws Exception {
        File input = noisyTone(1);
        // One intent serves every screen: the effect screens read the box, and the result screen
        // reads audioPath.
        Intent intent = picked(input).putExtra("audioPath", input.getPath());
        for (Class<? extends Activity> screen : List.of(AudioNoiseReductionActivity.class, AudioPitchActivity.class,
                AudioSceneFieldActivity.class, AudioSoundFieldActivity.class, Audio3DRemixActivity.class, AudioPlayActivity.class)) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen, intent).setup();
            // getField finds only a public field named visualizer, so each listed screen must
            // declare one.
            Visualizer visualizer = (Visualizer) screen.getField("visualizer").get(shown.get());
            shown.destroy();
            // A released Visualizer throws IllegalStateException from getEnabled, so the throw
            // proves that destroy released it; the class name labels a failure.
            assertThrows(screen.getSimpleName(), IllegalStateException.class, visualizer::getEnabled);
        }
    }
}
