/*
 * Wraps ViewPager so that swiping between pages depends on scrollFlag. While it is false,
 * interception and touch handling return false without calling ViewPager, so a swipe neither
 * changes the page nor is taken from a child.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages can be swiped only while the scroll flag is on. */
public class NoSwipeViewPager extends ViewPager {

    public boolean scrollFlag = true;

    public NoSwipeViewPager(@NonNull Context context) {
        super(context);
    }

    public NoSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only paging by touch is affected; setting the page in code still works whatever the flag.
     */
    public void setScrollFlag(boolean scrollFlag) {
        this.scrollFlag = scrollFlag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollFlag && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollFlag && super.onTouchEvent(ev);
    }
}
