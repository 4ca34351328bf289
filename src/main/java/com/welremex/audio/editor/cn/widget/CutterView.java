/*
 * Draws a trim selector for a media timeline and lets the user drag it. Two vertical thumbs
 * (backRoundRects 0 and 2) are joined by a top bar and a bottom bar (1 and 3) to form a white
 * rounded frame inside fullRect, with a tinted fill between the thumbs and optional time text.
 * onLayout builds the geometry once. After that, touch events pick the left thumb, the right thumb
 * or the middle on ACTION_DOWN and move the rectangles with clamping on ACTION_MOVE. Each move
 * turns pixel positions back into time values through getPercent and reports the selected length
 * through updateCutView. setDuration, reset and setThumbPositions go the other way, from times to
 * pixels, and a registered ControlScrollView or ControlRecyclerView stops scrolling while a drag
 * is under way.
 */
package com.welremex.audio.editor.cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fm.commons.util.ApkResources;
import com.fm.commons.util.PixelUtils;
import com.welremex.audio.editor.cn.utils.SupportUtils;

import org.slf4j.LoggerFactory;

import org.slf4j.Logger;

public class CutterView extends View {

    public static final int DEFAULT_WIDTH = 25;
    public static final int DEFAULT_PADDING = 30;
    /**
     * Distance in raw touch pixels a press in the middle must travel, on either axis, before it
     * becomes a move of the whole selection instead of a click.
     */
    public static final int DEFAULT_MIDDLE_MOVE_DEST = 5;
    /**
     * Values for actionMode: left thumb, right thumb, middle press that may still be a click,
     * middle drag, and no gesture.
     */
    public static final int STATE_LEFT = 100;
    public static final int STATE_RIGHT = 200;
    public static final int STATE_MIDDLE = 300;
    public static final int STATE_MIDDLE_MOVE = 301;
    public static final int STATE_NONE = -1;
    /**
     * Inset passed through PixelUtils to shrink the tinted inner fill on each side of the gap
     * between the thumbs.
     */
    public static final int PROGRESS_BIAN = 5;

    /**
     * Only written to through logInfo, which checks ApkResources.isDebug first.
     */
    public Logger logger = LoggerFactory.getLogger(CutterView.class);

    public CutterMiddleViewDrawer cutterMiddleViewDrawer;
    public CutterMiddleClickListener cutterMiddleClickListener;
    public CutterProgressListener cutterProgressListener;

    // 最小可剪辑长度 , 默认0 : 代表只要左右拉动线之间有间距 都可以剪辑
    public float minValues;
    // 中间绘制内容是否显示
    public boolean showMiddleText;

    /**
     * Makes onLayout build the geometry only on its first pass, so later layout passes keep the
     * positions the user dragged to.
     */
    public boolean isInit = false;

    /**
     * Tint of the inner fill; also the first colour given to middleProgressPaint in initWidget.
     */
    public int previewColor = Color.parseColor("#638ed2");
    public Paint backRoundPaint;
    public Paint middleProgressPaint;
    public Paint leftProgressPaint;
    /**
     * Its metrics give the x coordinate of the right time label; the label text itself is drawn
     * with leftProgressPaint.
     */
    public Paint rightPrigressPaint;
    /**
     * Alpha put on middleProgressPaint before the inner fill and the middle text are drawn;
     * initWidget sets it to 255, and a new value shows only on the next redraw.
     */
    public int middlePaintAlpha;

    // 后台圆角矩形 0 左 1 上 2 右 3 下
    public RectF[] backRoundRects;
    // 上次触摸坐标
    public float cx;
    /**
     * With cx, this is the anchor for the next move delta; see the ACTION_MOVE handling.
     */
    public float cy;

    /**
     * Margin added on every side of a thumb by isInRect; at the Java default of 0 the hit area is
     * exactly the thumb rectangle.
     */
    public int padding;
    /**
     * Inset of fullRect from the view edges; setLeftThumbValue and setRightThumbValue also
     * subtract it, since they take fullRect.left to equal it.
     */
    public int fullPadding;
    public float cutThumbValuesHeight;    // 剪切块时间显示的方框高度


    /**
     * One path is reset and reused for both triangles on each draw.
     */
    public Path trianglePath;
    /**
     * Area the frame may occupy, set in onLayout; its top is pushed down by cutThumbValuesHeight
     * to leave room for the thumb time labels.
     */
    public RectF fullRect;

    // 设置滑块长度与边框高度
    public int defaultWidth;
    /**
     * defaultWidth is the thumb width and defaultHeight the bar thickness; defaultHeight also
     * serves as the corner radius of every frame piece.
     */
    public int defaultHeight;
    /**
     * Holds one of the STATE_ values. It is set on ACTION_DOWN and ACTION_MOVE and put back to
     * STATE_NONE on ACTION_UP or ACTION_CANCEL.
     */
    public int actionMode;
    /**
     * Text centred in the gap, rebuilt by setContentString on each updateCutView.
     */
    public String contentString;

    public float leftThumbValues;    // 剪切块左边边框所代表的时间
    public float rightThumbValues;    // 剪切块右边边框所代表的时间
    /**
     * Time units of the whole track; getPercent divides the usable width by it, so thumb values
     * and the reported length share these units.
     */
    public int mediaDuration;

    /**
     * Scratch rectangles for the two time labels; the update methods use locals of the same names
     * for the frame pieces.
     */
    public RectF leftRect = new RectF();
    public RectF rightRect = new RectF();
    /**
     * Shared output of getTextCoord and getMiddleTextCoord, so each call overwrites the previous
     * result.
     */
    public int[] textCoord = new int[2];
    public RectF textRectf = new RectF();

    // 三角形路径 起始坐标位置
    public int triangleStart;
    /**
     * triangleStart is the inset of the tip from the thumb's outer edge and triangleHeight the
     * inset of the base, which is also the base length.
     */
    public int triangleHeight;

    /**
     * Container whose scrolling is switched off during a drag; only ControlScrollView and
     * ControlRecyclerView are acted on.
     */
    public ViewGroup parentGroup;

    /**
     * Each constructor ends in initWidget, so the paints and rectangles exist before the first
     * layout.
     */
    public CutterView(Context context) {
        super(context);
        initWidget();
    }

    public CutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public CutterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget();
    }

    /**
     * Walks up the ViewParent chain by recursion and asks only the topmost parent not to intercept
     * touches.
     */
    private void checkParent(ViewParent parent) {
        if (parent.getParent() != null) {
            checkParent(parent.getParent());
        } else {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * While the registered container can scroll, the direct parent is asked not to intercept this
     * gesture, so the view still receives the moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isCanScroll()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Draws a left-pointing triangle on the left thumb and a mirrored right-pointing one on the
     * right thumb, both centred vertically.
     */
    private void drawTriangles(Canvas canvas) {
        canvas.save();
        // draw left triangle
        backRoundPaint.setColor(Color.BLACK);
        trianglePath.reset();
        // The tip sits triangleStart in from the outer edge; the base sits triangleHeight in and
        // spans triangleHeight/2 above and below the centre.
        trianglePath.moveTo(backRoundRects[0].left + triangleStart, backRoundRects[0].top + Math.abs(backRoundRects[0].bottom - backRoundRects[0].top) / 2);
        trianglePath.lineTo(backRoundRects[0].left + triangleHeight, backRoundRects[0].top + Math.abs(backRoundRects[0].bottom - backRoundRects[0].top) / 2 - triangleHeight / 2);
        trianglePath.lineTo(backRoundRects[0].left + triangleHeight, backRoundRects[0].top + Math.abs(backRoundRects[0].bottom - backRoundRects[0].top) / 2 + triangleHeight / 2);
        trianglePath.close();
        canvas.drawPath(trianglePath, backRoundPaint);
        canvas.restore();

        canvas.save();
        // draw right triangle
        trianglePath.reset();
        trianglePath.moveTo(backRoundRects[2].right - triangleStart, backRoundRects[2].top + Math.abs(backRoundRects[2].bottom - backRoundRects[2].top) / 2);
        trianglePath.lineTo(backRoundRects[2].right - triangleHeight, backRoundRects[2].top + Math.abs(backRoundRects[2].bottom - backRoundRects[2].top) / 2 - triangleHeight / 2);
        trianglePath.lineTo(backRoundRects[2].right - triangleHeight, backRoundRects[2].top + Math.abs(backRoundRects[2].bottom - backRoundRects[2].top) / 2 + triangleHeight / 2);
        trianglePath.close();
        canvas.drawPath(trianglePath, backRoundPaint);
        canvas.restore();
    }

    /**
     * The colour is set to white on every call because drawTriangles leaves backRoundPaint black.
     */
    private void drawBackRound(Canvas canvas) {
        canvas.save();
        backRoundPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(backRoundRects[0], defaultHeight, defaultHeight, backRoundPaint);
        canvas.drawRoundRect(backRoundRects[1], defaultHeight, defaultHeight, backRoundPaint);
        canvas.drawRoundRect(backRoundRects[2], defaultHeight, defaultHeight, backRoundPaint);
        canvas.drawRoundRect(backRoundRects[3], defaultHeight, defaultHeight, backRoundPaint);
        canvas.restore();
        drawTriangles(canvas);
    }

    /**
     * The first fill covers the whole gap in whatever colour and alpha middleProgressPaint holds
     * from the previous frame; the second, inset fill uses previewColor at middlePaintAlpha.
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();
        canvas.drawRect(
                backRoundRects[0].right,
                backRoundRects[1].bottom,
                backRoundRects[2].left,
                backRoundRects[3].top, middleProgressPaint);

        middleProgressPaint.setColor(previewColor);
        middleProgressPaint.setAlpha(middlePaintAlpha);
        canvas.drawRect(
                backRoundRects[0].right + PixelUtils.getWidthPixels(getContext(), PROGRESS_BIAN),
                backRoundRects[1].bottom + PixelUtils.getHeightPixels(getContext(), PROGRESS_BIAN),
                backRoundRects[2].left - PixelUtils.getWidthPixels(getContext(), PROGRESS_BIAN),
                backRoundRects[3].top - PixelUtils.getHeightPixels(getContext(), PROGRESS_BIAN),
                middleProgressPaint);
    }

    /**
     * Draws contentString centred in the gap, clipped to the gap so long text cannot spill over
     * the thumbs; it is skipped when showMiddleText is false.
     */
    private void drawProgressText(Canvas canvas) {
        if (!showMiddleText) {
            return;
        }
        textRectf.set(
                backRoundRects[0].right,
                backRoundRects[1].bottom,
                backRoundRects[2].left,
                backRoundRects[3].top);
        canvas.save();
        middleProgressPaint.setColor(Color.GRAY);
        middleProgressPaint.setAlpha(middlePaintAlpha);
        // From API 26 the plain intersecting clip is used; older versions take the Region.Op
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipRect(textRectf);
        } else {
            canvas.clipRect(textRectf, Region.Op.REPLACE);
        }
        canvas.drawText(contentString, getMiddleTextCoord()[0],
                getMiddleTextCoord()[1],
                middleProgressPaint);
        canvas.restore();
    }

    /**
     * Travel span left after both thumbs: a fullRect of 0..1000 with 80-pixel thumbs gives 840.
     */
    private float getMaxWidth() {
        return Math.abs(fullRect.right - defaultWidth - fullRect.left - defaultWidth);
    }

    /**
     * 剪辑部分所代表的宽度
     */
    private float getMiddleWidth() {
        // Equals getMaxWidth when both thumbs are at the ends, which makes updateCutView report
        // the full duration.
        return Math.abs(backRoundRects[2].left - backRoundRects[0].right);
    }

    /**
     * 获取每单位时长对应的宽度
     */
    private float getPercent() {
        // Pixels per time unit: 840 / 60000 = 0.014. A mediaDuration of 0 makes this float
        // division infinite, not an exception.
        return getMaxWidth() / mediaDuration;
    }

    /**
     * False when no container is registered or it is of another type.
     */
    private boolean isCanScroll() {
        if (this.parentGroup != null && this.parentGroup instanceof ControlScrollView) {
            ControlScrollView controlScrollView = (ControlScrollView) this.parentGroup;
            return controlScrollView.isCanScroll();
        } else if (this.parentGroup != null && this.parentGroup instanceof ControlRecyclerView) {
            ControlRecyclerView controlRecyclerView = (ControlRecyclerView) this.parentGroup;
            return controlRecyclerView.isCanScroll();
        } else {
            return false;
        }
    }

    private boolean isInLeftThumbRect(float x, float y) {
        return isInRect(x, y, backRoundRects[0]);
    }

    /**
     * Hit test for the inner gap only; the bars and thumbs are excluded and no padding is added. A
     * new RectF is allocated on each call.
     */
    private boolean isInMiddleRect(float x, float y) {
        RectF rectF = new RectF(backRoundRects[0].right,
                backRoundRects[1].bottom,
                backRoundRects[2].left,
                backRoundRects[3].top);
        return rectF.contains(x, y);
    }

    /**
     * Strict comparisons, so a touch exactly on the widened edge misses.
     */
    private boolean isInRect(float x, float y, RectF rectF) {
        return x > rectF.left - padding &&
                y > rectF.top - padding &&
                x < rectF.right + padding &&
                y < rectF.bottom + padding;
    }

    private boolean isInRightThumbRect(float x, float y) {
        return isInRect(x, y, backRoundRects[2]);
    }

    /**
     * Moves the left thumb by add pixels and keeps it between fullRect.left and the right thumb
     * minus the minimum gap. With the right thumb at 500, 80-pixel thumbs, minValues 1000 and
     * percent 0.014, left stops at 406 and its right edge at 486, leaving 14 pixels.
     */
    private void updateLeftThumb(float add) {
        RectF[] rectFs = this.backRoundRects;
        RectF leftRect = rectFs[0];
        RectF topRect = rectFs[1];
        RectF rightRect = rectFs[2];
        RectF bottomRect = rectFs[3];

        float left = leftRect.left;
        float right = leftRect.right;

        left += add;

        if (left < fullRect.left) {
            // 超出范围
            left = fullRect.left;
            right = left + defaultWidth;
        } else if (left > rightRect.left - defaultWidth - minValues * getPercent()) {
            left = rightRect.left - defaultWidth - minValues * getPercent();
            right = left + defaultWidth;
        } else {
            right = left + defaultWidth;
        }// 超出边界 强制修改
        leftRect.left = left;
        leftRect.right = right;

        // The bars' left edges follow the thumb so the frame stays closed; their right edges
        // belong to the right thumb.
        topRect.left = left;
        bottomRect.left = left;

        setLeftThumbValue();
    }

    /**
     * Mirror of updateLeftThumb: the right thumb's left edge stays at least the minimum gap past
     * the left thumb, and its right edge stays inside fullRect; the bars' right edges follow.
     */
    private void updateRightThumb(float add) {
        RectF[] rectFs = this.backRoundRects;
        RectF leftRect = rectFs[0];
        RectF topRect = rectFs[1];
        RectF rightRect = rectFs[2];
        RectF bottomRect = rectFs[3];

        float left = rightRect.left;
        float right = rightRect.right;

        left += add;
        if (left < leftRect.right + minValues * getPercent()) {
            // 超出范围
            left = leftRect.right + minValues * getPercent();
            right = left + defaultWidth;
        } else if (left > fullRect.right - defaultWidth) {
            left = fullRect.right - defaultWidth;
            right = left + defaultWidth;
        } else {
            right = left + defaultWidth;
        }// 超出边界 强制修改
        rightRect.left = left;
        rightRect.right = right;
        topRect.right = right;
        bottomRect.right = right;
        setRightThumbValue();
    }

    /**
     * The label spans the thumb's width and runs from the view top down to fullRect.top, so it
     * sits above the frame; SupportUtils formats the value.
     */
    public void drawLeftValueText(Canvas canvas) {
        if (!showMiddleText) {
            return;
        }
        String leftValues = SupportUtils.transformTime(SupportUtils.float2IntTransform(getLeftThumbValue()));
        leftRect.set(backRoundRects[0].left,
                0,
                backRoundRects[0].right,
                fullPadding + cutThumbValuesHeight);
        canvas.save();
        canvas.drawText(leftValues,
                getTextCoord(leftProgressPaint, leftRect)[0],
                getTextCoord(leftProgressPaint, leftRect)[1],
                leftProgressPaint);
        canvas.restore();
    }

    /**
     * Same layout as the left label, placed over the right thumb.
     */
    public void drawRightValueText(Canvas canvas) {
        if (!showMiddleText) {
            return;
        }
        String rightValues = SupportUtils.transformTime(SupportUtils.float2IntTransform(getRightThumbValue()));
        rightRect.set(backRoundRects[2].left,
                0,
                backRoundRects[2].right,
                fullPadding + cutThumbValuesHeight);
        canvas.save();
        canvas.drawText(rightValues,
                getTextCoord(rightPrigressPaint, rightRect)[0],
                getTextCoord(leftProgressPaint, rightRect)[1],
                leftProgressPaint);
        canvas.restore();
    }

    public int getDuration() {
        return this.mediaDuration;
    }

    public float getLeftThumbValue() {
        return leftThumbValues;
    }

    /**
     * Vertically centres text: baseline = centerY - bottom/2 - top/2 in integer metrics. A top of
     * -40 and a bottom of 10 put the baseline 15 pixels below the centre.
     */
    public int[] getMiddleTextCoord() {
        Paint.FontMetricsInt fontMetrics = middleProgressPaint.getFontMetricsInt();
        textCoord[0] = (int) textRectf.centerX();
        textCoord[1] = (int) (textRectf.centerY()
                - fontMetrics.bottom / 2
                - fontMetrics.top / 2);
        return textCoord;
    }

    public float getRightThumbValue() {
        return rightThumbValues;
    }

    /**
     * Same centring as getMiddleTextCoord, for any paint and rectangle.
     */
    public int[] getTextCoord(Paint paint, RectF rectF) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        textCoord[0] = (int) rectF.centerX();
        textCoord[1] = (int) (rectF.centerY()
                - fontMetrics.bottom / 2
                - fontMetrics.top / 2);
        return textCoord;
    }

    /**
     * Sizes come from PixelUtils; fullRect and the frame rectangles stay empty until onLayout
     * runs.
     */
    public void initWidget() {
        backRoundPaint = new Paint();
        middleProgressPaint = new Paint();
        leftProgressPaint = new Paint();
        rightPrigressPaint = new Paint();

        backRoundPaint.setColor(Color.WHITE);
        backRoundPaint.setAntiAlias(true);

        middleProgressPaint.setColor(previewColor);
        middleProgressPaint.setTextSize(PixelUtils.getWidthPixels(getContext(), 45));
        middleProgressPaint.setTextAlign(Paint.Align.CENTER);
        middleProgressPaint.setStrokeWidth(5);
        middleProgressPaint.setAntiAlias(true);
        middleProgressPaint.setFakeBoldText(true);

        leftProgressPaint.setColor(Color.WHITE);
        leftProgressPaint.setTextSize(PixelUtils.getWidthPixels(getContext(), 40));
        leftProgressPaint.setTextAlign(Paint.Align.CENTER);
        leftProgressPaint.setStrokeWidth(5);
        leftProgressPaint.setAntiAlias(true);
        leftProgressPaint.setFakeBoldText(true);

        rightPrigressPaint.setColor(Color.WHITE);
        rightPrigressPaint.setTextSize(PixelUtils.getWidthPixels(getContext(), 40));
        rightPrigressPaint.setTextAlign(Paint.Align.CENTER);
        rightPrigressPaint.setStrokeWidth(5);
        rightPrigressPaint.setAntiAlias(true);
        rightPrigressPaint.setFakeBoldText(true);

        // 初始化圆角矩形
        backRoundRects = new RectF[4];
        backRoundRects[0] = new RectF();
        backRoundRects[1] = new RectF();
        backRoundRects[2] = new RectF();
        backRoundRects[3] = new RectF();
        trianglePath = new Path();
        fullRect = new RectF();

        actionMode = STATE_NONE;

        // 80 and 10 units for the thumb width and bar thickness, 20 and 60 for the triangle
        // insets.
        defaultWidth = PixelUtils.getWidthPixels(getContext(), 80);
        defaultHeight = PixelUtils.getHeightPixels(getContext(), 10);

        triangleStart = PixelUtils.getWidthPixels(getContext(), 20);
        triangleHeight = PixelUtils.getWidthPixels(getContext(), 60);

        setMiddlePaintAlpha(255);
    }

    public void logInfo(String str) {
        if (ApkResources.isDebug(getContext())) {
            logger.info(str);
        }
    }

    /**
     * Order matters: the frame and triangles go first, then the fill, then the text, so the text
     * lies on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackRound(canvas);
        drawProgress(canvas);
        drawProgressText(canvas);
        drawLeftValueText(canvas);
        drawRightValueText(canvas);
    }

    /**
     * Needs the measured size, so the geometry can only be built here. With width 1000, no padding
     * and 80-pixel thumbs, the left thumb spans 0..80, the right 920..1000, and updateCutView
     * reports the whole duration.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isInit) {
            return;
        }
        logInfo("CutterView onLayout init data. default width : " + defaultWidth);
        fullRect.set(fullPadding, fullPadding + cutThumbValuesHeight, getWidth() - fullPadding, getHeight() - fullPadding);

        backRoundRects[0].set(fullRect.left, fullRect.top, fullRect.left + defaultWidth, fullRect.bottom);
        backRoundRects[1].set(fullRect.left, fullRect.top, fullRect.right, fullRect.top + defaultHeight);
        backRoundRects[2].set(fullRect.right - defaultWidth, fullRect.top, fullRect.right, fullRect.bottom);
        backRoundRects[3].set(fullRect.left, fullRect.bottom - defaultHeight, fullRect.right, fullRect.bottom);

        updateCutView();
        setLeftThumbValue();
        setRightThumbValue();
        isInit = true;
    }

    /**
     * Keeps View's default measuring; the size comes entirely from the layout params.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each branch returns true so this view keeps receiving the rest of the gesture.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                cx = event.getX();
                cy = event.getY();
                // Stops the registered container from scrolling while a thumb or the selection is
                // dragged. ACTION_UP or ACTION_CANCEL turns scrolling back on.
                setCanScroll(false);
                // 先判断是按在哪个滑块上
                if(isInLeftThumbRect(cx, cy)) {
                    // 按左块
                    actionMode = STATE_LEFT;
                } else if(isInRightThumbRect(cx, cy)){
                    // 按右块
                    actionMode = STATE_RIGHT;
                } else {
                    // 否则按在剪辑块
                    actionMode = STATE_MIDDLE;
                }
                // updateCutView here reports the current selection as soon as a finger goes down,
                // even with no movement.
                logInfo("action down : " + actionMode);
                updateCutView();
                return true;
            case MotionEvent.ACTION_MOVE: {
                logInfo("action move : " + actionMode);
                switch (actionMode) {
                    case STATE_LEFT: {
                        // The delta is measured from the last anchor, so the thumb follows the
                        // finger step by step.
                        updateLeftThumb((event.getX() - cx));
                        updateCutView();
                        break;
                    }
                    case STATE_RIGHT: {
                        updateRightThumb((event.getX() - cx));
                        updateCutView();
                        break;
                    }
                    // No movement yet; the press turns into a whole-selection drag only once the
                    // finger leaves the threshold box around the touch-down point.
                    case STATE_MIDDLE: {
                        float xdistance = Math.abs(cx - event.getX());
                        float ydistance = Math.abs(cy - event.getY());
                        // 满足如下条件代表需要整体移动
                        if(xdistance > DEFAULT_MIDDLE_MOVE_DEST || ydistance > DEFAULT_MIDDLE_MOVE_DEST) {
                            actionMode = STATE_MIDDLE_MOVE;
                        }
                        break;
                    }
                    case STATE_MIDDLE_MOVE: {
                        // 整体移动
                        updateFullWidget(event.getX() - cx);
                        updateCutView();
                        break;
                    }
                }
                // Redrawn even in STATE_MIDDLE, where nothing changed.
                invalidate();
                // Resetting the anchor on each move makes every delta incremental rather than
                // relative to the first touch. While it may still be a click, the anchor stays at
                // the touch-down point, so slow moves add up to the threshold.
                if (actionMode != STATE_MIDDLE) {
                    cx = event.getX();
                    cy = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // Counts as a click only if the threshold was never crossed and the finger lifts
                // inside the gap; a press on a bar still ends as STATE_MIDDLE but needs a release
                // in the gap.
                if(actionMode == STATE_MIDDLE && isInMiddleRect(event.getX(), event.getY())) {
                    // 点击
                    if (this.cutterMiddleClickListener != null) {
                        cutterMiddleClickListener.onClick(this);
                    }
                }
                actionMode = STATE_NONE;
                logInfo("action up : " + actionMode);
                setCanScroll(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent ends without a click.
                actionMode = STATE_NONE;
                setCanScroll(true);
                return true;
            // Other actions, such as extra pointers, get View's default handling.
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the thumbs at 0 and mediaDuration, which selects the whole track.
     */
    public void reset() {
        setThumbPositions(0, mediaDuration);
    }

    public void setCanScroll(boolean canScroll) {
        if (this.parentGroup != null && this.parentGroup instanceof ControlScrollView) {
            ControlScrollView controlScrollView = (ControlScrollView) this.parentGroup;
            controlScrollView.setCanScroll(canScroll);
        } else if (this.parentGroup != null && this.parentGroup instanceof ControlRecyclerView) {
            ControlRecyclerView controlRecyclerView = (ControlRecyclerView) this.parentGroup;
            controlRecyclerView.setCanScroll(canScroll);
        }
    }

    /**
     * Uses the registered drawer's text, or else the number followed by 秒; the value is in
     * mediaDuration's units.
     */
    public void setContentString(int cutterSecond) {
        if(cutterMiddleViewDrawer != null) {
            this.contentString = this.cutterMiddleViewDrawer.getContentMsg(cutterSecond);
        } else {
            this.contentString = cutterSecond + "秒";
        }
        invalidate();
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
        invalidate();
    }

    /**
     * A null argument is ignored, so a listener cannot be cleared through this setter.
     */
    public void setCutterMiddleClickListener(CutterMiddleClickListener cutterMiddleClickListener) {
        if (cutterMiddleClickListener == null) {
            return;
        }
        this.cutterMiddleClickListener = cutterMiddleClickListener;
    }

    public void setCutterMiddleViewDrawer(CutterMiddleViewDrawer cutterMiddleViewDrawer) {
        if (cutterMiddleViewDrawer == null) {
            return;
        }
        this.cutterMiddleViewDrawer = cutterMiddleViewDrawer;
    }

    public void setCutterProgressListener(CutterProgressListener cutterProgressListener) {
        if (cutterProgressListener == null) {
            return;
        }
        this.cutterProgressListener = cutterProgressListener;
    }

    /**
     * With refresh false only the number is stored; thumb values keep the old scale until the next
     * drag or position call.
     */
    public void setDuration(int duration, boolean refresh) {
        this.mediaDuration = duration;
        if(refresh) {
            reset();
            invalidate();
        }
    }

    public void setDuration(int duration) {
        setDuration(duration, true);
    }

    /**
     * Pixel offset of the thumb from its leftmost spot, divided by getPercent. A right edge at
     * 500, with no padding and 80-pixel thumbs, gives 420 / 0.014 = 30000.
     */
    public void setLeftThumbValue() {
        leftThumbValues = ((backRoundRects[0].right - fullPadding - defaultWidth) / getPercent());
    }

    public void setMiddlePaintAlpha(int alpha) {
        this.middlePaintAlpha = alpha;
    }

    /**
     * Minimum selection length in time units; getPercent turns it into pixels in the drag clamps
     * only. The setThumb position methods do not check it.
     */
    public void setMinMiddleView(float minMiddleView) {
        this.minValues = minMiddleView;
    }

    public void setParentGroup(ViewGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * At the far right, left equals width - fullPadding - defaultWidth, so the offset equals
     * getMaxWidth and the value equals mediaDuration.
     */
    public void setRightThumbValue() {
        rightThumbValues = ((backRoundRects[2].left - fullPadding - defaultWidth) / getPercent());
    }

    /**
     * Takes effect on the next redraw, since no invalidate is made here.
     */
    public void setShowMiddleText(boolean showMiddleText) {
        this.showMiddleText = showMiddleText;
    }


    /**
     * 设置左块位置, 参数为时间值
     */
    public void setThumbLeftPosition(float addValues, boolean refresh) {
        // Time to pixels, measured from fullRect.left with no clamping: 30000 * 0.014 = 420, so
        // the thumb spans 420..500.
        float width = addValues * getPercent();
        backRoundRects[0].set(fullRect.left + width, fullRect.top, fullRect.left + width + defaultWidth, fullRect.bottom);
        backRoundRects[1].set(fullRect.left + width, fullRect.top, backRoundRects[1].right, fullRect.top + defaultHeight);
        // The bottom bar takes its right edge from the right thumb, while the top bar keeps its
        // own.
        backRoundRects[3].set(fullRect.left + width, fullRect.bottom - defaultHeight, backRoundRects[2].right, fullRect.bottom);

        setLeftThumbValue();
        if (refresh) {
            updateCutView();
            invalidate();
        }
    }

    /**
     * 设置滑块位置
     */
    public void setThumbPositions(float pos0, float pos1) {
        // Both positions are set without refresh so that only one updateCutView runs;
        // postInvalidate queues the redraw through the view's message queue.
        setThumbLeftPosition(pos0, false);
        setThumbRightPosition(pos1, false);

        updateCutView();
        postInvalidate();
    }

    /**
     * 设置右块位置, 参数为时间值
     */
    public void setThumbRightPosition(float addValues, boolean refresh) {
        // Measured from the right end: a value of 45000 of 60000 leaves 15000 * 0.014 = 210, so
        // the thumb's right edge sits 210 pixels in from fullRect.right.
        float width = (mediaDuration - addValues) * getPercent();
        backRoundRects[2].set(fullRect.right - defaultWidth - width, fullRect.top, fullRect.right - width, fullRect.bottom);
        backRoundRects[1].set(backRoundRects[1].left, fullRect.top, fullRect.right - width, fullRect.top + defaultHeight);
        backRoundRects[3].set(backRoundRects[3].left, fullRect.bottom - defaultHeight, fullRect.right - width, fullRect.bottom);

        setRightThumbValue();
        if (refresh) {
            updateCutView();
            invalidate();
        }
    }

    public void updateCutView() {
        // Selected length = gap / travel span * duration, rounded by SupportUtils: 420 / 840 *
        // 60000 = 30000, in mediaDuration's units.
        int currentSecond = SupportUtils.float2IntTransform(getMiddleWidth() / getMaxWidth() * mediaDuration);
        // setContentString invalidates, so each report also redraws the middle text.
        setContentString(currentSecond);
        if (this.cutterProgressListener != null) {
            this.cutterProgressListener.onProgress(mediaDuration, currentSecond);
        }
    }

    /**
     * update full widget
     */
    public void updateFullWidget(float add) {
        RectF[] rectFs = this.backRoundRects;
        RectF leftRect = rectFs[0];
        RectF rightRect = rectFs[2];

        // Shrinks add so the frame stays in fullRect: with left.left at 10, fullRect.left at 0 and
        // add -30, add becomes -10.
        if (leftRect.left + add < fullRect.left) {
            add = fullRect.left - leftRect.left;
        } else if (rightRect.right + add > fullRect.right) {
            add = fullRect.right - rightRect.right;
        }

        // The thumb leading the move goes first, so the other one's minimum-gap clamp is checked
        // against its new position: the right thumb when moving right, else the left one.
        if (add > 0) {
            updateRightThumb(add);
            updateLeftThumb(add);
        } else {
            updateLeftThumb(add);
            updateRightThumb(add);
        }
    }

    /**
     * Called with this view when a press in the gap ends as a click.
     */
    public interface CutterMiddleClickListener {
        void onClick(View value);
    }

    /**
     * Supplies the middle text for a selection length; without one the plain number is shown.
     */
    public interface CutterMiddleViewDrawer {
        String getContentMsg(int cutterSecond);
    }

    /**
     * Receives the duration and the selected length after every updateCutView.
     */
    public interface CutterProgressListener {
        void onProgress(int duration, int currentSecond);
    }
}
