// Stand-in for the audio editor UI kit's recording panel, built in code: the noise switch and its
// state text. Its recorder records nothing itself; it shows the level it is given and reports
// when it is stopped.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.hms.audioeditor.ui.common.recorder.RecorderListener;

public class AudioRecorderPanelFragment extends Fragment {

    public final Recorder recorder = new Recorder(new RecorderCallback(this));

    public Switch noiseSwitch;

    public TextView noiseStateView;

    public boolean noiseEnabled;

    public boolean recording;

    public long elapsedTime;

    public long totalTime;

    /** Told when the noise switch changes; may be null. */
    public Callback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        noiseSwitch = new Switch(requireContext());
        noiseSwitch.setOnCheckedChangeListener(new NoiseSwitchListener(this));
        noiseStateView = new TextView(requireContext());
        root.addView(noiseSwitch);
        root.addView(noiseStateView);
        return root;
    }

    public static Recorder getRecorder(AudioRecorderPanelFragment fragment) {
        return fragment.recorder;
    }

    public static void setElapsedTime(AudioRecorderPanelFragment fragment, long time) {
        fragment.elapsedTime = time;
    }

    public static long getElapsedTime(AudioRecorderPanelFragment fragment) {
        return fragment.elapsedTime;
    }

    public static void setTotalTime(AudioRecorderPanelFragment fragment, long time) {
        fragment.totalTime = time;
    }

    public static long getTotalTime(AudioRecorderPanelFragment fragment) {
        return fragment.totalTime;
    }

    public static void setRecording(AudioRecorderPanelFragment fragment, boolean recording) {
        fragment.recording = recording;
    }

    public static Switch getNoiseSwitch(AudioRecorderPanelFragment fragment) {
        return fragment.noiseSwitch;
    }

    public static TextView getNoiseStateView(AudioRecorderPanelFragment fragment) {
        return fragment.noiseStateView;
    }

    public static void setNoiseEnabled(AudioRecorderPanelFragment fragment, boolean enabled) {
        fragment.noiseEnabled = enabled;
    }

    public static boolean isNoiseEnabled(AudioRecorderPanelFragment fragment) {
        return fragment.noiseEnabled;
    }

    public static Callback getCallback(AudioRecorderPanelFragment fragment) {
        return fragment.callback;
    }

    public interface Callback {
        void onNoiseChanged(boolean enabled);
    }

    public static class Recorder {
        public final RecorderListener listener;

        public int volume;

        public Recorder(RecorderListener listener) {
            this.listener = listener;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void stop() {
            listener.onRecordStopped();
        }
    }
}
