/*
 * Lists BaseParam options through AudioFieldAdapter, hands the tapped one to an
 * AudioParamSelectListener, then dismisses. A separate cancel callback fires only when the dialog
 * is cancelled, such as by back press. The close button and item taps dismiss without it, so
 * callers can tell a choice from a cancellation.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.hms.audioatom.dom.BaseParam;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.AudioFieldAdapter;
import com.welremex.audio.editor.cn.impl.AudioParamSelectListener;

import java.util.List;

public class AudioParamDialog extends BaseDialog  {

    /**
     * Passed as given to the adapter; the list's rows come from it.
     */
    public List<? extends BaseParam> data;

    public AudioParamSelectListener separationSelectListener;

    public View.OnClickListener cancelClick;

    @BindView(R.id.separation_list)
    public ListView separationList;

    /**
     * Either listener may be null; each use is guarded.
     */
    public AudioParamDialog(@NonNull Context context, List<? extends BaseParam> data, AudioParamSelectListener separationSelectListener, View.OnClickListener cancelClick) {
        super(context, R.style.dialog_full);
        this.data = data;
        this.separationSelectListener = separationSelectListener;
        this.cancelClick = cancelClick;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The callback gets a null view, so it must not read its argument.
        if(cancelClick != null) cancelClick.onClick(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_separations);
        setCancelable(true);
        // Outside touches do not cancel, so cancelClick comes from back press or from a direct
        // cancel() call.
        setCanceledOnTouchOutside(false);

        AudioFieldAdapter audioFieldAdapter = new AudioFieldAdapter(getContext(), data);

        separationList.setAdapter(audioFieldAdapter);

        separationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(separationSelectListener != null)
                    separationSelectListener.onSelected(audioFieldAdapter.getItem(i));
                dismiss();
            }
        });
    }

    @OnClick({R.id.btn_close})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
