/*
 * Binds the search result list and the input box of a SoundSearchActivity by id through
 * ButterKnife. unbind clears both fields again and may be called only once.
 */
package com.welremex.audio.editor.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welremex.audio.editor.cn.R;

public class SoundSearchActivity_ViewBinding implements Unbinder {

    public SoundSearchActivity activity;

    @UiThread
    public SoundSearchActivity_ViewBinding(SoundSearchActivity activity) {
        // The decor view makes the whole window the lookup root.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SoundSearchActivity_ViewBinding(SoundSearchActivity target, View source) {
        this.activity = target;

        // Both lookups throw if the id is missing or the view has another type, naming the field
        // in the message.
        target.searchResultListView = Utils.findRequiredViewAsType(source, R.id.search_result_list_view, "field 'searchResultListView'", ListView.class);
        target.editTextInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'editTextInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundSearchActivity target = activity;
        // A null activity means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.searchResultListView = null;
        target.editTextInput = null;
    }
}
