/*
 * Wraps one Android MediaPlayer for streamed or file audio and reports its events to a
 * caller-supplied Handler as Message codes. The caller prepares a source with prepareSource, which
 * starts asynchronous preparation and a 10 ms progress timer. onPrepared then posts the duration
 * and starts playback, the timer posts the current position while playing, and completion and
 * error each post their own code. pause, play and seekTo drive the same player, and release stops
 * the timer and frees the player. The timer task and release both lock the instance, so they never
 * run at the same time.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

//音频播放工具
public class AudioPlayer2 implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

    /**
     * These are the values placed in Message.what: MSG_PROGRESS carries the position in ms in obj,
     * MSG_PREPARED carries the duration in ms, and the other two carry no obj.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_PREPARED = 2;
    public static final int MSG_COMPLETION = 0;
    public static final int MSG_ERROR = -28;
    //音频管理
    public AudioManager audioManager;
    //定时器
    public Timer progressTimer;
    //音频播放
    public MediaPlayer mediaPlayer;
    //进度条
    public Handler handler;
    //计时监听器
    public TimerTask progressTask;

    /**
     * Any exception during setup is only printed, so later fields such as audioManager can stay
     * null; the listeners are registered here once and stay in place across every reset in
     * prepareSource.
     */
    public AudioPlayer2(Context context, Handler handler) {
        this.handler = handler;
        try {
            mediaPlayer = new MediaPlayer();
            //播放类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放
    public void play() {
        // play only resumes the existing player, so a source must already have been prepared.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 释放
     */
    public synchronized void release() {
        // Cancelling the timer first ends the progress posts before the player is freed; holding
        // the instance lock means a running tick finishes before stop is called.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes play, pause, seekTo and the timer task skip the player after
            // release.
            mediaPlayer = null;

        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_COMPLETION;
            // An uptime of 0 is already past, so the message is queued ahead of any timed messages
            // and handled as soon as the handler's looper gets to it.
            handler.sendMessageAtTime(msg, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_ERROR;
            handler.sendMessageAtTime(msg, 0);
        }
        // Returning false makes MediaPlayer also call onCompletion, so the handler receives
        // MSG_ERROR followed by MSG_COMPLETION.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (handler != null) {
            Message msg = new Message();
            msg.obj = this.mediaPlayer.getDuration();
            msg.what = MSG_PREPARED;
            handler.sendMessageAtTime(msg, 0);
        }
        // Playback starts by itself as soon as preparation finishes, with no call to play needed.
        mediaPlayer.start();
    }

    /**
     * 准备流
     */
    public int prepareSource(String url) {
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // reset returns the player to the idle state, so a new data source can be set even
            // after an earlier one was loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each failure returns -1 before the timer code runs, so a failed call leaves any
            // earlier timer running.
            return -1;
        } catch (SecurityException e) {
            e.printStackTrace();
            return -1;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // Only one timer exists at a time, because a new prepare cancels the previous timer before
        // scheduling another.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (AudioPlayer2.this) {
                    // The isPlaying check means no progress is posted while paused or before
                    // preparation completes, even though the task still runs every 10 ms.
                    if (handler != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        Message msg = new Message();
                        msg.obj = mediaPlayer.getCurrentPosition();
                        msg.what = MSG_PROGRESS;
                        handler.sendMessageAtTime(msg, 0);
                    }
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 10);
        // 100 signals that asynchronous preparation was started; -1 above signals that it failed.
        return 100;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 指定位置播放
     */
    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
            // Calling start after the seek means a seek also resumes playback when the player was
            // paused.
            mediaPlayer.start();
        }
    }

    /**
     * 播放时长
     */
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    //根据文件路径获取该文件播放时长
    public static long getFileDuration(Context context, String path) {
        //首先得到Uri路径对象
        Uri uri = Uri.fromFile(new File(path));
        //创建媒体播放器
        MediaPlayer mp = MediaPlayer.create(context, uri);
        // MediaPlayer.create prepares synchronously and returns null when the file can't be
        // opened, so a missing or unreadable file yields 0; the temporary player is released right
        // after its duration is read.
        if (mp != null) {
            long duration = mp.getDuration();
            mp.release();
            return duration;
        } else {
            return 0;
        }
    }
}
