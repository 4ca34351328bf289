/*
 * Lets the user nudge the cut start and end one second at a time and toggle playback. Each click
 * reads the current start and end from SoundEditParams, applies at most a one-second change if the
 * limits allow it, writes both values back and notifies the listener. startOffset and endOffset
 * count the net nudges shown next to the buttons; they are not reset when setParams is called.
 */
package app.ralletia.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.DataUpdateListener;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

public class PlayerControlPanel implements View.OnClickListener {
    public Context context;
    public View view;
    public AudioPlayer player;
    public TextView startMinusBtn;
    public TextView startPlusBtn;
    public TextView endMinusBtn;
    public TextView endPlusBtn;
    public TextView startSecondText;
    public TextView endSecondText;
    /**
     * Kept as float, so the labels read like "0.0s" and "-1.0s".
     */
    public float startOffset = 0;
    public float endOffset = 0;
    public TextView playBtn;
    public DataUpdateListener listener;
    public SoundEditParams params;

    /**
     * params must be non-null by the time a button is clicked, because onClick reads it without a
     * check.
     */
    public PlayerControlPanel(Context context,
                              View view,
                              AudioPlayer player,
                              SoundEditParams params) {
        this.context = context;
        this.view = view;
        this.player = player;
        this.startMinusBtn = (TextView) view.findViewById(R.id.btn_start_mina);
        this.startPlusBtn = (TextView) view.findViewById(R.id.btn_start_plus);
        this.endMinusBtn = (TextView) view.findViewById(R.id.btn_end_mina);
        this.endPlusBtn = (TextView) view.findViewById(R.id.btn_end_plus);
        this.startSecondText = (TextView) view.findViewById(R.id.tv_start_second);
        this.endSecondText = (TextView) view.findViewById(R.id.tv_end_second);
        this.playBtn = (TextView) view.findViewById(R.id.btn_play);
        startMinusBtn.setOnClickListener(this);
        startPlusBtn.setOnClickListener(this);
        endMinusBtn.setOnClickListener(this);
        endPlusBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        setParams(params);
    }

    public void setParams(SoundEditParams params) {
        this.params = params;
        startSecondText.setText(startOffset + "s");
        endSecondText.setText(endOffset + "s");
    }

    @Override
    public void onClick(View v) {
        float startTime = params.getSoundStartS();
        float endTime = params.getSoundEnds();
        float startUpdate = 0;
        float endUpdate = 0;
        // A second gap between start and end is kept. Example: with start 5 and end 7, start-plus
        // is allowed (6 ≤ 6) and gives start 6; end-minus then needs 6 > 7 and is blocked.
        switch (v.getId()) {
            case R.id.btn_start_mina:
                // 微调
                if(startTime - 1 >= 0 && startTime - 1 <= endTime - 1) {
                    startOffset--;
                    startUpdate = -1;
                }
                break;
            case R.id.btn_start_plus:
                if(startTime + 1 <= endTime - 1) {
                    startOffset++;
                    startUpdate = 1;
                }
                break;
            case R.id.btn_end_mina:
                // Strict comparison, so end-minus needs a gap of more than two seconds, while
                // start-plus needs only two.
                if(endTime - 1 > startTime + 1) {
                    endOffset--;
                    endUpdate = -1;
                }
                break;
            case R.id.btn_end_plus:
                // 微调
                if(endTime + 1 <= params.getSoundMax()) {
                    endOffset++;
                    endUpdate = 1;
                }
                break;
            case R.id.btn_play:
                // The label shows the action the next tap will take: pause ("暂停") while playing,
                // play ("播放") otherwise.
                if (!player.isPlaying()) {
                    player.play();
                    playBtn.setText("暂停");
                } else {
                    player.pause();
                    playBtn.setText("播放");
                }
                break;
            default:
                break;
        }
        startSecondText.setText(startOffset + "s");
        endSecondText.setText(endOffset + "s");
        // Runs after every click, including play and blocked nudges, with an update of 0 in those
        // cases, so the listener is always notified.
        params.setSoundStartS(startTime + startUpdate);
        params.setSoundEnds(endTime + endUpdate);
        if(listener != null) {
            listener.update();
        }
    }

    public void setListener(DataUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * When the panel is shown, the play label is refreshed to match the player state, which may
     * have changed while the panel was hidden.
     */
    public void setPanelVisible(boolean visible) {
        this.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(!visible) return;
        if(player.isPlaying()) {
            playBtn.setText("暂停");
        } else {
            playBtn.setText("播放");
        }
    }
}
