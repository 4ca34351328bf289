/*
 * Shows the share screen that follows an export: a horizontal list built from four share labels,
 * and a home link that finishes the host activity. onCreate reads the exported file path from the
 * "musicPath" argument and logs it. initView looks up the views, builds the label and image
 * arrays, and attaches the adapter. The resume, pause and initData hooks required by BaseFragment
 * have empty bodies.
 */
package com.huawei.hms.audioeditor.ui.editor.export.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseFragment;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.editor.export.adapter.AudioExportRecyclerViewAdapter;

/**
 * The log tag "AudioExportShareFragment" has 24 characters, one over the 23-character limit that
 * lint checks for.
 */
@SuppressLint("LongLogTag")
public class AudioExportShareFragment extends BaseFragment {
    public TextView toHomeView;
    public RecyclerView recyclerView;
    public AudioExportRecyclerViewAdapter adapter;
    public int[] shareImageIds;
    public String[] shareTexts;
    public String musicPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_export_share;
    }

    @Override
    public void initView(View root) {
        toHomeView = root.findViewById(R.id.to_home_audio_export_share);
        recyclerView = root.findViewById(R.id.recycler_view_audio_export_share);
        // Items run left to right; false means the layout is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        shareTexts = new String[]{context.getResources().getString(R.string.audio_export_share_text1),
            context.getResources().getString(R.string.audio_export_share_text2),
            context.getResources().getString(R.string.audio_export_share_text3),
            context.getResources().getString(R.string.audio_export_share_text4)};

        shareImageIds = new int[]{};

        // The adapter clones both arrays, so later changes to shareTexts or shareImageIds through
        // these fields do not change the list.
        adapter = new AudioExportRecyclerViewAdapter(context, shareTexts, shareImageIds);
        recyclerView.setAdapter(adapter);

        toHomeView.setOnClickListener(new OnClickRepeatedListener(this::onToHomeClick));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, or a bundle without the key, musicPath stays null.
        if (getArguments() != null) {
            musicPath = getArguments().getString("musicPath");
            Log.i("AudioExportShareFragment", "onCreate: musicPath==" + musicPath);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    private void onToHomeClick(View view) {
        // Finishing the host activity closes the whole export screen, not just this fragment.
        activity.finish();
    }


}
