/*
 * Gates RecyclerView's touch handling behind one public flag. While canScroll is false, both
 * interception and touch handling return false before the superclass runs, so the list neither
 * takes gestures from its children nor scrolls. Setting it true restores the stock behaviour.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView whose scrolling can be switched off, e.g. while a child is being dragged. */
public class ControlRecyclerView extends RecyclerView {

    public boolean canScroll = true;

    public ControlRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ControlRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The short-circuit matters: with scrolling off, the superclass never sees the event, so
        // it cannot start a drag or track velocity from it.
        return canScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canScroll && super.onTouchEvent(e);
    }
}
