/*
 * Handles drags on the export preview seek bar and routes them either to the activity's media
 * player or to the SDK timeline, depending on whether a player exists. Touch start pauses the
 * active source, each user-made progress change seeks it, and release resumes playback from the
 * bar's position. On the player path, seeking and resuming only happen once the player is
 * prepared; if it is not, release starts the music afresh through playMusic. Pending message 1000
 * on the preview handler is removed when a drag starts and posted again on release with the
 * activity's stop-preview delay.
 */
package com.huawei.hms.audioeditor.ui.editor.export;

import android.widget.SeekBar;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

public class ExportSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioExportActivity activity;

    public ExportSeekBarListener(AudioExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made elsewhere, such as from the play callback, also fire this method
        // with fromUser false, so they are ignored here and cannot loop back into a seek.
        if (fromUser) {
            if (AudioExportActivity.getMediaPlayer(activity) != null) {
                if (AudioExportActivity.isPlayerPrepared(activity)) {
                    AudioExportActivity.getMediaPlayer(activity).seekTo(progress);
                }
            } else {
                // On the timeline path the flags are marked as started and not paused before
                // seeking, so the activity treats the timeline as playing.
                AudioExportActivity.setPlayStarted(activity, true);
                AudioExportActivity.setPlayPaused(activity, false);
                HuaweiAudioEditor.getInstance().seekTimeLine(progress);
            }
            AudioExportActivity.setCurrentTime(activity, progress);
            AudioExportActivity.getSeekBar(activity).setProgress(progress);
            AudioExportActivity.getPlayButton(activity).setSelected(true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (AudioExportActivity.getMediaPlayer(activity) != null) {
            if (AudioExportActivity.isPlayerPrepared(activity)) {
                AudioExportActivity.getMediaPlayer(activity).pause();
            }
            if (AudioExportActivity.getPreviewHandler(activity) != null) {
                // Clearing message 1000 keeps it from being handled while the user is still
                // dragging.
                AudioExportActivity.getPreviewHandler(activity).removeMessages(1000);
            }
        } else {
            AudioExportActivity.setPlayStarted(activity, true);
            AudioExportActivity.setPlayPaused(activity, true);
            HuaweiAudioEditor.getInstance().pauseTimeLine();
        }
        AudioExportActivity.getPlayButton(activity).setSelected(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (AudioExportActivity.getMediaPlayer(activity) != null) {
            if (AudioExportActivity.isPlayerPrepared(activity)) {
                AudioExportActivity.getMediaPlayer(activity).start();
                if (AudioExportActivity.getPreviewHandler(activity) != null) {
                    AudioExportActivity.getPreviewHandler(activity).removeMessages(1000);
                    AudioExportActivity.getPreviewHandler(activity).sendEmptyMessageDelayed(1000,
                        AudioExportActivity.getStopPreviewDelay(activity));
                }
            } else {
                // An unprepared player is not resumed; the activity restarts playback of its music
                // path instead.
                AudioExportActivity.playMusic(activity, AudioExportActivity.getMusicPath(activity));
            }
        } else {
            AudioExportActivity.setPlayStarted(activity, true);
            AudioExportActivity.setPlayPaused(activity, false);
            // Playback resumes from the bar's current position and runs up to the timeline's end
            // time.
            HuaweiAudioEditor.getInstance().playTimeLine(seekBar.getProgress(), AudioExportActivity.getTimeLine(activity).getEndTime());
        }
        AudioExportActivity.getPlayButton(activity).setSelected(true);
    }
}
