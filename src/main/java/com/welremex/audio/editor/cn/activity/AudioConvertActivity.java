/*
 * Plays one audio file with a seek bar, a play/pause button and, when record permission is
 * granted, a live waveform. It also converts the file to a format picked in a dialog. onCreate
 * takes the first track from the intent and calls initWidget, which prepares the player, starts
 * playback through init and sets up the seek bar. run refreshes the bar and button from the player
 * state. Each format picked in the dialog runs the conversion command for that suffix.
 */
package com.welremex.audio.editor.cn.activity;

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

import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.FfmpegCommands;
import app.ui.helper.ActivityHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.AudioConvertFormatDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.impl.AudioFormatOptionListener;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;
import com.umeng.analytics.MobclickAgent;

public class AudioConvertActivity extends BaseRalleTiaActivity {

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;
    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;
    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;
    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;

    public MusicInfo musicInfo;
    public AudioPlayer audioPlayer;
    public String audioPath;
    public AudioConvertFormatDialog audioConvertFormatDialog;
    /**
     * Stays null when record permission is missing.
     */
    public Visualizer visualizer;

    /**
     * Playback is stopped before converting. Each pick names the output afresh from the source,
     * with the chosen suffix, which is also passed to the command as the target format.
     */
    private void execute(final String suffix){
        audioPlayer.stop();
        // For suffix wav the output is the edit folder, then the renamed source name, then .wav,
        // replacing the name set in initWidget.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false) + "." + suffix;
        videoEditorHandler.executeCommand(FfmpegCommands.buildConvertCommand(audioPath,dstFileName,suffix), new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                // Success goes to the shared success handler; failure shows a notice, logs the
                // message and reports it to analytics.
                if (success){
                    successHandle();
                } else {
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(getContext(), errorMsg);
                }
            }
        });
    }

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);
        audioPlayer = new AudioPlayer();
        // Once the file is prepared, the bar is reset to 0 with the duration as its maximum, the
        // play state is toggled and the play thread is refreshed.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int duration) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(duration);
                updatePlayState();
                updatePlayThread();
            }
        });
        init(audioPlayer);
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
        // A name without a suffix; execute replaces it with the full output name.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }

    @Override
    public void run() {
        if (playSeekBar != null) {
            playSeekBar.setMax(audioPlayer.getDuration());
            playSeekBar.setProgress(audioPlayer.getCurrentPosition());
        }
        if (audioPlayer.isPlaying()){
            btnPlayPause.setText("暂停");
        } else {
            btnPlayPause.setText("播放");
        }
        handler.removeCallbacks(this);
    }

    /**
     * Toggles on the player's current state, so the same call pauses or resumes.
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()){
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    /**
     * The format dialog is built on first use and reused; every pick calls execute with its
     * suffix. The start event is logged when the dialog opens, not when the conversion runs.
     */
    @OnClick({R.id.btn_play_pause, R.id.btn_save_format})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play_pause:
                updatePlayState();
                break;
            case R.id.btn_save_format:
                if (audioConvertFormatDialog == null) {
                    audioConvertFormatDialog = new AudioConvertFormatDialog(this, new AudioFormatOptionListener() {
                        @Override
                        public void onSelected(String suffix) {
                            execute(suffix);
                        }
                    });
                }
                audioConvertFormatDialog.show();
                EventTracker.onEvent(this, "AudioFormatStart", null);
                break;
        }
    }

    /**
     * A waveform visualizer is attached to the player's audio session only when the record
     * permission it needs is granted. Playback starts either way.
     */
    public void init(AudioPlayer audioPlayer) {
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // The visualizer stays disabled while its capture size is set, because Visualizer only
            // accepts that change while disabled.
            visualizer.setEnabled(false);
            // Uses the largest supported capture size and half the maximum capture rate.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                    audioWave.updateVisualizer(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                }
            }, captureRate, true, false);
            visualizer.setEnabled(true);
        }
        audioPlayer.play();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_convert);
        ActivityHelper.applyStatusBar(this);
        // Only the first track in the box is used; an empty list throws here.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);
        setTitle("音频格式转换");
        initWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        // Releases both the player and the visualizer; the visualizer is null when permission was
        // missing.
        releaseVisualizer(visualizer);
    }

    @Override
    public void onPause() {
        super.onPause();
        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts on every return, even if it was paused before leaving.
        audioPlayer.play();
        showFormatNativeAd(adContainer);
    }
}
