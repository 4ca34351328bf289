// Stand-in for the VoiceWaveView library: a row of vertical bars that rise and fall while
// started, as a "someone is speaking" decoration. Bars are given as header, body and footer
// heights (in dp); every step of `duration` ms the animation moves on.
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> headers = new ArrayList<>();
    private final List<Integer> bodies = new ArrayList<>();
    private final List<Integer> footers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private long duration = 200;
    private WaveMode waveMode = WaveMode.UP_DOWN;
    private float lineWidth;
    private float lineSpace;
    private int step;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            step++;
            invalidate();
            postDelayed(this, duration);
        }
    };

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        lineWidth = 4 * density;
        lineSpace = 2 * density;
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Milliseconds per animation step. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addHeader(int height) {
        headers.add(height);
    }

    public void addBody(int height) {
        bodies.add(height);
    }

    public void addFooter(int height) {
        footers.add(height);
    }

    public void setWaveMode(WaveMode waveMode) {
        this.waveMode = waveMode;
    }

    /** Bar width in px. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Gap between bars in px. */
    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(tick, duration);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        step = 0;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> bars = new ArrayList<>(headers);
        int bodyStart = bars.size();
        bars.addAll(bodies);
        int bodyEnd = bars.size();
        bars.addAll(footers);
        if (bars.isEmpty()) {
            return;
        }
        paint.setStrokeWidth(lineWidth);
        float total = bars.size() * lineWidth + (bars.size() - 1) * lineSpace;
        float x = (getWidth() - total) / 2f + lineWidth / 2f;
        float mid = getHeight() / 2f;
        int bodyCount = bodyEnd - bodyStart;
        for (int i = 0; i < bars.size(); i++) {
            float height = bars.get(i) * density;
            // Only body bars move: LEFT_RIGHT shifts the body heights along the row each step,
            // UP_DOWN scales them all together.
            if (running && i >= bodyStart && i < bodyEnd) {
                if (waveMode == WaveMode.LEFT_RIGHT) {
                    height = bodies.get(((i - bodyStart) - step % bodyCount + bodyCount) % bodyCount) * density;
                } else {
                    height = height * (step % 2 == 0 ? 1f : 0.5f);
                }
            }
            height = Math.min(height, getHeight());
            canvas.drawLine(x, mid - height / 2f, x, mid + height / 2f, paint);
            x += lineWidth + lineSpace;
        }
    }
}
