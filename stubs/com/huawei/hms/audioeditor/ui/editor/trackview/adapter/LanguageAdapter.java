// Stand-in for the audio editor UI kit's list of dubbing languages (or speakers): one row each, a
// click selects that row alone.
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    public final Context context;

    public final List<String> languageList;

    public final SparseBooleanArray selectedStates = new SparseBooleanArray();

    public final OnItemClickListener itemClickListener;

    public LanguageAdapter(Context context, List<String> languageList, OnItemClickListener itemClickListener) {
        this.context = context;
        this.languageList = languageList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shows speakers in place of the list, with their selection.
     */
    public void updateSpeakers(List<String> speakers, SparseBooleanArray states) {
        languageList.clear();
        languageList.addAll(speakers);
        selectedStates.clear();
        for (int i = 0; i < states.size(); i++) {
            selectedStates.put(states.keyAt(i), states.valueAt(i));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(languageList.get(position));
        holder.name.setSelected(selectedStates.get(position));
        holder.name.setOnClickListener(new LanguageItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    public static List<String> getLanguageList(LanguageAdapter adapter) {
        return adapter.languageList;
    }

    public static SparseBooleanArray getSelectedStates(LanguageAdapter adapter) {
        return adapter.selectedStates;
    }

    public static OnItemClickListener getItemClickListener(LanguageAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
