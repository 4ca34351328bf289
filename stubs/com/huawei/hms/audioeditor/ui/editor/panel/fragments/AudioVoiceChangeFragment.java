// Stand-in for the audio editor UI kit's voice change panel: an empty panel inside the editor's
// navigation graph.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class AudioVoiceChangeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    public static NavController getNavController(AudioVoiceChangeFragment fragment) {
        return Navigation.findNavController(fragment.requireView());
    }
}
