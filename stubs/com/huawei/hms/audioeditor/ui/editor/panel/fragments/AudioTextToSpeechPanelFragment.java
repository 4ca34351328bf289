// Stand-in for the audio editor UI kit's text-to-speech panel, built in code: the audition button,
// its progress and waveform, the character count, the speed texts, the speaker list and the list
// of generated speech files. Dialogs are not shown (loadingDialog and progressDialog stay null).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.ui.bean.SelectableItem;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.AiTypeNameRecycleViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioTextToSpeechPanelFragment extends Fragment {

    public static final int MAX_INPUT_LENGTH = 500;

    public TextView auditionButton;

    public ProgressBar auditionProgressView;

    public WaveformView waveformView;

    public TextView emptyView;

    public TextView charCountView;

    public TextView speedValueView;

    public TextView speedTitleView;

    public TtsAdapter ttsAdapter;

    public MediaPlayer audioPlayer;

    public Dialog loadingDialog;

    public Dialog progressDialog;

    public boolean loading;

    public boolean auditionPending;

    public int speedValue = 100;

    public int selectedSpeakerId = -1;

    public List<SelectableItem> speakerList = new ArrayList<>();

    public AiTypeNameRecycleViewAdapter speakerAdapter;

    public LanguageAdapter speakerSelector;

    public List<String> speakerIds = new ArrayList<>();

    public List<String> speakerNames = new ArrayList<>();

    public final SparseBooleanArray selectionState = new SparseBooleanArray();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        auditionButton = new TextView(context);
        auditionProgressView = new ProgressBar(context);
        auditionProgressView.setVisibility(View.GONE);
        waveformView = new WaveformView(context);
        waveformView.setVisibility(View.GONE);
        emptyView = new TextView(context);
        charCountView = new TextView(context);
        speedValueView = new TextView(context);
        speedTitleView = new TextView(context);
        ttsAdapter = new TtsAdapter(context);
        RecyclerView ttsList = new RecyclerView(context);
        ttsList.setAdapter(ttsAdapter);
        for (View view : new View[] {auditionButton, auditionProgressView, waveformView, emptyView, charCountView,
            speedValueView, speedTitleView, ttsList}) {
            root.addView(view);
        }
        audioPlayer = new MediaPlayer();
        return root;
    }

    @Override
    public void onDestroyView() {
        audioPlayer.release();
        super.onDestroyView();
    }

    public static TextView getAuditionButton(AudioTextToSpeechPanelFragment fragment) {
        return fragment.auditionButton;
    }

    public static ProgressBar getAuditionProgressView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.auditionProgressView;
    }

    public static WaveformView getWaveformView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.waveformView;
    }

    public static TextView getEmptyView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.emptyView;
    }

    public static TextView getCharCountView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.charCountView;
    }

    public static int getMaxInputLength(AudioTextToSpeechPanelFragment fragment) {
        return MAX_INPUT_LENGTH;
    }

    public static TextView getSpeedValueView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.speedValueView;
    }

    public static TextView getSpeedTitleView(AudioTextToSpeechPanelFragment fragment) {
        return fragment.speedTitleView;
    }

    public static void setSpeedValue(AudioTextToSpeechPanelFragment fragment, int speedValue) {
        fragment.speedValue = speedValue;
    }

    public static TtsAdapter getTtsAdapter(AudioTextToSpeechPanelFragment fragment) {
        return fragment.ttsAdapter;
    }

    public static MediaPlayer getAudioPlayer(AudioTextToSpeechPanelFragment fragment) {
        return fragment.audioPlayer;
    }

    public static Dialog getLoadingDialog(AudioTextToSpeechPanelFragment fragment) {
        return fragment.loadingDialog;
    }

    public static void setLoading(AudioTextToSpeechPanelFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static Dialog getProgressDialog(AudioTextToSpeechPanelFragment fragment) {
        return fragment.progressDialog;
    }

    public static boolean isAuditionPending(AudioTextToSpeechPanelFragment fragment) {
        return fragment.auditionPending;
    }

    /**
     * The audition's speech is ready: the waveform stops and the button can be used again.
     */
    public static void onDubbingFinished(AudioTextToSpeechPanelFragment fragment) {
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.auditionPending = false;
            fragment.waveformView.stop();
            fragment.waveformView.setVisibility(View.GONE);
            fragment.auditionProgressView.setVisibility(View.GONE);
            fragment.auditionButton.setVisibility(View.VISIBLE);
            fragment.auditionButton.setEnabled(true);
        });
    }

    public static int getSelectedSpeakerId(AudioTextToSpeechPanelFragment fragment) {
        return fragment.selectedSpeakerId;
    }

    public static void setSelectedSpeakerId(AudioTextToSpeechPanelFragment fragment, int speakerId) {
        fragment.selectedSpeakerId = speakerId;
    }

    public static List<SelectableItem> getSpeakerList(AudioTextToSpeechPanelFragment fragment) {
        return fragment.speakerList;
    }

    public static void setSpeakerList(AudioTextToSpeechPanelFragment fragment, List<SelectableItem> speakerList) {
        fragment.speakerList = speakerList;
    }

    public static AiTypeNameRecycleViewAdapter getSpeakerAdapter(AudioTextToSpeechPanelFragment fragment) {
        return fragment.speakerAdapter;
    }

    public static void setSpeakerIds(AudioTextToSpeechPanelFragment fragment, List<String> speakerIds) {
        fragment.speakerIds = speakerIds;
    }

    public static void setSpeakerNames(AudioTextToSpeechPanelFragment fragment, List<String> speakerNames) {
        fragment.speakerNames = speakerNames;
    }

    public static LanguageAdapter getSpeakerSelector(AudioTextToSpeechPanelFragment fragment) {
        return fragment.speakerSelector;
    }

    public static SparseBooleanArray getSelectionState(AudioTextToSpeechPanelFragment fragment) {
        return fragment.selectionState;
    }

    /**
     * A view that is either playing (animating) or still.
     */
    public static class WaveformView extends View {
        private boolean playing;

        public WaveformView(Context context) {
            super(context);
        }

        public boolean isPlaying() {
            return playing;
        }

        public void start() {
            playing = true;
            invalidate();
        }

        public void stop() {
            playing = false;
            invalidate();
        }
    }

    /**
     * The generated speech files, one row (the file name) each; at most one is selected.
     */
    public static class TtsAdapter extends RecyclerView.Adapter<TtsAdapter.ViewHolder> {
        public final Context context;

        public final List<String> names = new ArrayList<>();

        public final List<String> paths = new ArrayList<>();

        public int selected = -1;

        public TtsAdapter(Context context) {
            this.context = context;
        }

        public void addTtsItem(String name, String path, boolean select) {
            names.add(name);
            paths.add(path);
            if (select) {
                selected = names.size() - 1;
            }
            notifyDataSetChanged();
        }

        public void selectItem(int position, boolean select) {
            if (select) {
                selected = position;
            } else if (selected == position) {
                selected = -1;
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
            holder.name.setText(names.get(position));
            holder.name.setSelected(position == selected);
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public ViewHolder(TextView name) {
                super(name);
                this.name = name;
            }
        }
    }
}
