// Stand-in for the SpinKit loading indicator FoldingCube: a square of four cubes, rotated 45
// degrees, whose cubes grow and shrink one after the other.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class FoldingCube extends CubeSpinner {

    public FoldingCube() {
        super(2400);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height()) * 0.7f;
        float half = size / 2f;
        canvas.save();
        canvas.rotate(45f, b.exactCenterX(), b.exactCenterY());
        canvas.translate(b.exactCenterX() - half, b.exactCenterY() - half);
        // Cubes in clockwise order: top-left, top-right, bottom-right, bottom-left.
        int[][] cells = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        for (int i = 0; i < cells.length; i++) {
            float scale = pulse(fraction, i / 4f);
            float cx = cells[i][0] * half + half / 2f;
            float cy = cells[i][1] * half + half / 2f;
            float r = half / 2f * scale;
            canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
        }
        canvas.restore();
    }
}
