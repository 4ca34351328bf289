/*
 * Applies a chosen environment sound effect to one audio file and opens the result in a player
 * screen. On create it takes the first track from the "musicInfoBox" intent extra, shows its path,
 * prepares an AudioPlayer, and, if record permission is granted, attaches a Visualizer that feeds
 * waveform bytes to the wave view. The save button opens a dialog listing the plugin's scene
 * fields; picking one stops playback, shows a progress dialog and starts the plugin's processing.
 * Plugin callbacks hop to the UI thread to update or close that dialog, and success opens
 * AudioPlayActivity with the output path and finishes this screen. Lifecycle hooks pause, resume
 * and release the player.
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

public class AudioSceneFieldActivity extends BaseRalleTiaActivity {
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;
    /**
     * Fed raw waveform bytes by the visualizer's capture listener.
     */
    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;
    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;
    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;

    public String audioPath;
    public AudioParamDialog audioParamDialog;
    public MusicInfo musicInfo;
    public EditProcessDialog processDialog;
    /**
     * Created in initWidget; the lifecycle methods and run call it without a null check, so they
     * rely on onCreate having finished.
     */
    public AudioPlayer audioPlayer;
    /**
     * Stays null when record permission is missing; onDestroy still hands it to releaseVisualizer.
     */
    public Visualizer visualizer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_scene_field);
        ActivityHelper.applyStatusBar(this);
        // Uses only the first track of the box; a missing extra or an empty list fails here before
        // any view is set up.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);
        setTitle("环境音效");
        initWidget();
    }

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);

        audioPlayer = new AudioPlayer();

        // When preparation reports the total length, the seek bar is reset to 0 with that length
        // as its maximum, and updatePlayState toggles playback, so it starts playing if it was not
        // already.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int totalLength) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(totalLength);
                updatePlayState();
                updatePlayThread();
            }
        });
        init(audioPlayer);
        // Only the release of a drag seeks, so dragging the thumb does not issue a seek for every
        // intermediate position.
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

        // Built from the edit folder plus the source file's name without its extension.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }

    @OnClick({R.id.btn_save_format, R.id.btn_play_pause})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_format:
                // The dialog is built once and reused, so the scene field list is read from the
                // plugin only on the first tap.
                if (audioParamDialog == null) {
                    audioParamDialog = new AudioParamDialog(this, HVAudioEditorPlugin.getInstance().getSceneFieldList(), new AudioParamSelectListener() {
                        @Override
                        public void onSelected(Object item) {
                            // Items come from getSceneFieldList, so each one is cast back to
                            // FieldParam before its field type is passed on.
                            FieldParam param = (FieldParam) item;
                            execute(param);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's cancel action asks the plugin to stop any scene field
                            // job in progress.
                            HVAudioEditorPlugin.getInstance().cancelSceneField();
                        }
                    });
                }
                audioParamDialog.show();
                EventTracker.onEvent(this, "AudioFormatStart", null);
                break;
            case R.id.btn_play_pause:
                updatePlayState();
                break;
        }
    }

    /**
     * 更新播放状态
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    private void execute(FieldParam item) {
        // Playback stops before processing so the preview no longer plays while the new file is
        // written.
        audioPlayer.stop();
        if (processDialog == null) {
            processDialog = new EditProcessDialog(this);
        }
        processDialog.show();

        // Output goes to the edit folder under "scene_field_" plus the current time in
        // milliseconds, so two runs get different names unless they start in the same millisecond.
        HVAudioEditorPlugin.getInstance().startSceneField(item.getFieldType(), musicInfo.getPath(), AppConstants.editPath, "scene_field_" + System.currentTimeMillis(), new ChangeSoundCallback() {
            @Override
            public void onCancel() {
                // Each callback posts its dialog work with runOnUiThread, so the views are touched
                // on the main thread whatever thread the plugin reports from.
                runOnUiThread(() -> {
                    showNotice("取消成功");
                    processDialog.dismiss();
                });
            }

            @Override
            public void onFail(int errorCode) {
                runOnUiThread(() -> {
                    showNotice("添加环境音效失败");
                    processDialog.dismiss();
                });
            }

            @Override
            public void onProgress(int progress) {
                runOnUiThread(() -> {
                    // Progress can arrive before the dialog exists or after it is gone, hence the
                    // null check.
                    if (processDialog != null) {
                        processDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onSuccess(String outputPath) {
                // 单独设置音乐属性信息
                AudioTagHelper tagHelper = new AudioTagHelper();
                // Tag handling runs on the callback's own thread before the UI hop; tags are
                // passed to MediaOperation.updateAudio only when the output file has any.
                if (tagHelper.hasTags(outputPath)) {
                    MediaOperation.updateAudio(getContext(), outputPath, tagHelper.getTags());
                }

                addSubscription(SubscribeUtils.doOnUIThread(new Action0() {
                    @Override
                    public void call() {
                        processDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(AudioSceneFieldActivity.this, AudioPlayActivity.class);
                        // The same output path goes into both extras, one under "uri" and one
                        // under "audioPath".
                        intent.putExtra("uri", outputPath);
                        intent.putExtra("audioPath", outputPath);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the player skips the
                        // editor.
                        finish();
                    }
                }));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        // The player is released first, then the visualizer that listens to its session.
        releaseVisualizer(visualizer);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground; onResume resumes playback and reloads the
        // ad into adContainer.
        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioPlayer.play();
        showFormatNativeAd(adContainer);
    }

    public void init(AudioPlayer audioPlayer) {
        // Visualizer needs the record audio permission, so without it the wave view gets no data
        // but playback still starts below.
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // The capture size can only be changed while the visualizer is disabled, so it is
            // turned off before configuring and back on at the end.
            visualizer.setEnabled(false);

            // Index 1 of the range is the largest capture size, and the rate is half the maximum
            // capture rate.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;

            // 设置采样大小
            visualizer.setCaptureSize(captureSize);
            // Only waveform capture is requested (true, false), so the FFT callback stays empty.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer capturer, byte[] wave, int samplingRate) {
                    audioWave.updateVisualizer(wave);
                }

                @Override
                public void onFftDataCapture(Visualizer capturer, byte[] fft, int samplingRate) {
                }
            }, captureRate, true, false);
            visualizer.setEnabled(true);
        }
        audioPlayer.play();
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
        handler.removeCallbacks(this);
    }
}
