/*
 * Connects a range-cutter widget and a waveform view to an AudioPlayer and a SoundEditParams. When
 * the cutter's thumbs move, onProgress turns the thumb positions in seconds into milliseconds for
 * the player's seek position and end limit. It then stores whole-second start and end values in
 * the params, refreshes the time labels and notifies the listener. An optional Android Visualizer
 * feeds waveform captures from the player's audio session into the wave view. Call startVisualizer
 * after the player exists; pause, resume and release do nothing until it has created a visualizer.
 */
package app.ralletia.ui;

import android.media.audiofx.Visualizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.DataUpdateListener;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;
import com.welremex.audio.editor.cn.widget.CutterView;

public class CutterController  implements CutterView.CutterProgressListener {
    public AudioWaveTwo waveView;
    public CutterView cutterView;
    public TextView totalTimeText;
    public TextView startTimeText;
    public TextView endTimeText;
    public DataUpdateListener listener;
    public AudioPlayer player;
    public Visualizer visualizer;
    public boolean visualizerEnabled = false;
    public SoundEditParams params;

    /**
     * params must be non-null here, because its maximum length (in seconds) sets the cutter
     * duration and the labels before setParams stores it.
     */
    public CutterController(boolean visualizerEnabled, View view, AudioPlayer player, SoundEditParams params) {
        this.player = player;
        this.visualizerEnabled = visualizerEnabled;
        this.waveView = (AudioWaveTwo) view.findViewById(R.id.audioWave);
        this.cutterView = (CutterView) view.findViewById(R.id.time_cut_view);
        this.totalTimeText = (TextView) view.findViewById(R.id.time_end);
        this.startTimeText = (TextView) view.findViewById(R.id.tv_cur_time_start);
        this.endTimeText = (TextView) view.findViewById(R.id.tv_cur_time_end);
        getWaveView().setType(AudioWaveTwo.STYLE_LINE);
        this.cutterView.setMinMiddleView(1.0F);
        this.cutterView.setShowMiddleText(false);
        this.cutterView.setMiddlePaintAlpha(20);
        this.cutterView.setCutterProgressListener(this);
        // The cutter's middle area shows seconds in the same formatted form as the time labels.
        this.cutterView.setCutterMiddleViewDrawer(seconds -> {
            return SupportUtils.transformTime(seconds);
        });
        this.cutterView.setDuration((int) params.getSoundMax(),false);
        this.totalTimeText.setText(SupportUtils.transformTime((int) params.getSoundMax()));
        this.startTimeText.setText("已选时间: " + SupportUtils.transformTime(0));
        this.endTimeText.setText(SupportUtils.transformTime((int) params.getSoundMax()));
        setParams(params);
    }

    private AudioWaveTwo getWaveView() {
        return waveView;
    }

    public void pauseVisualizer() {
        if(visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    public void resumeVisualizer() {
        if(visualizer != null) {
            visualizer.setEnabled(true);
        }
    }

    /**
     * Thumb values are in seconds and the player position is in milliseconds, so the thumbs are
     * scaled by 1000. Example: with thumbs at 2.5 and 10 s the allowed range is 2500–10000 ms, so
     * a position of 12000 ms triggers a seek back to the stored start.
     */
    public void adjustPlayerToRange() {
        if(player == null) return;
        if(player.getCurrentPosition() < cutterView.getLeftThumbValue() * 1000 || player.getCurrentPosition() > cutterView.getRightThumbValue() * 1000) {
            player.applySeekPosition();
        }
    }

    @Override
    public void onProgress(int totalDuration, int preCutDuration) {
        // Does nothing until params is set, so thumb moves before that leave the player untouched.
        if(params == null) return;
        // The player is moved before the range check below, so it follows the thumbs even when the
        // params are not updated.
        player.setSeekPosition((long) (cutterView.getLeftThumbValue() * 1000));
        player.setDurationCache((long) (cutterView.getRightThumbValue() * 1000));
        player.applySeekPosition();
        int start = SupportUtils.float2IntTransform(cutterView.getLeftThumbValue());
        int end = SupportUtils.float2IntTransform(cutterView.getRightThumbValue());
        // A negative start or an end of zero leaves the params and labels at their previous values
        // and does not notify the listener.
        if(start < 0 || end <= 0) return;
        params.setSoundStartS(start);
        params.setSoundEnds(end);
        startTimeText.setText("已选时间: " + SupportUtils.transformTime(start));
        endTimeText.setText(SupportUtils.transformTime(end));
        if(listener != null) {
            listener.update();
        }
    }

    /**
     * Ignored unless visualizerEnabled was passed as true to the constructor.
     */
    public void startVisualizer(AudioPlayer player) {
        if(!visualizerEnabled) return;
        this.visualizer = new Visualizer(player.getMediaPlayer().getAudioSessionId());
        // Android's Visualizer accepts setCaptureSize only while disabled, so it is switched off
        // before being configured and switched on again at the end.
        visualizer.setEnabled(false);
        // Uses the largest capture size the device allows and half the maximum capture rate.
        int captureSize = Visualizer.getCaptureSizeRange()[1];
        int captureRate = Visualizer.getMaxCaptureRate() / 2;
        visualizer.setCaptureSize(captureSize);
        // Only waveform capture is requested (waveform true, FFT false), so the FFT callback stays
        // empty.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                getWaveView().updateVisualizer(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, captureRate, true, false);
        visualizer.setEnabled(true);
    }

    public void setParams(SoundEditParams params) {
        this.params = params;
    }

    public void setParentGroup(ViewGroup viewGroup) {
        this.cutterView.setParentGroup(viewGroup);
    }

    public void setThumbPositions(float left, float right) {
        this.cutterView.setThumbPositions(left, right);
    }

    public void setListener(DataUpdateListener listener) {
        this.listener = listener;
    }

    public void setMiddleClickListener(CutterView.CutterMiddleClickListener listener) {
        this.cutterView.setCutterMiddleClickListener(listener);
    }

    public void releaseVisualizer() {
        if(visualizer != null) {
            visualizer.release();
        }
    }
}
