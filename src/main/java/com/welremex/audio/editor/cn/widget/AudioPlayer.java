/*
 * Wraps one MediaPlayer that plays a local audio file, alongside a stored seek position, a cached
 * duration, a playback speed and a pitch. prepareWithCallback loads the file synchronously and
 * sets the prepared flag. Most other methods check that flag first and do nothing, or return -1 or
 * false, until it is true. The stored seek position reaches the player only through
 * applySeekPosition, and seekBy uses it as its base instead of the live playback position.
 */
package com.welremex.audio.editor.cn.widget;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.fm.commons.util.FileUtils;

public class AudioPlayer {

    public MediaPlayer mediaPlayer;

    /**
     * Position in milliseconds that callers set; prepare resets it to 0 and applySeekPosition
     * pushes it to the player.
     */
    public long seekPosition;
    public String sourcePath;
    public long durationCache;
    public int state;

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Does nothing when the file is missing. Any exception from reset, setDataSource or prepare is
     * printed and swallowed, so a failure leaves prepared false. The callback runs only on
     * success, with the duration in milliseconds.
     */
    public void prepareWithCallback(String path, AudioPrepareCallback callback) {
        try {
            if (FileUtils.exists(path)) {
                // reset returns the player to its idle state so that a new data source can be set
                // even after an earlier load, and clearing prepared makes calls during loading
                // return early.
                mediaPlayer.reset();
                prepared = false;
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                durationCache = getDuration();
                seekPosition = 0L;
                // Set before the callback so that getDuration on the next line returns the real
                // length instead of -1.
                prepared = true;
                if (callback != null) {
                    callback.call(getDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepare(String path) {
        this.prepareWithCallback(path, null);
    }

    public int getCurrentPosition() {
        if (!prepared) {
            return -1;
        }
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (!prepared) return -1;
        return mediaPlayer.getDuration();
    }

    /**
     * 这里时间有可能已经变更了，所以得从这里取，而不是直接从getCurrentPosition
     */
    public long getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public boolean isPlaying() {
        if (!prepared) return false;
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        if (!prepared) return;
        if (this.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 音量的大小变化主要使用setVolume方法。
     */
    public void setVolume(int progress) {
        // Maps progress 0 to 100 onto a gain of 0.0 to 1.0 for both channels, so 50 gives 0.5.
        // Unlike its neighbours it does not check prepared.
        float value = progress / 100F;
        mediaPlayer.setVolume(value, value);
    }

    public void play() {
        if (!prepared) return;
        if (this.isPlaying()) {
            return;
        }
        mediaPlayer.start();
    }

    /**
     * Stops playback if it is running, then frees the native player; with prepared false, later
     * calls to the guarded methods return early.
     */
    public void release() {
        if (this.isPlaying()) {
            this.stop();
        }
        mediaPlayer.release();
        prepared = false;
    }

    public void applySeekPosition() {
        if (!prepared) return;
        // The long position is cast to int, because seekTo takes milliseconds as an int.
        mediaPlayer.seekTo((int) seekPosition);
    }

    public void stop() {
        if (!prepared) return;
        mediaPlayer.stop();
    }

    /**
     * Offsets the stored seekPosition, not the live position, and seekPosition itself stays
     * unchanged. A result at or below 0, or at or past the end, wraps to 0: with seekPosition
     * 5000, time 4000 and duration 8000 the sum is 9000, so the player seeks to 0.
     */
    public void seekBy(int time) {
        if (!prepared) return;
        int seek = (int) (this.getSeekPosition() + time);
        if (seek <= 0 || seek >= this.getDuration()) {
            seek = 0;
        }
        mediaPlayer.seekTo(seek);
    }

    /**
     * 相当于加速，和减速度
     */
    public float playbackSpeed = 1;

    /**
     * Steps the speed by 0.1 and clamps it to the range 0.5 to 4.0, so 4.0 plus one step gives
     * 4.1, which is clamped back to 4.0. When the player is not prepared it returns -1 and leaves
     * the speed unchanged.
     */
    public float adjustSpeed(boolean addOrDel) {
        if (!prepared) return -1.0f;
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        if (addOrDel) {
            playbackSpeed += 0.1f;
        } else {
            playbackSpeed += -0.1f;
        }
        playbackSpeed = Math.min(4.0f, playbackSpeed);
        playbackSpeed = Math.max(0.5f, playbackSpeed);
        params.setSpeed(playbackSpeed);
        mediaPlayer.setPlaybackParams(params);
        return playbackSpeed;
    }

    /**
     * 音调
     */
    public float pitch = 1;

    /**
     * Uses the same 0.1 step and 0.5-4.0 clamp as speed.
     */
    public float adjustPitch(boolean addOrDel) {
        if (!prepared) return -1.0f;
        PlaybackParams params = mediaPlayer.getPlaybackParams();
        if (addOrDel) {
            pitch += 0.1f;
        } else {
            pitch += -0.1f;
        }
        pitch = Math.min(4.0f, pitch);
        pitch = Math.max(0.5f, pitch);
        // The params come from the player, so the speed set earlier is kept while only the pitch
        // changes.
        params.setPitch(pitch);
        mediaPlayer.setPlaybackParams(params);
        return pitch;
    }

    /**
     * 剪切的临时缓存；
     */
    public long getDurationCache() {
        return durationCache;
    }

    /**
     * Caps the value at the player's duration, so 9000 against a length of 8000 is stored as 8000.
     * The call is ignored when the player is not prepared.
     */
    public void setDurationCache(long durationCache) {
        if (!prepared) return;
        if (durationCache > this.getDuration()) {
            durationCache = this.getDuration();
        }
        this.durationCache = durationCache;
    }

    /**
     * True only between a successful prepare and the next release or prepare.
     */
    public boolean prepared;

    /**
     * Receives the prepared file's duration in milliseconds.
     */
    public interface AudioPrepareCallback {
        void call(int duration);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


}
