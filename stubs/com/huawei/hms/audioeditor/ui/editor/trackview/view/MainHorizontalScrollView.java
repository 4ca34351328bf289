// Stand-in for the audio editor UI kit's timeline scroll view: it can be locked against scrolling
// by touch, and keeps the zoom of the tracks it shows.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MainHorizontalScrollView extends HorizontalScrollView {

    public boolean scrollLocked;

    public double zoomLevel;

    public MainHorizontalScrollView(Context context) {
        super(context);
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = zoomLevel;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollLocked && super.onTouchEvent(ev);
    }

    public interface MainScrollListener {
        void onScrollLockChanged(boolean locked);

        void onZoomChanged(double offsetScale);
    }
}
