/*
 * Shows a single RecyclerView row whose TrackViewFrameLayout holds one WaveMasterTrackView per
 * audio asset, matched to assets by UUID. setAssets replaces the asset list and asks for a rebind.
 * onBindViewHolder then compares the existing child views with the list, removes views whose UUID
 * is gone, inserts views for new assets at their list index, and finally pushes each asset, its
 * index and the row position into the child at the same index. The activity is held weakly, so no
 * new views are built once it has been collected.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.WaveMasterTrackView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaveTrackRecyclerViewAdapter extends RecyclerView.Adapter {
    public WeakReference<Activity> activityRef;
    public final WeakReference<AudioEditor> editorRef;
    /**
     * The editor is taken from the weak reference once, in the constructor, and kept here as a
     * strong reference; new views are built with this field.
     */
    public final AudioEditor editor;
    /**
     * For-each loops over this copy-on-write list see a snapshot, while indexed get calls see the
     * current contents.
     */
    public CopyOnWriteArrayList<HAEAudioAsset> assets = new CopyOnWriteArrayList<>();

    public WaveTrackRecyclerViewAdapter(Activity activity, AudioEditor editor) {
        this.activityRef = new WeakReference<>(activity);
        this.editorRef = new WeakReference<>(editor);
        this.editor = editorRef.get();
    }

    /**
     * The contents are cleared and then refilled, so a reader can briefly see an empty list. A
     * null argument makes addAll throw. Null entries are left out, as they get no track view and
     * each asset's list index must be its view's child index.
     */
    public void setAssets(List<HAEAudioAsset> assets) {
        this.assets.clear();
        this.assets.addAll(assets);
        this.assets.removeAll(Collections.singleton(null));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row holds every track; child views, not adapter positions, stand for the assets.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new TrackViewFrameLayout(
                activityRef.get(),
                editor,
                -1,
                TrackViewFrameLayout.AdapterSource.FROM_WAVE_TRACK_ADAPTER);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrackViewFrameLayout viewFrameLayout = (TrackViewFrameLayout) holder.itemView;
        // assets that have no track view yet
        List<Integer> insertNodes = null;
        if (assets.size() > 0) {
            insertNodes = new ArrayList<>();
            for (int i = 0; i < assets.size(); i++) {
                HAEAudioAsset newAsset = assets.get(i);
                if (newAsset != null) {
                    // An asset's insert index is its list index, set to -1 when any child already
                    // carries the same UUID. Example: assets [A,B,C] with children [A,C] give
                    // insertNodes [1].
                    int insertIndex = i;
                    for (int j = 0; j < viewFrameLayout.getChildCount(); j++) {
                        WaveMasterTrackView oldTrackView = (WaveMasterTrackView) viewFrameLayout.getChildAt(j);
                        if (newAsset.getUuid().equals(oldTrackView.getUuid())) {
                            insertIndex = -1;
                            break;
                        }
                    }
                    if (insertIndex >= 0 && !insertNodes.contains(insertIndex)) {
                        insertNodes.add(insertIndex);
                    }
                }
            }
        }
        // track views whose asset is gone
        List<Integer> deleteNodes = null;
        if (viewFrameLayout.getChildCount() > 0) {
            deleteNodes = new ArrayList<>();
            for (int i = 0; i < viewFrameLayout.getChildCount(); i++) {
                WaveMasterTrackView oldTrackView =
                        (WaveMasterTrackView) viewFrameLayout.getChildAt(i);
                // A child keeps its index here only when no asset has its UUID. Example: children
                // [A,X] with assets [A,B] give deleteNodes [1].
                int deleteIndex = i;
                for (HAEAudioAsset newAsset : assets) {
                    if (newAsset != null && newAsset.getUuid().equals(oldTrackView.getUuid())) {
                        deleteIndex = -1;
                        break;
                    }
                }
                if (deleteIndex >= 0 && !deleteNodes.contains(deleteIndex)) {
                    deleteNodes.add(deleteIndex);
                }
            }
        }
        if (deleteNodes != null && deleteNodes.size() > 0) {
            // Removal runs from the last child down, so removing a view does not shift the indices
            // of the children still to be checked.
            for (int i = viewFrameLayout.getChildCount() - 1; i >= 0; i--) {
                if (deleteNodes.contains(i)) {
                    viewFrameLayout.removeView(viewFrameLayout.getChildAt(i));
                }
            }
        }
        if (insertNodes != null && insertNodes.size() > 0) {
            // Ascending order puts lower indices in place first, so adding at i lines child i up
            // with asset i. Example: children [A,C] with assets [A,B,C]: B is added at 1, giving
            // [A,B,C].
            for (int i = 0; i < assets.size(); i++) {
                if (insertNodes.contains(i)) {
                    HAEAudioAsset newAsset = assets.get(i);
                    if (newAsset != null) {
                        Activity activity = activityRef.get();
                        if (activity != null) {
                            WaveMasterTrackView trackView = new WaveMasterTrackView(activity, editor,
                                    Color.parseColor("#ff8981F7"), Color.parseColor("#8981F7"));
                            trackView.setUuid(newAsset.getUuid());
                            trackView.setAsset(newAsset);
                            trackView.setCallback(new WaveTrackAdapterCallback(this));
                            viewFrameLayout.addView(trackView, i);
                        }
                    }
                }
            }
        }
        // Every child is rebound to the asset at its index, not only the new ones, so uuid, asset,
        // track index and row position follow the current list; children past the end of the asset
        // list are left untouched.
        for (int i = 0; i < viewFrameLayout.getChildCount(); i++) {
            if (i < assets.size()) {
                HAEAudioAsset newAsset = assets.get(i);
                if (newAsset != null) {
                    WaveMasterTrackView trackView = (WaveMasterTrackView) viewFrameLayout.getChildAt(i);
                    trackView.setUuid(newAsset.getUuid());
                    trackView.setAsset(newAsset);
                    trackView.setItemPosition(position);
                    trackView.setTrackIndex(i);
                    trackView.refresh();
                }
            }
        }
    }

    /**
     * Plain holder; all state lives in the TrackViewFrameLayout item view and its children.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
