/*
 * Shows a loading dialog with a cube-grid animation and a message whose trailing dots cycle. A
 * back press can cancel it, but outside touches cannot. onCreate builds the animation and starts
 * the dot timer. show starts the animation and dismiss stops it, and each skips that step while
 * the animation is not yet built.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.style.CubeGrid;

import com.welremex.audio.editor.cn.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestDialog extends BaseDialog {

    @BindView(R.id.animation_img)
    public ImageView animatiomImg;
    @BindView(R.id.content_text)
    public TextView contentText;

    public String contentMsg;

    /**
     * Suffixes for the message, one to three dots, copied into pointList.
     */
    public static final String[] points = {".", "..", "..."};
    public List<String> pointList;
    public int index;
    public CubeGrid cubeGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initWidget();
    }

    public RequestDialog(@NonNull Context context, String content) {
        super(context, R.style.dialog_full);
        this.contentMsg = content;
    }


    private void initWidget() {
        cubeGrid = new CubeGrid();
        cubeGrid.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        animatiomImg.setImageDrawable(cubeGrid);

        pointList = new LinkedList<>(Arrays.asList(points));

        contentText.setText(contentMsg);
        // Cycle the trailing dots once per second
        interval(aLong -> {
            contentText.setText(contentMsg + pointList.get(index));
            // Steps index through 0, 1, 2 and back to 0, so the text shows one, two and then three
            // dots before repeating. At index 2, 2 + 1 equals the size 3, so index resets.
            if (index + 1 >= pointList.size()) {
                index = 0;
            }else {
                index++;
            }
        },1L, TimeUnit.SECONDS);
    }

    /**
     * Each timer tick reads contentMsg again, so a change made here appears on the next tick.
     */
    public void setContentMsg(String content) {
        this.contentMsg = content;
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, so cubeGrid exists by this point.
        if (cubeGrid != null) {
            cubeGrid.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (cubeGrid != null) {
            cubeGrid.stop();
        }
    }
}
