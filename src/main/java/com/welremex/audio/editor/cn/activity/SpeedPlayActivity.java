/*
 * Plays the audio file whose path arrives in the "uri" extra, and lets the user seek and change
 * playback speed. Once AudioPlayer reports the duration, the seek bar range is set, play state is
 * toggled and a once-a-second RxJava interval starts. Each tick posts ProgressRunnable to the main
 * looper, which copies duration, position and play state into the seek bar and button. Pausing or
 * resuming the activity pauses or resumes the player; onDestroy releases it and stops the
 * interval.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import rx.Observable;
import rx.Subscription;

public class SpeedPlayActivity extends BaseViewActivity {
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tv_path)
    public TextView tvPath;
    @BindView(R.id.btn_play_Pause)
    public Button btnPlayPause;
    @BindView(R.id.tv_speed_status)
    public TextView tvSpeedStatus;
    public AudioPlayer audioPlayer;
    /**
     * Bound to the main looper so ProgressRunnable touches views on the UI thread, even though the
     * interval ticks on an io scheduler thread.
     */
    public Handler handler=new Handler(Looper.getMainLooper());
    /**
     * A single instance is posted on every tick.
     */
    public ProgressRunnable runable=new ProgressRunnable();
    /**
     * Set only once preparation completes; it stays null if onDestroy comes first, which the null
     * check there allows for.
     */
    public Subscription subscription;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_play);
        initView();
    }

    private void initView() {
        String path=getIntent().getStringExtra("uri");
        tvPath.setText(path);
        audioPlayer = new AudioPlayer();
        audioPlayer.prepareWithCallback(path, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int duration) {
                // The bar spans 0 to the reported duration, so its progress values are positions
                // that seekBy can take back.
                seekBar.setProgress(0);
                seekBar.setMax(duration);
                // Uses the same toggle as the play/pause button to change play state once
                // preparation is done.
                updatePlayState();
                updatePlayThread();

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger is lifted, not on every progress change, so
                // a drag triggers one seek.
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });
    }

    @OnClick({R.id.btn_slow, R.id.btn_speed_up, R.id.btn_play_Pause})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_Pause:
                updatePlayState();
                break;
            case R.id.btn_speed_up:
                // adjustSpeed returns the new speed, which is shown with the suffix 倍 (times): for
                // example, 1.5 becomes "1.5倍".
                float upSpeed = audioPlayer.adjustSpeed(true);
                tvSpeedStatus.setText(upSpeed+"倍");
                break;
            case R.id.btn_slow:
                float slowSpeed = audioPlayer.adjustSpeed(false);
                tvSpeedStatus.setText(slowSpeed+"倍");
                break;
        }
    }

    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        // Unsubscribing and clearing the field stops further ticks from posting progress updates.
        if (subscription!=null){
            subscription.unsubscribe();
            subscription=null;
        }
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
    }

    private void updatePlayThread(){

        // The first tick fires after one second and then every 1000 ms; the tick value is ignored
        // and only triggers a UI refresh.
        subscription = Observable.interval(1000,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe((it)->{
                    handler.post(runable);
                });
    }

    public class ProgressRunnable implements Runnable {

        @Override
        public void run() {
                if(seekBar!=null){
                    // The maximum is reset on every tick, so the range follows the player's
                    // current duration.
                    seekBar.setMax(audioPlayer.getDuration());
                    seekBar.setProgress(audioPlayer.getCurrentPosition());
                }
                // The label follows the player: 暂停 (pause) while playing and 播放 (play) otherwise,
                // so it names the action a tap will take.
                if(audioPlayer.isPlaying()){
                    btnPlayPause.setText("暂停");
                }else {
                    btnPlayPause.setText("播放");
                }
                handler.removeCallbacks(this);

        }
    }
}
