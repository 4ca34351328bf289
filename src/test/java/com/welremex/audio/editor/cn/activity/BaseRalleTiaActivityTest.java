/*
 * Runs each ffmpeg editor on generated audio and checks the file it writes. openEditor goes from
 * Home, or for fade from a hand-made picker intent, through the picker's startToFunction to the
 * editor. result then waits for the player intent, checks that the output sits in editPath and
 * hands back the file, whose length or loudness ffmpeg measures. Cut and concat tests also read
 * the free-use count per tag, which starts at 3 and falls by one per finished export. Other tests
 * cover a failed export tried again, a slow drag of the cut selection, and fade under a locale
 * with a decimal comma.
 */
package com.welremex.audio.editor.cn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.fm.commons.logic.BeanFactory;
import com.welremex.audio.editor.cn.AppTest;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.widget.CutterView;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ralletia.AppConstants;
import app.ralletia.storage.FreeUseQuota;
import app.ralletia.storage.MusicListManager;

/** The ffmpeg editors, each from its home tile through the picker to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseRalleTiaActivityTest extends AppTest {

    /** Home tile (or the picker's functionType) -> picker -> the editor on the files, as the picker starts it. */
    static <T extends BaseRalleTiaActivity> T openEditor(int tile, Class<T> editor, File... files) {
        privacyAgreed();
        grant(AppConstants.recordPermissions);
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The hand-made intent is used only when tile is 0; otherwise Home's own intent replaces
        // it, carrying that tile's functionType.
        Intent pick = new Intent(home, AudioSelectActivity.class).putExtra("functionType", 1008); // fade: no tile
        if (tile != 0) {
            home.findViewById(tile).performClick();
            pick = nextScreen(home);
        }
        AudioSelectActivity select = start(AudioSelectActivity.class, pick);
        MusicInfoBox box = new MusicInfoBox();
        // The type is 201 for several files and 200 for one; each file becomes a MusicInfo made by
        // MusicListManager from its path.
        box.setSelectType(files.length > 1 ? 201 : 200);
        for (File f : files) box.setSelect(BeanFactory.getBean(MusicListManager.class).createMusicInfo(f.getPath()));
        // Called directly, so no row is tapped and no permission dialog is handled; the editor's
        // intent is then read from the picker.
        select.startToFunction(box);
        Intent edit = nextScreen(select);
        assertEquals(editor.getName(), edit.getComponent().getClassName());
        return start(editor, edit);
    }

    /** The result screen the editor opens, and the file it shows, in the output folder. */
    static File result(BaseRalleTiaActivity editor) throws Exception {
        // Export finishes later, so the wait polls with peek, which leaves the intent queued;
        // getNextStartedActivity then takes it off the queue.
        waitFor("the result screen", () -> shadowOf(editor).peekNextStartedActivity() != null, 60);
        Intent play = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
        File out = new File(play.getStringExtra("audioPath"));
        assertEquals(new File(AppConstants.editPath), out.getParentFile());
        assertTrue(out.isFile());
        return out;
    }

    static File source(String name, double seconds) throws Exception {
        return tone(new File(Environment.getExternalStorageDirectory(), "Music/" + name), seconds);
    }

    private static int usesLeft(String tag) {
        // Returns the quota's getTotalUsage for the tag; these tests see it start at 3 and fall by
        // one with each finished export.
        return BeanFactory.getBean(FreeUseQuota.class).getTotalUsage(tag);
    }

    @Test
    public void cutKeepsOrDeletesTheSelectionAndSpendsOneUseEach() throws Exception {
        File song = source("song.mp3", 10);
        AudioCutActivity cut = openEditor(R.id.btn_audio_cut, AudioCutActivity.class, song);
        cut.findViewById(R.id.btn_save_select).performClick();
        // With no range dragged, saving refuses with a toast, opens nothing and spends no use.
        assertEquals("请滑动选取要截取的片段", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(cut));
        assertEquals(3, usesLeft("cut"));

        // From a 10 s song, two steps in at the start and five back at the end leave the 3 s the
        // result is checked for, one second a step.
        for (int i = 0; i < 2; i++) cut.findViewById(R.id.btn_start_plus).performClick();
        for (int i = 0; i < 5; i++) cut.findViewById(R.id.btn_end_mina).performClick();
        cut.findViewById(R.id.btn_save_select).performClick();
        assertEquals(3, duration(result(cut)), 0.2);
        assertTrue(cut.isFinishing());
        assertEquals(2, usesLeft("cut"));

        // A fresh editor on the same song; the count carries over, so this export takes it from 2
        // to 1.
        cut = openEditor(R.id.btn_audio_cut, AudioCutActivity.class, song);
        // the "5s" preset: 5 s in the middle
        cut.cutterTimePartHandler.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cut_time).performClick();
        cut.findViewById(R.id.btn_select_others).performClick();
        // Deleting the middle 5 s of the 10 s song leaves 5 s.
        assertEquals(5, duration(result(cut)), 0.2);
        assertEquals(1, usesLeft("cut"));
    }

    /** The "5s" selection dragged slowly, 2 px a move, moves with the finger. */
    @Test
    public void cutSelectionFollowsASlowDrag() throws Exception {
        AudioCutActivity cut = openEditor(R.id.btn_audio_cut, AudioCutActivity.class, source("song.mp3", 30));
        cut.cutterTimePartHandler.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_cut_time).performClick();
        CutterView cutter = cut.cutterWaveHandler.cutterView;
        // The touch starts 10 px right of backRoundRects[0].right, at the view's vertical middle.
        float start = cutter.getLeftThumbValue(), x = cutter.backRoundRects[0].right + 10, y = cutter.getHeight() / 2f;
        cutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 2 px each, one millisecond apart, carry the finger 40 px before it
        // lifts.
        for (int i = 1; i <= 20; i++) cutter.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x + 2 * i, y, 0));
        cutter.dispatchTouchEvent(MotionEvent.obtain(0, 21, MotionEvent.ACTION_UP, x + 40, y, 0));
        // The left edge must advance by more than 1 and the width stay 5 within 0.01, so the whole
        // selection moved, not one edge.
        assertTrue(start + " -> " + cutter.getLeftThumbValue(), cutter.getLeftThumbValue() > start + 1);
        assertEquals(5, cutter.getRightThumbValue() - cutter.getLeftThumbValue(), 0.01);
    }

    @Test
    public void concatJoinsTheFilesIntoOneMp3AndSpendsOneUse() throws Exception {
        AudioConcatActivity concat = openEditor(R.id.btn_audio_concat, AudioConcatActivity.class,
                source("one.mp3", 3), source("two.wav", 2));
        concat.findViewById(R.id.btn_concat_export).performClick();
        File out = result(concat);
        assertTrue(out.getName().endsWith(".mp3"));
        // 3 s of mp3 plus 2 s of wav give 5 s.
        assertEquals(5, duration(out), 0.2);
        assertEquals(2, usesLeft("concat"));
    }

    /** An export that failed (a file was moved away meanwhile) and is tried again names its file once: one.mp3, not one.mp3.mp3. */
    @Test
    public void concatTriedAgainAfterAFailureNamesTheFileOnce() throws Exception {
        File two = source("two.wav", 2), away = new File(two.getPath() + ".away");
        AudioConcatActivity concat = openEditor(R.id.btn_audio_concat, AudioConcatActivity.class, source("one.mp3", 3), two);
        // Moving two.wav away after the editor has opened makes the first export fail.
        assertTrue(two.renameTo(away));
        concat.findViewById(R.id.btn_concat_export).performClick();
        // String.valueOf turns an absent toast's null into "null", so the check simply stays false
        // until the failure toast arrives.
        waitFor("the failure", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("剪辑失败"), 30);
        assertTrue(away.renameTo(two));
        concat.findViewById(R.id.btn_concat_export).performClick();
        // The retried file must be one, then digits, then a single .mp3.
        assertTrue(result(concat).getName().matches("one\\d+\\.mp3"));
    }

    @Test
    public void mixIsAsLongAsTheLongestFile() throws Exception {
        // Inputs of 3 s and 5 s mixed give 5 s, the length of the longer one.
        AudioMixActivity mix = openEditor(R.id.btn_audio_mix, AudioMixActivity.class, source("one.mp3", 3), source("two.wav", 5));
        // The preview button toggles: one tap starts both inputs' players together and a second
        // stops them and restores the label.
        tap(mix.btnPrePlay);
        assertEquals("停止", mix.btnPrePlay.getText().toString());
        assertTrue(mix.prePlayerList.get(0).isPlaying() && mix.prePlayerList.get(1).isPlaying());
        tap(mix.btnPrePlay);
        assertEquals("试听", mix.btnPrePlay.getText().toString());
        mix.findViewById(R.id.btn_mix_export).performClick();
        assertEquals(5, duration(result(mix)), 0.2);
    }

    @Test
    public void speedTwoHalvesTheLength() throws Exception {
        AudioSpeedActivity speed = openEditor(R.id.btn_audio_speed, AudioSpeedActivity.class, source("song.wav", 6));
        // Ten taps show 2.0×; 6 s played twice as fast lasts 3 s.
        for (int i = 0; i < 10; i++) tap(speed.findViewById(R.id.btn_speed_up));
        assertEquals("2.0倍", speed.tvSpeed.getText().toString());
        speed.findViewById(R.id.btn_save).performClick();
        assertEquals(3, duration(result(speed)), 0.1);
    }

    @Test
    public void convertWritesTheChosenFormat() throws Exception {
        AudioConvertActivity convert = openEditor(R.id.btn_audio_transform, AudioConvertActivity.class, source("song.mp3", 2));
        convert.findViewById(R.id.btn_save_format).performClick();
        ListView formats = ShadowDialog.getLatestDialog().findViewById(R.id.format_list);
        // Row 3 of the dialog's format list writes .m4a, and ffprobe confirms the stream is AAC,
        // not just the extension.
        shadowOf(formats).performItemClick(3);
        File out = result(convert);
        assertTrue(out.getName().endsWith(".m4a"));
        assertTrue(run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", out.getPath()).contains("aac"));
    }

    @Test
    public void fadeWritesTheFadesAndRefusesTooLongOnes() throws Exception {
        AudioFadeActivity fade = openEditor(0, AudioFadeActivity.class, source("song.mp3", 10));
        // Five steps on both the fade-in and the fade-out are more than a 10 s song can hold, so
        // saving is refused with a toast.
        for (int i = 0; i < 5; i++) fade.groupFadeIn.findViewById(R.id.btn_plus).performClick();
        for (int i = 0; i < 5; i++) fade.groupFadeOut.findViewById(R.id.btn_plus).performClick();
        tap(fade.findViewById(R.id.btn_save));
        assertEquals("音频时间过短,无法按预设编辑,可尝试缩短淡入淡出的时间", ShadowToast.getTextOfLatestToast());

        // Three steps back on the fade-out make the pair fit.
        for (int i = 0; i < 3; i++) fade.groupFadeOut.findViewById(R.id.btn_mina).performClick();
        tap(fade.findViewById(R.id.btn_save));
        File out = result(fade);
        assertEquals(10, duration(out), 0.2);
        // Mean volume over second 0, second 6 and second 9: both ends must be at least 6 dB below
        // the middle, which shows a fade at each end.
        double start = meanVolume(out, 0, 1), middle = meanVolume(out, 6, 1), end = meanVolume(out, 9, 1);
        assertTrue(start + " " + middle + " " + end, start < middle - 6 && end < middle - 6);
    }

    @Test
    public void fadeWorksWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // Under Locale.GERMANY, locale-aware formatting writes 0.5 as 0,5; the fade must still
        // produce its file, and finally restores the default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            AudioFadeActivity fade = openEditor(0, AudioFadeActivity.class, source("song.mp3", 10));
            fade.groupFadeIn.findViewById(R.id.btn_plus).performClick();
            tap(fade.findViewById(R.id.btn_save));
            assertEquals(10, duration(result(fade)), 0.2);
        } finally {
            Locale.setDefault(before);
        }
    }

    private static double meanVolume(File file, double from, double length) throws Exception {
        // "" + from uses Double.toString, which always writes a dot, so these arguments do not
        // depend on the locale. With -ss and -t before -i, ffmpeg reads length seconds of the
        // input from that start.
        String out = run("ffmpeg", "-ss", "" + from, "-t", "" + length, "-i", file.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // The regex keeps only the number after mean_volume; if ffmpeg printed none, the whole
        // output would reach parseDouble and throw NumberFormatException.
        return Double.parseDouble(out.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
    }
}
