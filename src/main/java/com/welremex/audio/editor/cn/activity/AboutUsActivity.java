/*
 * Fills in the version line of the about screen after laying it out and styling the status bar.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.helper.ActivityHelper;

import com.fm.commons.util.ApkResources;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

/** The app's name (set in its layout) and version. */
public class AboutUsActivity extends BaseViewActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Runs after setContentView so the helper acts on the laid-out window.
        ActivityHelper.applyStatusBar(this);
        ((TextView) findViewById(R.id.tv_app_version)).setText("版本 " + ApkResources.getClientVerName());
    }
}
