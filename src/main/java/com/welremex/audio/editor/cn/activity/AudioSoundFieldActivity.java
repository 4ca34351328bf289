/*
 * Screen that previews one audio file with a live waveform and lets the user pick a sound-field
 * effect, which is rendered into a new file. onCreate reads the first MusicInfo from the intent.
 * initWidget then prepares the AudioPlayer, hooks up the Visualizer through init and wires the
 * seek bar, while run keeps the seek bar and play label in step with the player. Choosing an
 * effect in the AudioParamDialog calls execute, which stops playback and hands the file to
 * HVAudioEditorPlugin. The plugin's callbacks update a progress dialog and, on success, open
 * AudioPlayActivity on the output and close this screen. audioPlayer is used by every lifecycle
 * method shown here, so it must exist before onResume, onPause or onDestroy runs.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.AudioTagHelper;

import com.fm.commons.logic.MediaOperation;
import com.huawei.hms.audioatom.HVAudioEditorPlugin;
import com.huawei.hms.audioatom.dom.FieldParam;
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.AudioParamDialog;
import com.welremex.audio.editor.cn.dialog.EditProcessDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.impl.AudioParamSelectListener;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

import rx.functions.Action0;

public class AudioSoundFieldActivity extends BaseRalleTiaActivity {

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;// 音频路径

    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;// 音频波形

    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;// 播放/暂停

    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;// 播放进度条

    /**
     * Created in initWidget; the lifecycle callbacks, click handler and run all dereference it, so
     * initWidget has to run from onCreate first.
     */
    public AudioPlayer audioPlayer;// 音频播放

    public MusicInfo musicInfo;
    public String audioPath;
    /**
     * Stays null when the record permission check in init fails; onDestroy passes it to
     * releaseVisualizer either way.
     */
    public Visualizer visualizer;// 音频波形工具

    /**
     * Built on the first save click and reused afterwards, so the sound-field list is fetched from
     * the plugin only once per screen.
     */
    public AudioParamDialog audioParamDialog;
    /**
     * Created lazily by execute and reused for each later rendering run.
     */
    public EditProcessDialog processDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_sound_field);
        ActivityHelper.applyStatusBar(this);
        // Expects a MusicInfoBox extra under "musicInfoBox"; only its first entry is edited, and a
        // missing extra makes getData throw a NullPointerException here.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);
        setTitle("声场效果");
        initWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the base teardown, and the visualizer follows whether or
        // not init created it.
        audioPlayer.release();
        releaseVisualizer(visualizer);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and playing again in onResume keeps audio from running while the screen is
        // hidden.
        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioPlayer.play();
        showFormatNativeAd(adContainer);
    }

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);
        audioPlayer = new AudioPlayer();
        // The callback receives the prepared duration, which becomes the seek bar maximum so bar
        // progress and player positions share one unit; updatePlayState then toggles from whatever
        // state the player is in at that moment.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int duration) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(duration);
                updatePlayState();
                updatePlayThread();
            }
        });
        // 初始化波形
        init(audioPlayer);
        // Seeks only when the user releases the thumb, so dragging does not issue a seek for every
        // intermediate progress value.
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }

    /**
     * Toggles playback: pauses a playing player, otherwise starts it; both the prepare callback
     * and the play/pause button go through here.
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    @OnClick({R.id.btn_play_pause, R.id.btn_save_format})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play_pause:
                // 播放、暂停
                updatePlayState();
                break;

            case R.id.btn_save_format:
                // The dialog and its two listeners are built once, and later clicks only show it
                // again; the first listener receives the chosen entry as a FieldParam and runs
                // execute, and the second cancels a sound-field job in the plugin.
                if (audioParamDialog == null) {
                    audioParamDialog = new AudioParamDialog(this, HVAudioEditorPlugin.getInstance().getSoundFieldList(), new AudioParamSelectListener() {
                        @Override
                        public void onSelected(Object object) {
                            FieldParam fieldParam = (FieldParam) object;
                            execute(fieldParam);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HVAudioEditorPlugin.getInstance().cancelSoundField();
                        }
                    });
                }
                audioParamDialog.show();
                // The event is logged on every click that opens the dialog, whether or not an
                // effect is then chosen.
                EventTracker.onEvent(this, "AudioFormatStart", null);
                break;

            default:
                break;
        }
    }

    @Override
    public void run() {
        if (playSeekBar != null) {
            playSeekBar.setMax(audioPlayer.getDuration());
            playSeekBar.setProgress(audioPlayer.getCurrentPosition());
        }
        //更新播放按钮状态
        if (audioPlayer.isPlaying()) {
            btnPlayPause.setText("暂停");
        } else {
            btnPlayPause.setText("播放");
        }
        //移除计时器回调
        handler.removeCallbacks(this);
    }

    public void init(AudioPlayer audioPlayer) {
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            // The Visualizer attaches to the player's audio session. It is created only when the
            // record permission check passes; without it no waveform is drawn, but playback still
            // starts.
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // Visualizer accepts a new capture size only while disabled, so it is switched off
            // before configuring and back on afterwards.
            visualizer.setEnabled(false);
            // Index 1 of the capture size range is its largest size, giving the most samples per
            // frame; the rate is half the maximum, so a maximum of 20000 mHz gives 10000 mHz,
            // about ten captures a second.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);
            // Only waveform capture is requested (the true, false flags), so onFftDataCapture
            // stays empty and each waveform frame goes to audioWave.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    audioWave.updateVisualizer(bytes);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                }
            }, captureRate, true, false);
            visualizer.setEnabled(true);
        }
        audioPlayer.play();
    }

    private void execute(FieldParam fieldEntity) {
        audioPlayer.stop();

        if (processDialog == null) {
            processDialog = new EditProcessDialog(this);
        }
        processDialog.show();

        // Renders the chosen field type from the source path into AppConstants.editPath under a
        // time-stamped name, e.g. a clock value of 1234 gives sound_field_1234, so repeated runs
        // get distinct names; every view change below is posted to the UI thread first.
        HVAudioEditorPlugin.getInstance().startSoundField(fieldEntity.getFieldType(), musicInfo.getPath(), AppConstants.editPath, "sound_field_" + System.currentTimeMillis(), new ChangeSoundCallback() {
            @Override
            public void onSuccess(String outPath) {
                // Tag handling runs on whichever thread delivered onSuccess, before the switch to
                // the UI thread, and MediaOperation.updateAudio is called only when the output has
                // tags.
                AudioTagHelper tagHelper = new AudioTagHelper();
                if(tagHelper.hasTags(outPath)){
                    MediaOperation.updateAudio(getContext(), outPath, tagHelper.getTags());
                }
                addSubscription(SubscribeUtils.doOnUIThread(new Action0() {
                    @Override
                    public void call() {
                        processDialog.dismiss();
                        // 导航到播放页面
                        Intent intent = new Intent();
                        intent.setClass(AudioSoundFieldActivity.this, AudioPlayActivity.class);
                        // The output path is passed under both "uri" and "audioPath"; finish then
                        // removes this screen, so going back skips it.
                        intent.putExtra("uri", outPath);
                        intent.putExtra("audioPath", outPath);
                        startActivity(intent);
                        finish();
                    }
                }));
            }

            @Override
            public void onFail(int errCode) {
                runOnUiThread(() -> {
                    showNotice("添加声场失败");
                    processDialog.dismiss();
                });
            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> {
                    // Only the progress handler checks processDialog for null; the others rely on
                    // execute having created it before starting the job.
                    if (processDialog != null) {
                        processDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onCancel() {
                runOnUiThread(() -> {
                    showNotice("取消成功");
                    processDialog.dismiss();
                });
            }
        });
    }
}
