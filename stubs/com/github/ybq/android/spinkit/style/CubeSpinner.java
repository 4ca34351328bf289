// Stand-in for the SpinKit loading indicators: the shared part of FoldingCube and CubeGrid, an
// Animatable drawable that runs a repeating 0..1 animation and redraws on every frame.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

abstract class CubeSpinner extends Drawable implements Animatable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    /** Position in the current cycle, 0..1. */
    float fraction;

    CubeSpinner(long cycleMillis) {
        paint.setColor(0xFFFFFFFF);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(cycleMillis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isStarted();
    }

    /** Scale 0..1 of a piece whose animation starts delay (0..1) into the cycle: up, then down. */
    static float pulse(float fraction, float delay) {
        float t = (fraction - delay + 1f) % 1f;
        return t < 0.5f ? t * 2f : (1f - t) * 2f;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public abstract void draw(Canvas canvas);
}
