/*
 * Lets the user preview one audio file and run noise reduction on it. onCreate takes the first
 * MusicInfo from the intent, and initWidget prepares an AudioPlayer, wires the seek bar and,
 * through init, a Visualizer that feeds waveform bytes to the wave view. The start button reaches
 * execute, which hands the file to HVAudioEditorPlugin; its callbacks drive a progress dialog and,
 * on success, open AudioPlayActivity on the output file and finish this screen. The lifecycle
 * methods pause and resume the preview, and onDestroy releases the player and visualizer and
 * cancels a reduction still in progress. run refreshes the seek bar and the play button label from
 * the player.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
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

import rx.functions.Action0;

/**
 * @Desc 降噪
 */
public class AudioNoiseReductionActivity extends BaseRalleTiaActivity {

    /**
     * Holds the native ad, which onResume fills again each time the screen comes back.
     */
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
    /**
     * The first entry of the MusicInfoBox passed in the intent; its path is both the preview
     * source and the noise reduction input.
     */
    public MusicInfo musicInfo;
    /**
     * Created on the first execute and reused after that; every callback that touches it runs on
     * the UI thread, and onProgress checks it for null before use.
     */
    public EditProcessDialog progressDialog;
    public String audioPath;
    public AudioPlayer audioPlayer;
    /**
     * Stays null when recordPermissions are not granted, because init then skips creating it.
     */
    public Visualizer visualizer;

    public final String[] storage_permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Pauses the preview, shows the progress dialog and starts noise reduction on the source path.
     * The output goes to AppConstants.editPath and is named "noise_reduction_" plus the current
     * time in milliseconds, so each run gets a distinct name.
     */
    private void execute() {
        // The preview is paused so it is not playing while the dialog covers the screen.
        audioPlayer.pause();
        if (progressDialog == null) {
            progressDialog = new EditProcessDialog(this);
        }
        progressDialog.show();
        HVAudioEditorPlugin.getInstance().startNoiseReduction(musicInfo.getPath(), AppConstants.editPath,
                "noise_reduction_" + System.currentTimeMillis(), new ChangeSoundCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Tags are read from the produced file, and updateAudio runs only when
                        // hasTags finds some, passing that helper's getTags result.
                        final AudioTagHelper tagHelper = new AudioTagHelper();
                        if (tagHelper.hasTags(path)) {
                            MediaOperation.updateAudio(getContext(), path, tagHelper.getTags());
                        }
                        // The tag step above runs on the callback's own thread; only the dialog
                        // and the screen change are posted to the UI thread, and addSubscription
                        // registers that posted work with the activity.
                        addSubscription(SubscribeUtils.doOnUIThread(new Action0() {
                            @Override
                            public void call() {
                                progressDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(AudioNoiseReductionActivity.this, AudioPlayActivity.class);
                                // The output path is sent under both the uri and audioPath keys.
                                intent.putExtra("uri", path);
                                intent.putExtra("audioPath", path);
                                startActivity(intent);
                                // Finishing means Back skips this screen instead of returning to
                                // the unprocessed preview.
                                finish();
                            }
                        }));
                    }

                    @Override
                    public void onProgress(int progress) {
                        // The dialog update is posted with runOnUiThread so the dialog is touched
                        // only on the UI thread.
                        runOnUiThread(() -> {
                            if (progressDialog != null) {
                                progressDialog.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // Failure and cancel both show a notice and close the dialog, leaving the
                        // user here to try again; the error code is not shown.
                        runOnUiThread(() -> {
                            showNotice("降噪失败");
                            progressDialog.dismiss();
                        });
                    }

                    @Override
                    public void onCancel() {
                        runOnUiThread(() -> {
                            showNotice("取消成功");
                            progressDialog.dismiss();
                        });
                    }
                });
    }

    private void initWidget() {
        // The path is stored once, so the label and the player read the same value.
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);
        audioPlayer = new AudioPlayer();
        // When prepared, the player reports the duration; the seek bar uses it as its max, so bar
        // progress and player positions share units. The play state is then toggled and the
        // periodic UI update started.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int duration) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(duration);
                updatePlayState();
                updatePlayThread();
            }
        });
        // init runs right after the prepare request, not inside its callback, and ends by calling
        // play.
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
                // Seeking happens only when the drag ends, not on each progress change, so one
                // seek is issued per gesture.
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });

        dstFileName = RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }


    /**
     * Toggles between pause and play; the play button and the prepare callback both use it.
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    /**
     * The visualizer is created only when recordPermissions are granted. Playback starts either way,
     * but without the permission the wave view gets no data.
     */
    public void init(AudioPlayer audioPlayer) {
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            // The Visualizer attaches to the player's audio session, so it sees only this
            // preview's output.
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // The capture size can only be changed while the Visualizer is disabled, so it is
            // turned off before setup and on again after it.
            visualizer.setEnabled(false);
            // Uses the largest supported capture size and half the maximum capture rate.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int captureRate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);
            // Only waveform capture is requested (true, false), so onFftDataCapture gets no data;
            // each waveform frame goes straight to the wave view.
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
        setContentView(R.layout.activity_audio_noise_reduction);
        ActivityHelper.applyStatusBar(this);
        // Precondition: the intent carries a MusicInfoBox under musicInfoBox with at least one
        // entry; only the first entry is used.
        MusicInfoBox musicInfoBox = (MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox");
        musicInfo = musicInfoBox.getData().get(0);
        setTitle("音频降噪");
        // Comes last because initWidget reads musicInfo.
        initWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a reduction still running when the screen closes midway;
        // visualizer is null here if permission was not granted.
        audioPlayer.release();
        HVAudioEditorPlugin.getInstance().cancelNoiseReduction();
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
        // Playback restarts on every resume, including the first one right after onCreate.
        audioPlayer.play();
        showFormatNativeAd(adContainer);
    }

    @OnClick({R.id.btn_play_pause, R.id.btn_start_separation})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                updatePlayState();
                break;
            case R.id.btn_start_separation:
                // A single click both starts the job and logs the AudioFormatStart event.
                execute();
                EventTracker.onEvent(this, "AudioFormatStart", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        if (playSeekBar != null) {
            // The max is reset from the player's duration on every run, together with the current
            // position.
            playSeekBar.setMax(audioPlayer.getDuration());
            playSeekBar.setProgress(audioPlayer.getCurrentPosition());
        }
        if (audioPlayer.isPlaying()) {
            btnPlayPause.setText("暂停");
        } else {
            btnPlayPause.setText("播放");
        }
        // Removes any queued posts of this runnable from handler so repeated posts do not pile up.
        handler.removeCallbacks(this);
    }
}
