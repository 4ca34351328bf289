/*
 * Draws an effect track as one rounded bar 30 dp tall, colored by its effect type, with an
 * optional white label. The bar's horizontal span comes from the base view's start x and track
 * width plus the lane's EDGE_OFFSET, and its corners turn square while this track's uuid is the
 * selected uuid in the shared editor state. onMeasure fixes the height to match the bar, and cut
 * events are only logged.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;

public class SpecialTrackView extends BaseTrackView {

    /**
     * Picks the bar color in onDraw; null draws the bar red.
     */
    public HAEEffect.HAEEffectType effectType;

    /**
     * Label drawn 10 dp in from the bar's left edge with its baseline at 20 dp; null draws no
     * label.
     */
    public String sound;

    @Override
    public void onCutEvent(long time, int operate) {
        // Only logs the time; a cut does not change this track.
        SmartLog.i("handleCutEvent", time + "");
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas g) {
        // Background color follows the effect type
        RectF rect;
        Paint paint = new Paint();
        int color;
        // Each listed effect type has its own color resource, and any other type falls to the
        // default branch.
        if (effectType != null) {
            switch (effectType) {
                case EQUALIZER:
                    color = getResources().getColor(R.color.bg_equilibrium);
                    break;
                case SOUND_FIELD:
                    color = getResources().getColor(R.color.bg_sound);
                    break;
                case STYLE:
                    color = getResources().getColor(R.color.bg_style);
                    break;
                case SOUND_TYPE:
                    color = getResources().getColor(R.color.bg_voice_change);
                    break;
                case REDUCE_NOISE:
                    color = getResources().getColor(R.color.bg_reduce_noise);
                    break;
                case ENVIRONMENT:
                    color = getResources().getColor(R.color.bg_environment);
                    break;
                default:
                    color = getResources().getColor(R.color.import_button_search);
                    break;
            }
        } else {
            color = Color.RED;
        }
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The bar starts at getStartX() plus TrackViewFrameLayout.EDGE_OFFSET and spans getTrackWidth().
        // Vertically it runs from 1 dp to 30 dp, matching the height fixed in onMeasure.
        rect = new RectF(getStartX() + TrackViewFrameLayout.EDGE_OFFSET, DensityUtil.dip2Px(1),
            (float) (getStartX() + (double) TrackViewFrameLayout.EDGE_OFFSET + getTrackWidth()), DensityUtil.dip2Px(30));
        // The selected track is drawn with square corners
        float radiusX =
            getUuid().equals(editorState.getSelectedUuid().getValue()) ? 0f : DensityUtil.dip2Px(4);
        float radiusY =
            getUuid().equals(editorState.getSelectedUuid().getValue()) ? 0f
                : DensityUtil.dip2Px(4);
        // Unselected tracks get 4 dp corner radii on both axes.
        g.drawRoundRect(rect, radiusX, radiusY, paint);

        // Label text, mirrored for right-to-left layouts
        if (sound != null) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(DensityUtil.dip2Px(10));
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            // A text scale of -1 mirrors the glyphs horizontally in right-to-left layouts.
            if (DensityUtil.isRtl()) {
                textPaint.setTextScaleX(-1);
            } else {
                textPaint.setTextScaleX(1);
            }
            // The mirrored text is anchored further right by its measured width, to offset the
            // negative scale.
            if (DensityUtil.isRtl()) {
                g.drawText(sound, getStartX() + TrackViewFrameLayout.EDGE_OFFSET + DensityUtil.dip2Px(10) +
                    getTextWidth(sound, textPaint), DensityUtil.dip2Px(20), textPaint);
            } else {
                g.drawText(sound, getStartX() + TrackViewFrameLayout.EDGE_OFFSET + DensityUtil.dip2Px(10),
                    DensityUtil.dip2Px(20), textPaint);
            }
        }
        // The base view draws after the bar and label, so anything it paints lies on top of them.
        super.onDraw(g);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set after the base measure so the track height is 30 dp, the same bottom edge the bar
        // rect uses.
        setTrackHeight(DensityUtil.dip2Px(30));
    }

    protected SpecialTrackView() {
        // Passes null for both base constructor arguments.
        super(null, null);
    }

}
