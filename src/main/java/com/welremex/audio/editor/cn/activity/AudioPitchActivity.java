/*
 * Lets the user preview one audio file, step its pitch up or down, and save a copy at the chosen
 * pitch. onCreate takes the first MusicInfo from the intent, and initWidget prepares the
 * AudioPlayer, the seek bar and the visualizer, with pitch starting at 1. The speed buttons change
 * pitch through the player's adjustPitch and show the value. The save button calls saveAudio,
 * which passes that pitch to HVAudioEditorPlugin and reacts to its callbacks with a progress
 * dialog and, on success, a switch to AudioPlayActivity. onDestroy releases the player and
 * visualizer and cancels a pitch job still in progress.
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
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.EditProcessDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

import java.util.Locale;

import rx.functions.Action0;

public class AudioPitchActivity extends BaseRalleTiaActivity {

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;
    /**
     * Shows the current pitch as a multiplier with one decimal.
     */
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;
    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;
    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;
    /**
     * The first entry of the intent's MusicInfoBox; its path feeds both the preview and
     * startTempPitch.
     */
    public MusicInfo musicInfo;
    /**
     * Made on the first save and reused; every callback that touches it runs on the UI thread.
     */
    public EditProcessDialog processDialog;
    public String audioPath;
    public AudioPlayer audioPlayer;
    /**
     * Null when recordPermissions were not granted.
     */
    public Visualizer visualizer;
    /**
     * The pitch multiplier sent to startTempPitch; it holds the last value returned by
     * adjustPitch.
     */
    public float pitch;

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);

        audioPlayer = new AudioPlayer();
        // When prepared, the duration becomes the seek bar max, so bar progress and player
        // positions share units; the play state is then toggled and the periodic update started.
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
                // Seeks once, when the drag ends, rather than on every progress change.
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });
        // Starts at 1, so a save without pressing either speed button passes 1 as the pitch.
        pitch = 1;
        // Unlike the file name alone, this value includes the editPath prefix.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }


    private void saveAudio() {
        // Playback is stopped here, not just paused as in the other handlers.
        audioPlayer.stop();
        if (processDialog == null) {
            processDialog = new EditProcessDialog(this);
        }
        processDialog.show();
        // pitch is read at call time, so the last value set by the speed buttons is used; the
        // output base name is pitch_ followed by the millisecond clock.
        HVAudioEditorPlugin.getInstance().startTempPitch(pitch, musicInfo.getPath(),
                AppConstants.editPath, "pitch_" + System.currentTimeMillis(),
                new ChangeSoundCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Tags from the produced file are applied through updateAudio only when
                        // hasTags finds some.
                        final AudioTagHelper tagHelper = new AudioTagHelper();
                        if (tagHelper.hasTags(path)) {
                            MediaOperation.updateAudio(getContext(), path, tagHelper.getTags());
                        }
                        // Only the dialog and the screen change are posted to the UI thread; the
                        // tag step above runs on the callback's thread.
                        addSubscription(SubscribeUtils.doOnUIThread(new Action0() {
                            @Override
                            public void call() {
                                processDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(AudioPitchActivity.this, AudioPlayActivity.class);
                                intent.putExtra("uri", path);
                                intent.putExtra("audioPath", path);
                                startActivity(intent);
                                // Finishing means Back skips this screen after a successful save.
                                finish();
                            }
                        }));
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Posted with runOnUiThread so the dialog is updated only on the UI
                        // thread.
                        runOnUiThread(() -> {
                            if (processDialog != null) {
                                processDialog.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // The user stays on this screen and can save again; the error code is not
                        // shown.
                        runOnUiThread(() -> {
                            showNotice("变调失败");
                            processDialog.dismiss();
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

    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    /**
     * The visualizer is created only with recordPermissions, but playback starts regardless.
     */
    public void init(AudioPlayer audioPlayer) {
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            // Attaches to the player's audio session, so only this preview's output is captured.
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // Capture size can only be set while disabled, so the Visualizer is turned off around
            // the setup.
            visualizer.setEnabled(false);
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);
            // Waveform capture only (true, false); each frame goes straight to the wave view.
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
        setContentView(R.layout.activity_audio_pitch);
        ActivityHelper.applyStatusBar(this);
        // Precondition: the intent carries a MusicInfoBox under musicInfoBox with at least one
        // entry; only the first is used.
        MusicInfoBox musicInfoBox = (MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox");
        musicInfo = musicInfoBox.getData().get(0);
        setTitle("音频降调");
        initWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        // Stops a pitch job still running when the screen closes; visualizer is null here if
        // permission was missing.
        HVAudioEditorPlugin.getInstance().cancelTempPitch();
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
        // Playback restarts on each resume, including the first one after onCreate.
        audioPlayer.play();
        showSpeedNativeAd(adContainer);
    }

    @OnClick({R.id.btn_play_pause, R.id.btn_save, R.id.btn_speed_down, R.id.btn_speed_up})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                updatePlayState();
                break;
            case R.id.btn_save:
                saveAudio();
                EventTracker.onEvent(this, "AudioSpeedStart", null);
                break;
            case R.id.btn_speed_down:
                // adjustPitch gets false for the down button and true for the up button; its
                // return value becomes pitch for the next save.
                pitch = audioPlayer.adjustPitch(false);
                // %.1f with the default locale rounds to one decimal and uses that locale's
                // separator, e.g. 1.25 shows as 1.3倍, or 1,3倍 where the decimal mark is a comma.
                tvSpeed.setText(String.format(Locale.getDefault(), "%.1f倍", pitch));
                break;
            case R.id.btn_speed_up:
                pitch = audioPlayer.adjustPitch(true);
                tvSpeed.setText(String.format(Locale.getDefault(), "%.1f倍", pitch));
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
        if (audioPlayer.isPlaying()) {
            btnPlayPause.setText("暂停");
        } else {
            btnPlayPause.setText("播放");
        }
        // Clears any queued posts of this runnable from handler so they do not pile up.
        handler.removeCallbacks(this);
    }
}
