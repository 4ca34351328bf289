/*
 * Previews one track in a full-screen dialog with a reused MediaPlayer, a seek bar, a play/pause
 * button and an add button. setResourceAndShow prepares and starts the track, begins a one-second
 * RxJava tick that posts ProgressUpdater to the main-thread handler, and shows the dialog. dismiss
 * runs release, which stops playback, clears the UI and ends the tick. Tapping add passes the
 * current MusicInfo to the SoundSelectListener before dismissing.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.commons.util.StringUtils;
import com.fm.commons.view.RunTextView;
import com.fm.commons.widget.SimpleNotice;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.impl.SoundSelectListener;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import rx.Observable;
import rx.Subscription;

public class MusicDetailsDialog extends BaseDialog {

    @BindView(R.id.btn_music_play)
    public Button btnPlay;

    @BindView(R.id.btn_add_sound)
    public Button btnAddSound;

    @BindView(R.id.music_play_seek_bar)
    public SeekBar soundPlaySeekBar;

    @BindView(R.id.sound_name)
    public RunTextView soundNameText;

    public MusicInfo musicInfo;

    /**
     * Created once per dialog and reused for every track; prepare resets it before each new
     * source.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Bound to the main looper, so ticks from RxJava's background threads update views on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SoundSelectListener soundSelectListener;

    public ProgressUpdater runable = new ProgressUpdater();

    /**
     * Set by updatePlayState and cleared by release.
     */
    public Subscription subscription;

    public MusicDetailsDialog(@NonNull Context context) {
        super(context, R.style.dialog_full);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_music_details);
        initWidget();
    }


    /**
     * Order matters: the source must be prepared before playOrPause starts it, and updates are set
     * up before the dialog shows. A track that cannot be prepared is not shown.
     */
    public void setResourceAndShow(MusicInfo musicInfo){
        this.musicInfo = musicInfo;
        if (!prepare()) {
            SimpleNotice.show(getContext(), "音频无法播放");
            return;
        }
        playOrPause();
        updatePlayState();
        show();
    }

    public class ProgressUpdater implements Runnable{

        private ProgressUpdater() {}

        @Override
        public void run() {
            // Ticks can still arrive after release has cleared the track; they then do nothing.
            if(musicInfo == null) return;
            if(soundPlaySeekBar != null) {
                // Both values use the player's milliseconds. With a duration of 180000 and a
                // position of 45000, the thumb sits a quarter of the way along.
                soundPlaySeekBar.setMax(musicInfo.getDuration());
                soundPlaySeekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            // Fills the name only when it is blank; release clears it, so the next track's name is
            // written on its first tick.
            if(soundNameText != null && StringUtils.isEmpty(soundNameText.getText().toString())){
                soundNameText.setText(musicInfo.getName());
            }
            if(btnPlay != null){
                btnPlay.setBackgroundResource(mediaPlayer.isPlaying() ?
                        R.drawable.btn_music_pause : R.drawable.btn_music_play);
            }
            // Drops any duplicate posts still queued, so a backlog of ticks leads to a single
            // update.
            handler.removeCallbacks(this);
        }
    }

    private void initWidget(){
        soundPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is ignored once the track is cleared or the dialog is hidden.
                if(musicInfo == null) return;
                if(!isShowing()) return;
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    public void addSoundSelectListener(SoundSelectListener soundSelectListener){
        // A null argument keeps the current listener rather than clearing it.
        if(soundSelectListener == null) return;
        this.soundSelectListener = soundSelectListener;
    }

    public boolean prepare(){
        try {
            // reset returns the player to idle after any earlier track so setDataSource is
            // allowed. A null musicInfo throws on the next line and is reported as false.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicInfo.getPath());
            mediaPlayer.prepare();
            // Falls back to the player's duration when the track info has none. Errors are
            // logged and give false, with the player left unprepared.
            if(musicInfo.getDuration() <= 0) musicInfo.setDuration(mediaPlayer.getDuration());
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public void play(){
        if(mediaPlayer.isPlaying()) return;
        mediaPlayer.start();
    }

    public void pause(){
        if(!mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
    }

    public void playOrPause(){
        // Exceptions from the player's state checks are logged instead of being thrown.
        try{
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }else{
                mediaPlayer.start();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        mediaPlayer.stop();
        soundPlaySeekBar.setProgress(0);
        soundNameText.setText("");
        musicInfo = null;
        // Drops any update already posted, then stops the tick source.
        handler.removeCallbacks(runable);
        subscription.unsubscribe();
        subscription = null;
    }

    private void updatePlayState(){

        // Emits every second, starting one second after subscribing. Each tick only posts the
        // updater and leaves the view work to the main thread.
        subscription = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(l -> {
                    handler.post(runable);
                });
    }

    @Override
    public void dismiss() {
        // release runs before the dialog closes, so playback and the tick stop with it.
        release();
        super.dismiss();
    }

    @OnClick({R.id.btn_music_play, R.id.btn_add_sound})
    public void onViewClick(View v){
        switch(v.getId()){
            case R.id.btn_add_sound:
                // Reports before dismiss, because release sets musicInfo to null.
                soundSelectListener.selectMusic(musicInfo);
                dismiss();
                break;
            case R.id.btn_music_play:
                playOrPause();
                break;
        }
    }
}
