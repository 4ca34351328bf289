/*
 * onCreate reads the first MusicInfo from the "musicInfoBox" extra, binds the views and prepares
 * an AudioPlayer on its path. Once the file is prepared, the seek bar gets the length and the base
 * class's play ticks start calling run(), which keeps the seek bar and the play button label in
 * step with playback. The save button opens a reused AudioParamDialog, and picking a type runs
 * execute(). execute() stops the preview, shows a progress dialog and hands each remix callback's
 * UI work to the main thread. On success the output's tags are written and successHandle opens the
 * result. Playback pauses in onPause, resumes in onResume and is released on destroy.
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

import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.AudioTagHelper;

import com.fm.commons.logic.MediaOperation;
import com.huawei.hms.audioatom.HVAudioEditorPlugin;
import com.huawei.hms.audioatom.dom.RemixParam;
import com.huawei.hms.audioeditor.sdk.remix.RemixCallback;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.AudioParamDialog;
import com.welremex.audio.editor.cn.dialog.EditProcessDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

/**
 * Previews the first file passed in and applies a 3D remix type through HVAudioEditorPlugin. On
 * success it opens the result in AudioPlayActivity and closes itself.
 */
public class Audio3DRemixActivity extends BaseRalleTiaActivity {
    /**
     * Refilled with a native ad on every onResume.
     */
    public FrameLayout adContainer;
    public TextView tvFilePath;
    public AudioWaveTwo audioWave;
    public Button btnPlayPause;
    public SeekBar playSeekBar;

    /**
     * Copied from musicInfo in initWidget; execute reads musicInfo.getPath() directly, not this
     * field.
     */
    public String audioPath;
    /**
     * Built on the first save click and then reused, so its list and callbacks are created once.
     */
    public AudioParamDialog audioParamDialog;
    public MusicInfo musicInfo;
    /**
     * Created on the first execute and reused by later runs; each remix callback closes it.
     */
    public EditProcessDialog processDialog;
    public AudioPlayer audioPlayer;
    /**
     * Stays null unless init found the record permission granted; onDestroy passes it to
     * releaseVisualizer, which accepts null.
     */
    public Visualizer visualizer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_3d_remix);
        ActivityHelper.applyStatusBar(this);
        adContainer = findViewById(R.id.native_ad_container);
        tvFilePath = findViewById(R.id.tv_file_path);
        audioWave = findViewById(R.id.audioWave);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        playSeekBar = findViewById(R.id.play_seekBar);
        btnPlayPause.setOnClickListener(this::onViewClick);
        findViewById(R.id.btn_save_format).setOnClickListener(this::onViewClick);
        // Expects the extra to be a MusicInfoBox with at least one item, otherwise onCreate
        // throws; any further items are ignored.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);
        setTitle("空间效果");
        // Has to come after the views and musicInfo are set, because initWidget uses both.
        initWidget();
    }

    private void initWidget() {
        audioPath = musicInfo.getPath();
        tvFilePath.setText(audioPath);
        audioWave.setType(1);

        audioPlayer = new AudioPlayer();
        // When preparation ends, the seek bar's maximum becomes the reported length and the play
        // state is toggled, then the play ticks are started.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int totalLength) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(totalLength);
                updatePlayState();
                updatePlayThread();
            }
        });
        // Sets up the visualizer on this player's audio session and starts playback, whether or
        // not the permission was granted.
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
                // Seeks only when the drag ends, so the player is not moved for every intermediate
                // progress change.
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_format:
                // Picking a remix type runs execute(); the dialog's cancel button cancels the task.
                if (audioParamDialog == null) {
                    audioParamDialog = new AudioParamDialog(this, HVAudioEditorPlugin.getInstance().getRemixTypeList(),
                            item -> execute((RemixParam) item),
                            v -> HVAudioEditorPlugin.getInstance().cancel3DRemix(getApplicationContext()));
                }
                audioParamDialog.show();
                // Logged each time the dialog is shown, whether or not a type is then picked.
                EventTracker.onEvent(this, "AudioFormatStart", null);
                break;
            case R.id.btn_play_pause:
                updatePlayState();
                break;
        }
    }

    /**
     * Shared by the play button and the prepare callback: pauses when playing, otherwise plays.
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    private void execute(RemixParam item) {
        // The preview is stopped, not paused, before the task starts; after success the screen
        // finishes, so it is not restarted here.
        audioPlayer.stop();
        if (processDialog == null) {
            processDialog = new EditProcessDialog(this);
        }
        processDialog.show();

        // The output goes to AppConstants.editPath under a name with the current time in
        // milliseconds, so each run gets a new file name.
        HVAudioEditorPlugin.getInstance().start3DRemix(item.getRemixType(), musicInfo.getPath(), AppConstants.editPath, "3d_remix_" + System.currentTimeMillis(), new RemixCallback() {
            @Override
            public void onCancel() {
                runOnUiThread(() -> {
                    showNotice("取消成功");
                    processDialog.dismiss();
                });
            }

            @Override
            public void onFail(int errorCode) {
                runOnUiThread(() -> {
                    showNotice("添加空间效果失败");
                    processDialog.dismiss();
                });
            }

            @Override
            public void onProgress(int progress) {
                // Progress is passed to the dialog as the plugin reports it, on the main thread.
                runOnUiThread(() -> {
                    if (processDialog != null) {
                        processDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onSuccess(String outputPath) {
                // Tags found on the output are handed to MediaOperation.updateAudio before the
                // result screen opens.
                AudioTagHelper tagHelper = new AudioTagHelper();
                if (tagHelper.hasTags(outputPath)) {
                    MediaOperation.updateAudio(getContext(), outputPath, tagHelper.getTags());
                }
                // dstFileName must be set before successHandle, which sends it to
                // AudioPlayActivity and finishes this screen.
                addSubscription(SubscribeUtils.doOnUIThread(() -> {
                    processDialog.dismiss();
                    dstFileName = outputPath;
                    successHandle();
                }));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base onDestroy removes all handler callbacks first, so no later run() tick reaches
        // the released player.
        super.onDestroy();
        audioPlayer.release();
        releaseVisualizer(visualizer);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the preview in the background; onResume starts it again and reloads the ad.
        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        audioPlayer.play();
        showFormatNativeAd(adContainer);
    }

    public void init(AudioPlayer audioPlayer) {
        // The wave follows the playback only when the record permission is granted.
        if (isPermissionGranted(AppConstants.recordPermissions)) {
            // Attached to the player's audio session, so it captures what this player outputs.
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            // Kept disabled while it is configured, because a Visualizer cannot change its capture
            // size while enabled.
            visualizer.setEnabled(false);
            // Index 1 of the range is the largest capture size the device allows.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer capturer, byte[] wave, int samplingRate) {
                    audioWave.updateVisualizer(wave);
                }

                @Override
                public void onFftDataCapture(Visualizer capturer, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        }
        // Playback starts here in every case; the permission only decides whether the wave is
        // drawn.
        audioPlayer.play();
    }

    @Override
    public void run() {
        // Called on the main thread every PLAY_TICK_MILLIS by the base class's play ticks; the
        // maximum is set again each tick so it follows the player's duration.
        if (playSeekBar != null) {
            playSeekBar.setMax(audioPlayer.getDuration());
            playSeekBar.setProgress(audioPlayer.getCurrentPosition());
        }
        btnPlayPause.setText(audioPlayer.isPlaying() ? "暂停" : "播放");
        // Drops any queued runs of this so ticks cannot pile up; the next tick posts it again.
        handler.removeCallbacks(this);
    }
}
