/*
 * Lets the user search the music list by name and hand a chosen track back to the caller. Each
 * edit of the input box runs MusicListManager.searchByName on the full text and gives the
 * resulting list to the adapter. Tapping a row puts that MusicInfo into the result intent under
 * "musicInfo" and finishes the activity.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ralletia.storage.MusicListManager;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.SearchResultAdapter;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.domian.MusicInfo;

import java.util.List;

public class SoundSearchActivity extends BaseViewActivity {

    @BindView(R.id.search_result_list_view)
    public ListView searchResultListView;
    @BindView(R.id.search_input)
    public EditText editTextInput;
    public MusicListManager soundManager;
    public SearchResultAdapter searchResultAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_search);
        // Obtained before initWidget, because both the text watcher and the item click listener
        // use it.
        soundManager = BeanFactory.getBean(MusicListManager.class);
        initWidget();
    }

    private void initWidget(){
        searchResultAdapter = new SearchResultAdapter(this);
        searchResultListView.setAdapter(searchResultAdapter);
        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field text rather than the edited span, so the query is always
                // the current input.
                String inputContent = editTextInput.getText().toString();
                // An empty field returns early, so the list keeps showing the last results instead
                // of being cleared.
                if(StringUtils.isEmpty(inputContent)){
                    return;
                }
              List<MusicInfo> list =   soundManager.searchByName(inputContent);
                searchResultAdapter.setItems(list);
            }
        });
        searchResultListView.setOnItemClickListener((parent, view, position, id) -> {
            MusicInfo info = (MusicInfo) searchResultAdapter.getItem(position);
            // A null item leaves the activity open with no result set.
            if (info == null) return;
            Intent intent = new Intent();
            intent.putExtra("musicInfo",info);
            // The chosen track travels with result code RESULT_CANCELED, so a caller must read the
            // extra rather than test for RESULT_OK.
            setResult(RESULT_CANCELED,intent);
            finish();
        });
    }
}
