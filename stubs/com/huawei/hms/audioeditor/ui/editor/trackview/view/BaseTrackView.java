// Stand-in for the audio editor UI kit's track view base: one asset's strip on a track row. Times
// are milliseconds; a strip starts startTime / ScaleUtils.getScale(zoomLevel) * unitWidth px into
// the row and is drawn TrackViewFrameLayout.EDGE_OFFSET px further right.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.huawei.hms.audioeditor.ui.common.utils.ScaleUtils;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;

public abstract class BaseTrackView extends View {

    public final Activity activity;

    public final AudioEditor editorState;

    public String uuid;

    public long startTime;

    public long duration;

    public int zoomLevel;

    /** Pixels per scale unit of the timeline. */
    public double unitWidth = DensityUtil.dip2Px(50);

    public double trackHeight;

    public int trackIndex;

    public int itemPosition;

    public boolean editLocked;

    /** Marked part of the strip (e.g. the edge next to the selected neighbour), null for none. */
    public RectF selectionRect;

    public BaseTrackView(Activity activity, AudioEditor editorState) {
        super(activity);
        this.activity = activity;
        this.editorState = editorState;
    }

    public abstract void onCutEvent(long time, int operate);

    public int getStartX() {
        return (int) (startTime / ScaleUtils.getScale(zoomLevel) * unitWidth);
    }

    public double getTrackWidth() {
        return duration / ScaleUtils.getScale(zoomLevel) * unitWidth;
    }

    public boolean isEditLocked() {
        return editLocked;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setTrackHeight(double trackHeight) {
        this.trackHeight = trackHeight;
        requestLayout();
    }

    public void setSelectionRect(RectF selectionRect) {
        this.selectionRect = selectionRect;
        invalidate();
    }

    /**
     * The strip's first 4 dp.
     */
    public RectF getStartRect() {
        float left = getStartX() + TrackViewFrameLayout.EDGE_OFFSET;
        return new RectF(left, 0, left + DensityUtil.dip2Px(4), getMeasuredHeight());
    }

    /**
     * The strip's last 4 dp.
     */
    public RectF getEndRect() {
        float right = (float) (getStartX() + TrackViewFrameLayout.EDGE_OFFSET + getTrackWidth());
        return new RectF(right - DensityUtil.dip2Px(4), 0, right, getMeasuredHeight());
    }

    public float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectionRect != null) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(selectionRect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getStartX() + TrackViewFrameLayout.EDGE_OFFSET + getTrackWidth());
        int height = trackHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
            ? (int) trackHeight : getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }
}
