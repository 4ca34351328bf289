/*
 * Forwards every content change notification, from either onChange overload, to one optional
 * listener with no arguments; the handler passed to the constructor decides which thread delivers
 * it.
 */
package com.welremex.audio.editor.cn.widget;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class AudioUpdateObserver extends ContentObserver {

    public AudioDataChangeListener listener;

    public AudioUpdateObserver(Handler handler) {
        super(handler);
    }

    public void setListener(AudioDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The Uri is dropped, and the listener, which may be null, is told only that something
     * changed.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
       if (listener!=null){
           listener.onChanged();
       }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener!=null){
            listener.onChanged();
        }
    }


    public interface AudioDataChangeListener{
        void onChanged();
    }
}
