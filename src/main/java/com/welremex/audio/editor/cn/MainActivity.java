/*
 * Provides the home screen, with two buttons that open the editor activity and the recording
 * activity. Back must be pressed twice within two seconds to exit, and exiting ends the whole
 * process.
 */
package com.welremex.audio.editor.cn;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.welremex.audio.editor.cn.activity.RalleTiaActivity;
import com.welremex.audio.editor.cn.activity.AudioRecordActivity;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

public class MainActivity extends BaseViewActivity {

    /**
     * Window in milliseconds within which a second back press counts as confirmation.
     */
    public final long BACK_PRESS_DELAYED = 2000;
    public long backPressTime;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: the first press at time t differs from the initial 0 by far more than 2000, so
        // a notice is shown and t is stored. A second press at t+1500 gives 1500, which is not
        // above 2000, so the app exits.
        if (time - backPressTime > BACK_PRESS_DELAYED) {
            showNotice("请再按一次确认退出");
            backPressTime = time;
        } else {
            // Terminates the process instead of just finishing this activity.
            System.exit(0);
        }
    }


    public final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
    };
    public final int PERMISSION_CODE = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void permissionPrepare() {
        super.permissionPrepare();
    }

    /**
     * The generated binding class routes clicks on both button ids to this method, and the switch
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_audio_editor, R.id.btn_audio_record})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_audio_editor:
                startActivity(new Intent(this, RalleTiaActivity.class));
                break;
            case R.id.btn_audio_record:
                startActivity(new Intent(this, AudioRecordActivity.class));
                break;
        }
    }
}
