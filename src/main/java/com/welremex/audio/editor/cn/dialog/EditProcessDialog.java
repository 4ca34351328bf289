/*
 * Shows a cancellable progress dialog with a folding-cube spinner, a percent progress bar and a
 * rotating tip line. onCreate builds the widgets and starts a tip cycle that repeats every 10
 * seconds. show starts the spinner and dismiss stops it. Callers push progress through
 * setProgress, and push messages through addAlertMsg, which shows a message at once and may add it
 * to the rotation.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.ybq.android.spinkit.style.FoldingCube;
import com.welremex.audio.editor.cn.R;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditProcessDialog extends BaseDialog implements View.OnClickListener{


    @BindView(R.id.alert_text)
    public TextView alert_content;


    @BindView(R.id.progress_animation)
    public ImageView progressAnima;

    @BindView(R.id.edit_progress_bar)
    public ProgressBar editProgressBar;

    @BindView(R.id.edit_progress_text)
    public TextView editProgressText;

    @BindView(R.id.transition_group)
    public ViewGroup transitionGroup;

    public List<String> tipsArray;

    public final static String[] tips = new String[]{"正在编辑中..."};

    public FoldingCube foldingCube;

    public EditProcessDialog(@NonNull Context context) {
        super(context, R.style.dialog_full);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_process);
        setCancelable(true);
        initWidget();
    }

    private void initWidget(){

        foldingCube = new FoldingCube();
        foldingCube.setColor(getContext().getResources().getColor(R.color.colorPrimary));
        progressAnima.setImageDrawable(foldingCube);
        editProgressBar.setMax(100);
        // Copied into a LinkedList because the fixed-size Arrays.asList view would throw on the
        // add in addAlertMsg.
        tipsArray = new LinkedList<>(Arrays.asList(tips));
        interval();
    }

    private void interval(){
        interval(l -> {
            // Shows the tip at index, then advances it and wraps to 0 at the end. With two tips,
            // the shown index goes 0, 1, 0, and so on.
            setAlertWithAnim(tipsArray.get(index));
            if(index + 1 >= tipsArray.size()){
                index = 0;
            }else{
                index ++;
            }
        }, 10L, TimeUnit.SECONDS);
    }

    private void updateAlertAnim(boolean show){
        TransitionSet transitionSet = new TransitionSet();
        Fade fade = new Fade();
        fade.addTarget(alert_content);
        transitionSet.addTransition(fade);
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.setDuration(500L);
        // Animates the visibility change below as a 500 ms fade of the alert text only.
        TransitionManager.beginDelayedTransition(transitionGroup, transitionSet);
        alert_content.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void addAlertMsg(String content){
        // There is one built-in tip, so the first message raises the size to 2; later messages are
        // shown but not stored.
        if(tipsArray.size() <= tips.length) {
            tipsArray.add(content);
        }
        setAlertWithAnim(content);
    }

    public void setAlertWithAnim(String content){
        updateAlertAnim(false);
        // Waits 500 ms, the length of the fade-out, so the text changes while hidden and then
        // fades back in.
        postDelayed(() -> {
            alert_content.setText(content);
            updateAlertAnim(true);
        }, 500L);
    }

    //正在编辑的进度
    public void setProgress(int progress) {

        editProgressBar.setProgress(progress);

        // The bar's max is 100, so 42 fills 42% and shows "42%". Values above 100 are clamped on
        // the bar but shown as given in the text.
        editProgressText.setText(progress + "%");
    }

    /**
     * Position of the next tip to show in tipsArray; only the interval callback changes it.
     */
    public int index;

    @Override
    public void show() {
        super.show();
        startAnima();
    }

    @Override
    public void cancel() {
        // Dialog.cancel goes through dismiss, so the spinner is stopped there too.
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopAnima();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public void startAnima(){

        foldingCube.start();
    }

    public void stopAnima(){

        foldingCube.stop();
    }
}
