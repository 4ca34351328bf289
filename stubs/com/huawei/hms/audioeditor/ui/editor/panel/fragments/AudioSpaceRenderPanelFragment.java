// Stand-in for the audio editor UI kit's space render panel: an empty panel inside the editor's
// navigation graph that remembers whether the render model has been downloaded.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.app.Activity;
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

public class AudioSpaceRenderPanelFragment extends Fragment {

    public boolean downloadFinished;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    public static Activity getHostActivity(AudioSpaceRenderPanelFragment fragment) {
        return fragment.requireActivity();
    }

    public static void setDownloadFinished(AudioSpaceRenderPanelFragment fragment, boolean finished) {
        fragment.downloadFinished = finished;
    }

    public static NavController getNavController(AudioSpaceRenderPanelFragment fragment) {
        return Navigation.findNavController(fragment.requireView());
    }
}
