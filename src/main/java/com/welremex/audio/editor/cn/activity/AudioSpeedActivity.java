/*
 * Screen that previews one audio file at an adjustable playback speed and saves a re-timed copy
 * through an FFmpeg tempo command. The lifecycle, waveform and seek-bar handling match the
 * sound-field screen: onCreate reads the first MusicInfo, initWidget prepares the player, wires
 * the seek bar and sets speed to 1.0, and run syncs the bar and play label. The speed buttons
 * store the value the player's adjustSpeed returns, and saveAudio later passes that value to the
 * tempo command, so the saved file uses the last previewed speed. Success requires both a
 * successful command result and an existing output file.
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

import app.media.MediaInfo2;
import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.FfmpegCommands;

import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 音频变速
 */
public class AudioSpeedActivity extends BaseRalleTiaActivity {

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;// 音频路径

    @BindView(R.id.tv_speed)
    public TextView tvSpeed;// 倍速文本

    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;// 音频波形

    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;// 播放进度条

    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;// 播放/暂停

    public AudioPlayer audioPlayer;// 音频播放

    public MusicInfo musicInfo;
    public String audioPath;
    public Visualizer visualizer;// 音频波形工具
    /**
     * Holds the last value adjustSpeed returned, or 1.0 before any speed click.
     */
    public float speed; // 倍速


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_speed);
        ActivityHelper.applyStatusBar(this);
        // Expects the "musicInfoBox" extra; only its first entry is edited, and a missing extra
        // throws a NullPointerException here.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);
        setTitle("音频变速");
        initWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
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
        audioPlayer.play();
        showSpeedNativeAd(adContainer);
    }

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);
        audioPlayer = new AudioPlayer();
        // The prepared duration sets the seek bar range, and updatePlayState then toggles from the
        // player's current state.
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
        // Seeks once on release, using progress in the same unit as the duration set as maximum.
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
        speed = 1.0f;
        // Base output path; saveAudio passes the probed extension to addOutputSuffix before
        // building the command from dstFileName.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }

    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    @OnClick({R.id.btn_play_pause, R.id.btn_save, R.id.btn_speed_down, R.id.btn_speed_up})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play_pause:
                // 播放、暂停
                updatePlayState();
                break;

            case R.id.btn_save:
                // 音频变速
                saveAudio();
                // Logged on each save click, whatever outcome onFinished later reports.
                EventTracker.onEvent(this, "AudioSpeedStart", null);
                break;

            case R.id.btn_speed_down:
                // 播放减速
                speed = audioPlayer.adjustSpeed(false);
                tvSpeed.setText(String.format(Locale.getDefault(), "%.1f倍", speed));
                break;

            case R.id.btn_speed_up:
                // 播放加速
                speed = audioPlayer.adjustSpeed(true);
                tvSpeed.setText(String.format(Locale.getDefault(), "%.1f倍", speed));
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
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            visualizer.setEnabled(false);
            // Same setup as the sound-field screen: largest capture size, half the maximum capture
            // rate, waveform only, and the visualizer disabled while its capture size is set.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);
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

    /**
     * 保存音频
     */
    private void saveAudio() {
        // Preview playback is stopped before the export command runs.
        audioPlayer.stop();
        MediaInfo2 mediaInfo = FfmpegCommands.probeMedia(musicInfo.getPath());
        // If probing fails and returns null, the output falls back to an mp3 extension; otherwise
        // the probed extension is used.
        String extension = mediaInfo != null ? mediaInfo.getExtension() : "mp3";
        addOutputSuffix("." + extension);
        // The tempo command reads audioPath and writes dstFileName at the stored speed, so with
        // speed 1.5 the output is built for one and a half times tempo.
        videoEditorHandler.executeCommand(FfmpegCommands.buildTempoCommand(audioPath, dstFileName, speed), new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                // A reported success still counts as failure when the output file is missing;
                // failures show a notice, log errorMsg with the method name and report it through
                // MobclickAgent.
                if (success && FileUtils.exists(dstFileName)) {
                    successHandle();
                } else {
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(AudioSpeedActivity.this.getContext(), errorMsg);
                }
            }
        });
    }
}
