/*
 * Lets a caller switch ScrollView scrolling off through canScroll. While it is false, interception
 * and touch handling answer false before ScrollView sees the event, so touches pass on to children
 * and the content stays put.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView whose scrolling can be switched off, e.g. while a child is being dragged. */
public class ControlScrollView extends ScrollView {

    public boolean canScroll = true;

    public ControlScrollView(Context context) {
        super(context);
    }

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On Android, answering false to a gesture's down event also means this view gets none of
        // that gesture's later events.
        return canScroll && super.onTouchEvent(ev);
    }
}
