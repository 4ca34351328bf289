/*
 * Shows a full-screen list of audio formats from AudioFormatAdapter, passes the tapped one as a
 * String to the AudioFormatOptionListener given at construction, then closes.
 * AudioConvertFormatDialog_ViewBinding fills the list field, and the close button only dismisses.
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

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.AudioFormatAdapter;
import com.welremex.audio.editor.cn.impl.AudioFormatOptionListener;

public class AudioConvertFormatDialog extends BaseDialog {


    @BindView(R.id.format_list)
    public ListView formatList;

    /**
     * May be null; a tap still dismisses the dialog but reports nothing.
     */
    public AudioFormatOptionListener audioFormatOptionListener;

    public AudioConvertFormatDialog(@NonNull Context context, AudioFormatOptionListener audioFormatOptionListener) {
        super(context, R.style.dialog_full);
        this.audioFormatOptionListener = audioFormatOptionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_format);
        setCancelable(true);
        // Back press can cancel the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);

        AudioFormatAdapter audioFormatAdapter = new AudioFormatAdapter(getContext());
        formatList.setAdapter(audioFormatAdapter);
        formatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (audioFormatOptionListener != null) {
                    // The cast requires the adapter to return String items.
                    audioFormatOptionListener.onSelected((String) audioFormatAdapter.getItem(i));
                }
                dismiss();
            }
        });
    }

    @OnClick({R.id.btn_close})
    public void onViewClick(View v) {

        // Only the close button is routed here, through the binding's debounced listener.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }
}
