/*
 * Lets the user pick fade-in and fade-out lengths for one audio file and writes a faded MP3 copy
 * of it. onCreate reads the first MusicInfo from the "musicInfoBox" intent extra, then shows and
 * stores its path. It then wires the minus and plus buttons inside the two fade groups, and these
 * step fadeInTime and fadeOutTime by whole seconds. Pressing save runs execute, which checks the
 * lengths against the track duration, hands fadeAudio to videoEditorHandler and reports success or
 * the editor's message.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.callback.EditorErrorCallback;
import app.audio.ffmpeg.VideoEditHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;

public class AudioFadeActivity extends BaseRalleTiaActivity {

    /**
     * Upper bounds in seconds for the plus buttons, so either fade tops out at 5 after five
     * presses.
     */
    public static final float FADE_IN_TIME_MAX = 5f;
    public static final float FADE_OUT_TIME_MAX = 5f;

    @BindView(R.id.group_fade_in) public View groupFadeIn;
    @BindView(R.id.group_fade_out) public View groupFadeOut;
    @BindView(R.id.tv_file_path) public TextView tvFilePath;

    /**
     * Both start at 0 and change only through the step listeners, in steps of one second.
     */
    public float fadeInTime, fadeOutTime;

    public String audioPath;
    public MusicInfo musicInfo;

    @OnClick(R.id.btn_save)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                execute();
                break;
        }
    }

    /**
     * Rejects any pair that would leave less than two seconds of the track outside the fades. For
     * example, an 8000 ms track allows at most 8 - 2 = 6 s in total, so 3 s + 3 s passes and 3 s +
     * 4 s shows the notice.
     */
    private void execute() {
        // Fade times are in seconds, the duration in milliseconds
        if (fadeInTime + fadeOutTime > musicInfo.getDuration() / 1000f - 2) {
            showNotice("音频时间过短,无法按预设编辑,可尝试缩短淡入淡出的时间");
            return;
        }
        // The millisecond timestamp gives each save its own file name under the edit directory, so
        // earlier exports are not overwritten.
        dstFileName = AppConstants.editPath + "/" + System.currentTimeMillis() + ".mp3";
        videoEditorHandler.runEditorCallbackWithError(new EditorErrorCallback() {
            @Override
            public void onFinished(int ret, String msg) {
                // A return code of 0 from fadeAudio means success; any other value shows the
                // editor's message.
                if (ret == 0) {
                    successHandle();
                } else {
                    showNotice("剪辑失败," + msg);
                }
            }

            @Override
            public int execute(VideoEditHelper videoEditor) {
                // The duration goes in as seconds, using the same conversion as the length check
                // above.
                return videoEditor.fadeAudio(audioPath, dstFileName, musicInfo.getDuration() / 1000f, fadeInTime, fadeOutTime);
            }
        });
    }

    private void setFadeInListener() {
        final TextView secondText = groupFadeIn.findViewById(R.id.tv_second);
        ImageView btnMina = groupFadeIn.findViewById(R.id.btn_mina);
        ImageView btnPlus = groupFadeIn.findViewById(R.id.btn_plus);

        btnMina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press that would go below zero leaves the value alone, but the label is still
                // refreshed.
                if (fadeInTime - 1 >= 0) {
                    fadeInTime = fadeInTime - 1;
                }
                secondText.setText(fadeInTime + "s");
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press past FADE_IN_TIME_MAX is ignored, so 5 stays 5.
                if (fadeInTime + 1 <= FADE_IN_TIME_MAX) {
                    fadeInTime = fadeInTime + 1;
                }
                secondText.setText(fadeInTime + "s");
            }
        });
    }

    private void setFadeOutListener() {
        // Each fade group holds its own tv_second, btn_mina and btn_plus, found within that group
        // so the two sets don't clash.
        final TextView secondText = groupFadeOut.findViewById(R.id.tv_second);
        ImageView btnMina = groupFadeOut.findViewById(R.id.btn_mina);
        ImageView btnPlus = groupFadeOut.findViewById(R.id.btn_plus);

        btnMina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fadeOutTime - 1 >= 0) {
                    fadeOutTime = fadeOutTime - 1;
                }
                secondText.setText(fadeOutTime + "s");
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fadeOutTime + 1 <= FADE_OUT_TIME_MAX) {
                    fadeOutTime = fadeOutTime + 1;
                }
                secondText.setText(fadeOutTime + "s");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_fade);
        ActivityHelper.applyStatusBar(this);
        setTitle("音频淡入淡出");

        // The extra must be a MusicInfoBox with at least one entry; only the first entry is
        // edited.
        MusicInfoBox musicInfoBox = (MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox");
        musicInfo = musicInfoBox.getData().get(0);
        tvFilePath.setText(musicInfo.getPath());
        audioPath = musicInfo.getPath();

        setFadeInListener();
        setFadeOutListener();
    }
}
