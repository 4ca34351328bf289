/*
 * Custom view that draws a byte array as bars or lines in one of five styles. updateVisualizer
 * stores the array and requests a redraw, and onDraw paints nothing until an array is present.
 * Each byte is read as an unsigned sample centred on 128 and turned into a signed value by adding
 * 128 and casting back to byte. Stored byte -128 (unsigned 128) becomes 0, and 0 becomes -128. The
 * value is scaled against HIGH_POINT using int arithmetic. With touch mode on, each press cycles
 * to the next style.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class AudioWaveTwo extends View {

    /**
     * Divisor for the signed sample, so a magnitude of 128 spans the full drawing height, or half
     * of it in the centred styles.
     */
    public final int HIGH_POINT = 128;
    public byte[] bytes;
    public Paint paint = new Paint();
    public float[] points;
    public Rect rect = new Rect();

    public boolean touchChangeMode;//触摸更换显示模式

    public int type = STYLE_SINGLE_RECT;

    public static final int STYLE_SINGLE_RECT = 0;//矩形
    public static final int STYLE_SINGLE_PILLAR = 1;//柱形
    public static final int STYLE_LINE = 2;//线形
    public static final int STYLE_DOUBLE_RECT = 3;//双矩形
    public static final int STYLE_DOUBLE_PILLAR = 4;//双柱形
    public static final int STYLE_MAX = 5;

    public AudioWaveTwo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioWaveTwo(Context context) {
        super(context);
        init();
    }

    /**
     * 设置触摸更换显示样式
     */
    public void setTouchChangeMode(boolean touchChangeMode) {
        this.touchChangeMode = touchChangeMode;
    }

    /**
     *
     * @param type  0 == STYLE_SINGLE_RECT
     *              1 == STYLE_SINGLE_PILLAR
     *              2 == STYLE_LINE
     *              3 == STYLE_DOUBLE_RECT
     *              4 == STYLE_DOUBLE_PILLAR
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults are the double pillar style with touch cycling off.
     */
    private void init() {
        bytes = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#638ed2"));
        paint.setStyle(Paint.Style.FILL);
        setType(STYLE_DOUBLE_PILLAR);
        setTouchChangeMode(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null) {
            return;
        }

        // The background is filled only once there is data, after the early return.
        canvas.drawColor(Color.parseColor("#40526a"));



        rect.set(0, 0, getWidth(), getHeight());

        switch (type) {
            case STYLE_SINGLE_PILLAR:
                for (int i = 0; i < bytes.length - 1; i += 18) {
                    // Integer division happens before the conversion to float: with width 1000 and
                    // 1025 bytes, i = 18 gives 18000 / 1024 = 17. Arrays of length 0 or 1 skip the
                    // loop, so there is no division by zero. Pillars are 6 px wide and sample
                    // every 18th byte.
                    float left = rect.width() * i / (bytes.length - 1);
                    canvas.drawRect(left, rect.height() - (byte) (bytes[i + 1] + 128) * rect.height() / HIGH_POINT, left + 6, rect.height(), paint);
                }
                break;
            case STYLE_LINE:
                // The buffer is reused across frames and only grows, so a shorter frame leaves
                // stale entries past its own segments.
                if (points == null || points.length < bytes.length * 4) {
                    points = new float[bytes.length * 4];
                }

                for (int i = 0; i < bytes.length - 1; i++) {
                    points[i * 4] = rect.width() * i / (bytes.length - 1);
                    // Centre line at height/2, with the sample scaled to ±height/2: at height 200,
                    // a signed value of 64 gives 100 + 64 * 100 / 128 = 150.
                    points[i * 4 + 1] = rect.height() / 2 + ((byte) (bytes[i] + 128)) * (rect.height() / 2) / HIGH_POINT;
                    points[i * 4 + 2] = rect.width() * (i + 1) / (bytes.length - 1);
                    points[i * 4 + 3] = rect.height() / 2 + ((byte) (bytes[i + 1] + 128)) * (rect.height() / 2) / HIGH_POINT;
                }

                // Only this frame's segments: the buffer may be longer, and its last entry unset.
                canvas.drawLines(points, 0, (bytes.length - 1) * 4, paint);
                break;
            case STYLE_DOUBLE_RECT:
                for (int i = 0; i < bytes.length - 1; i++) {
                    float left = getWidth() * i / (bytes.length - 1);
                    // One-pixel-wide bar mirrored above and below the centre line.
                    canvas.drawRect(left, rect.height() / 2 - (byte) (bytes[i + 1] + 128) * rect.height() / 2 / HIGH_POINT, left + 1,
                            rect.height() / 2 + (byte) (bytes[i + 1] + 128) * rect.height() / 2 / HIGH_POINT, paint);
                }

                break;
            case STYLE_DOUBLE_PILLAR:
                for (int i = 0; i < bytes.length - 1; i += 18) {
                    float left = rect.width() * i / (bytes.length - 1);
                    canvas.drawRect(left, rect.height() / 2 - (byte) (bytes[i + 1] + 128) * rect.height() / 2 / HIGH_POINT, left + 6,
                            rect.height() / 2 + (byte) (bytes[i + 1] + 128) * rect.height() / 2 / HIGH_POINT, paint);
                }

                break;
            case STYLE_SINGLE_RECT:
                for (int i = 0; i < bytes.length - 1; i++) {
                    float left = getWidth() * i / (bytes.length - 1);
                    canvas.drawRect(left, rect.height() - (byte) (bytes[i + 1] + 128) * rect.height() / HIGH_POINT, left + 1,
                            rect.height(), paint);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch mode off, the event goes to the default View handling.
        if (!touchChangeMode) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press advances the style, and after style 4 it wraps to 0. No redraw is
                // requested here, so the new style shows on the next updateVisualizer call.
                type++;
                if (type >= STYLE_MAX) {
                    type = STYLE_SINGLE_RECT;
                }
                return true;
        }

        return false;
    }


    /**
     * Keeps a reference to the caller's array rather than a copy, and reads it when drawing.
     */
    public void updateVisualizer(byte[] bytes) {
        this.bytes = bytes;
        this.invalidate();
    }
}
