/*
 * Relays playback events from the audio editor SDK to the export activity, keeping its seek bar,
 * play button, current time and play flags in step. Each callback posts its work with
 * runOnUiThread before touching any view. When the activity holds a media player, that player is
 * the playback source; otherwise the SDK timeline is. Finishing rewinds whichever source is active
 * to zero, stopping pauses only the media player, and failure resets only the flags and UI.
 */
package com.huawei.hms.audioeditor.ui.editor.export;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

public class ExportPlayCallback implements HuaweiAudioEditor.PlayCallback {
    public final AudioExportActivity activity;

    public ExportPlayCallback(AudioExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayProgress(long progress) {
        activity.runOnUiThread(() -> updateProgress(progress));
    }

    private void updateProgress(long progress) {
        AudioExportActivity.setCurrentTime(activity, progress);
        // The long progress is narrowed to int for the seek bar, while the activity keeps the full
        // long value as its current time.
        AudioExportActivity.getSeekBar(activity).setProgress((int) progress);
    }

    @Override
    public void onPlayStopped() {
        activity.runOnUiThread(this::handlePlayStopped);
    }

    private void handlePlayStopped() {
        // Stopping leaves the play flags untouched, unlike the finish and failure paths; without a
        // media player only the button is deselected.
        if (AudioExportActivity.getMediaPlayer(activity) != null) {
            AudioExportActivity.getMediaPlayer(activity).pause();
            AudioExportActivity.getSeekBar(activity).setProgress(0);
        }
        AudioExportActivity.getPlayButton(activity).setSelected(false);
    }

    @Override
    public void onPlayFailed() {
        activity.runOnUiThread(this::resetPlayState);
    }

    @Override
    public void onPlayFinished() {
        activity.runOnUiThread(this::handlePlayFinished);
    }

    private void handlePlayFinished() {
        AudioExportActivity.setPlayStarted(activity, false);
        AudioExportActivity.setPlayPaused(activity, false);
        // With no media player the timeline is what plays, so it is paused and then seeked to 0 so
        // the next play starts from the beginning.
        if (AudioExportActivity.getMediaPlayer(activity) == null) {
            HuaweiAudioEditor.getInstance().pauseTimeLine();
            HuaweiAudioEditor.getInstance().seekTimeLine(0L);
        } else {
            AudioExportActivity.getMediaPlayer(activity).seekTo(0);
        }

        AudioExportActivity.setCurrentTime(activity, 0L);
        AudioExportActivity.getSeekBar(activity).setProgress(0);
        AudioExportActivity.getPlayButton(activity).setSelected(false);
    }

    /**
     * On failure nothing is paused or seeked; only the flags, time, bar and button go back to
     * their idle state.
     */
    private void resetPlayState() {
        AudioExportActivity.setPlayStarted(activity, false);
        AudioExportActivity.setPlayPaused(activity, false);
        AudioExportActivity.setCurrentTime(activity, 0L);
        AudioExportActivity.getSeekBar(activity).setProgress(0);
        AudioExportActivity.getPlayButton(activity).setSelected(false);
    }
}
