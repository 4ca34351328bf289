// Stand-in for the audio editor UI kit's plain row of the track list: a thin line across the row.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.huawei.hms.audioeditor.ui.support.AudioEditor;

public class NormalLineView extends View {

    public final AudioEditor editor;

    private final Paint paint = new Paint();

    public NormalLineView(Activity activity, AudioEditor editor) {
        super(activity);
        this.editor = editor;
        paint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
