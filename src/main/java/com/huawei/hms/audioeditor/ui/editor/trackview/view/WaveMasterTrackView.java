/*
 * Draws a display-only master waveform: one vertical bar per volume object, placed by its time
 * relative to the trim-in point and scaled to the track's drawn width, over three horizontal
 * center lines. setWaveAsset loads the timing, speed and footprints from an audio asset. The
 * pixels-per-unit scale and start x are recomputed on every draw while isFirstRelayout is true,
 * and cut events set it back to true. Touches can drag a left and a right handle within fixed
 * pixel limits; the release reports a cut, and a drag blocks parent interception meanwhile.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.ScaleUtils;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WaveMasterTrackView extends BaseWaveTrackView {
    public static final String TAG = "WaveMasterTrackView";

    /**
     * Cleared and refilled from the asset's footprint list in setWaveAsset.
     */
    public final List<Float> footPrints = new ArrayList<>();

    /**
     * A one-element flag array, set false by setTrackHeight and setWaveAsset.
     */
    public final boolean volumeDirty[] = new boolean[1];

    public boolean isFirstRelayout = true;

    /**
     * Recomputed in onDraw from the drawn rect while isFirstRelayout is true, and then multiplied
     * by each object's time offset.
     */
    public float pPX = 0;

    /**
     * The initializer runs after the base constructor, so it uses the start x from that point;
     * onDraw refreshes it while isFirstRelayout is true.
     */
    public int startX = getStartX() + TrackViewFrameLayout.EDGE_OFFSET;

    /**
     * The left handle's x. It starts at 0.0 and is moved only by ACTION_MOVE while dragL is set.
     */
    public double handleX1;

    public double handleX2;

    /**
     * Never assigned here, so the handle hit test compares y against 0.
     */
    public int handleY;

    public int handleH;

    public int handleW;

    public Bitmap handle;

    public boolean dragL = false;

    public boolean dragR = false;

    public double x0 = 400;

    public int limit1 = 50;

    /**
     * Lowest x the left handle can take.
     */
    public int limit2 = 50;

    /**
     * Field order makes this 50 + 400 = 450, the highest x the right handle can take.
     */
    public double limit3 = limit2 + x0;

    public int mIndex_fragment = -1;

    /**
     * Both colors are replaced by the constructor arguments before the gradient is built.
     */
    public int startColor = Color.parseColor("#198981F7");

    public int endColor = Color.parseColor("#198981F7");

    public Paint mPaint;

    public Paint gPaint;

    public int mBitmapWidth;

    public int mBitmapHeight;

    public WaveMasterTrackView(Activity context, AudioEditor editorState, int startColor,
        int endColor) {
        super(context, editorState, 1);
        this.startColor = startColor;
        this.endColor = endColor;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#FF0D0326"));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width follows the zoom level at construction only: level 1 or lower gives 8
        // px, and higher levels give 5 px.
        int level = zoomLevel;
        if (mPaint != null) {
            if (level <= 1) {
                mPaint.setStrokeWidth(8f);
            } else {
                mPaint.setStrokeWidth(5f);
            }
        }
        gPaint = new Paint();
        gPaint.setAntiAlias(true);
        // The gradient runs from (0, 0) to (5, 100) and repeats mirrored beyond that, so bar color
        // varies mostly along y.
        LinearGradient linearGradient =
            new LinearGradient(0, 0, 5, 100, this.startColor, this.endColor, Shader.TileMode.MIRROR);
        gPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gPaint.setShader(linearGradient);
        gPaint.setStrokeWidth(5);

        // handle has no initializer, so at this point it is null and the resource is always
        // decoded.
        if (handle == null) {
            handle = BitmapFactory.decodeResource(getResources(), R.drawable.line_control);
        }
        handleH = handle.getHeight();
        handleW = handle.getWidth();
        mBitmapWidth = handleW;
        mBitmapHeight = handleH;
        // mBitmapWidth and mBitmapHeight were just set to the bitmap's own size, so both scale
        // factors are 1.0 and the copy keeps the same dimensions.
        Matrix matrix = new Matrix();
        matrix.postScale((float) mBitmapWidth / handleW,
            (float) mBitmapHeight / handleH);
        handle =
            Bitmap.createBitmap(handle, 0, 0, handleW, handleH, matrix, true);
        handleH = handle.getHeight();
        handleW = handle.getWidth();
    }

    @Override
    public void setCurrentIndex(int mIndex_fragment) {
        this.mIndex_fragment = mIndex_fragment;
    }

    @Override
    public int getCurrentIndex() {
        return mIndex_fragment;
    }

    public void onEventReceived(WaveTrackViewListener listener) {

    }

    @Override
    public void onCutEvent(long time, int operate) {
        // A cut only resets the layout state so the next draw rebuilds the scale and start x.
        SmartLog.i("handleCutEvent", "just display, do nothing event");
        isFirstRelayout = true;
        setCurrentIndex(-1);
    }

    @Override
    public void onCutAudio(int start, int end, MotionEvent event) {
        SmartLog.i("handlecutAudio", "just display, do nothing event");
    }

    @Override
    public void setTrackHeight(double height) {
        // Rounds to 0 decimal places and schedules a redraw, which may run on a later frame.
        trackHeight = DensityUtil.round(height, 0);
        postInvalidate();
        volumeDirty[0] = false;
    }

    @Override
    public void onDraw(Canvas g) {
        int h = getMeasuredHeight();
        RectF rect = new RectF(getStartX() + TrackViewFrameLayout.EDGE_OFFSET,
            DensityUtil.dip2Px(3),
            (float) (getStartX() + (double) TrackViewFrameLayout.EDGE_OFFSET + getTrackWidth()), h);

        // scale: pixels per unit of duration
        if (isFirstRelayout) {
            // Example: a 1000 px wide rect and a duration of 20000 give 0.05 px per unit.
            pPX = rect.width() / duration;
        }
        super.onDraw(g);
        float centerY = rect.centerY();
        float left = rect.left;
        if (isFirstRelayout) {
            startX = getStartX() + TrackViewFrameLayout.EDGE_OFFSET;
        }
        //画波形图
        if (volumeObjects != null) {
            visibleVolumeObjects.clear();

            visibleVolumeObjects.addAll(volumeObjects);
        }
        if (visibleVolumeObjects.size() > 0) {
            for (HAEAudioVolumeObject volumeObject : visibleVolumeObjects) {
                if (volumeObject == null) {
                    continue;
                }

                float barHeight = getBarHeight(volumeObject);
                float timeOffset = (volumeObject.getTime() - trimIn);
                // Example: startX 118, time 3000, trimIn 1000 and pPX 0.05 give x = 118 + 2000 ×
                // 0.05 = 218. Objects before the trim-in point are pinned to the left edge instead
                // of skipped.
                float x = Math.max(left, startX + (timeOffset * pPX));
                if (x < rect.left)
                    continue;
                // Stopping at the first object past the right edge relies on the objects being
                // ordered by time.
                if (x > rect.right)
                    break;
                // Each bar is symmetric about the center line and is twice barHeight tall.
                g.drawLine(x, centerY - barHeight, x, centerY + barHeight, gPaint);
            }
            visibleVolumeObjects.clear();
            int lineWidth = DensityUtil.dip2Px(1);
            int halfLineWidth = lineWidth / 2;

            // The two gradient lines sit 1 dp above and below center and end at the rect's right
            // edge, while the dark middle line runs half a dp below center to the canvas width.
            g.drawLine(startX, centerY - lineWidth, rect.right, centerY - lineWidth,
                gPaint);
            g.drawLine(startX, centerY + halfLineWidth, g.getWidth(),
                centerY + halfLineWidth, mPaint);
            g.drawLine(startX, centerY + lineWidth, rect.right,
                centerY + lineWidth, gPaint);
        }

    }

    public void setWaveAsset(HAEAudioAsset audioAsset) {
        SmartLog.d(TAG, "WaveMasterTrackView setWaveAsset " + audioAsset);
        // Speed must be read first because the trim-in point is divided by it, to 5 decimal
        // places.
        speed = audioAsset.getSpeed();
        setAsset(audioAsset);

        volumeDirty[0] = false;
        // trim in point, scaled by the speed
        trimIn = (long) DensityUtil.divide(audioAsset.getTrimIn(), speed, 5);
        // trim out point
        trimOut = audioAsset.getTrimOut();
        startTime = audioAsset.getStartTime();
        duration = audioAsset.getDuration();
        audioAsset.getOriginLength();
        // without a trim out point the whole duration is used
        if (trimOut == 0) {
            trimOut = duration;
        }
        setTrackHeight(audioAsset.getOriginLength());
        wavePoints.clear();
        footPrints.clear();
        if (audioAsset.getFootPrintList().size() > 0) {
            footPrints.addAll(audioAsset.getFootPrintList());
        }
        setCurrentIndex(-1);
        // Applies the initial zoom level and resets the current index.
        setVolume(initialZoomLevel);
    }

    @Override
    public double getTrackWidth() {
        // Example: total length 10000, scale 100 and unit width 10 give 1000 px, minus the trim
        // and padding widths.
        return getTotalLength() / ScaleUtils.getScale(zoomLevel) * unitWidth - trimStartWidth - trimEndWidth - paddingWidth;
    }

    @Override
    public void setVolume(int vol) {
        zoomLevel = vol;
        setCurrentIndex(-1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setTrackHeight(heightMeasureSpec);
    }

    private float getBarHeight(HAEAudioVolumeObject volumeObject) {
        float max = volumeObject.getMaxValue();
        int volume = volumeObject.getVolume();
        // The height term is integer-halved before the float division. Example: measured height
        // 100, volume 30, max 60 gives 50 × 30 / 60 = 25 px.
        return (Math.abs(getMeasuredHeight()) / 2) * volume / max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean isPointInHandle = false;
                boolean isPointInLine1 = false;
                boolean isPointInLine2 = false;
                ////获取拉手的位置
                isPointInHandle = (Math.abs(y - handleY) < handleH / 2.0);
                //拦截第一条线
                isPointInLine1 = (Math.abs(x - handleX1) < (handleW / 2.0));
                //拦截第二条线
                isPointInLine2 = (Math.abs(x - handleX2) < (handleW / 2.0));
                if (isPointInHandle && isPointInLine1) {
                    dragL = true;
                } else if (isPointInHandle && isPointInLine2) {
                    dragR = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动线
                if (dragL) {
                    // Example with a 20 px handle: the left bound is 50 - 10 = 40, so x = 45 is
                    // accepted and then raised to 50, while x = 39 is ignored. The handle must
                    // also stay one handle width left of the right handle.
                    if (x <= handleX2 - handleW) {
                        //不能小于原来的值
                        if (x >= limit2 - handleW / 2) {
                            handleX1 = (int) x;
                            if (handleX1 < limit2) {
                                handleX1 = limit2;
                            }
                            postInvalidate();
                        }
                    }
                } else if (dragR) {
                    // Example with a 20 px handle: x up to 450 + 10 = 460 is accepted and then
                    // capped at 450, and x must stay one handle width right of the left handle.
                    if (x >= handleX1 + handleW) {
                        if (x <= limit3 + handleW / 2.0F) {
                            handleX2 = (int) x;
                            if (handleX2 > limit3) {
                                handleX2 = limit3;
                            }
                            postInvalidate();
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // dragging a handle is finished: report the cut
                if (dragR || dragL) {
                    // Reports operate 1 for the left handle and -1 for the right, then zeroes the
                    // trim widths, cut time and pointer index.
                    onCutEvent(cutTime, dragL ? 1 : -1);
                    trimEndWidth = 0.0D;
                    trimStartWidth = 0.0D;
                    cutTime = 0;
                    pointerIndex = -1;
                }
                // Both drag flags are cleared on any release, even when no handle was dragged.
                getParent().requestDisallowInterceptTouchEvent(false);
                dragR = false;
                dragL = false;
                break;
        }
        // While a handle is dragged the event is consumed here; otherwise interception is allowed
        // again and the base view handles it.
        if (dragR || dragL) {
            // Request all parents not to intercept the touch event when dragging the handle
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(e);
    }
}
