// Stand-in for the RecordWave library's AudioWaveView: draws the amplitude samples in its list
// (filled by com.record.audio.AudioRecorder, which locks the list while it writes) as vertical
// lines one dp apart, redrawing about 30 times a second between startView and stopView unless
// paused.
package com.shuyu.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AudioWaveView extends View {
    private static final long FRAME_MILLIS = 33;

    private final ArrayList<Short> recList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpace;
    private boolean running;
    private boolean paused;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (!paused) {
                invalidate();
            }
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSpace = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lineSpace / 2f);
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The samples drawn; the recorder appends to it. */
    public ArrayList<Short> getRecList() {
        return recList;
    }

    public void startView() {
        paused = false;
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stopView() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    public void setPause(boolean pause) {
        paused = pause;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Short[] samples;
        synchronized (recList) {
            samples = recList.toArray(new Short[0]);
        }
        float mid = getHeight() / 2f;
        for (int i = 0; i < samples.length; i++) {
            float x = i * lineSpace;
            if (x > getWidth()) {
                break;
            }
            float h = Math.max(1f, Math.abs(samples[i]) / 32768f * mid);
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
    }
}
