// Stand-in for the audio editor UI kit's export screen, built in code: the export name (at most 127
// characters), a play button and a seek bar. With the extra "musicPath" it previews that file with a
// MediaPlayer, stopping after STOP_PREVIEW_DELAY ms; without it, it drives the editor's timeline.
package com.huawei.hms.audioeditor.ui.editor.export;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.IOException;

public class AudioExportActivity extends FragmentActivity {

    public static final long STOP_PREVIEW_DELAY = 15000;

    public EditText nameEditText;

    public SeekBar seekBar;

    public ImageView playButton;

    public String lastValidName;

    public int lastSelection;

    public Toast toast;

    public String musicPath;

    public MediaPlayer mediaPlayer;

    public boolean playerPrepared;

    public boolean playStarted;

    public boolean playPaused;

    public long currentTime;

    public final HAETimeLine timeLine = new HAETimeLine();

    public final Handler previewHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1000 && mediaPlayer != null && playerPrepared) {
            mediaPlayer.pause();
            playButton.setSelected(false);
        }
        return true;
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameEditText = new EditText(this);
        nameEditText.addTextChangedListener(new ExportNameTextWatcher(this));
        playButton = new ImageView(this);
        seekBar = new SeekBar(this);
        seekBar.setOnSeekBarChangeListener(new ExportSeekBarListener(this));
        root.addView(nameEditText);
        root.addView(playButton);
        root.addView(seekBar);
        setContentView(root);
        musicPath = getIntent().getStringExtra("musicPath");
        if (musicPath != null) {
            mediaPlayer = new MediaPlayer();
        } else {
            seekBar.setMax((int) timeLine.getEndTime());
            HuaweiAudioEditor.getInstance().setPlayCallback(new ExportPlayCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        previewHandler.removeMessages(1000);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public static void setLastValidName(AudioExportActivity activity, String name) {
        activity.lastValidName = name;
    }

    public static String getLastValidName(AudioExportActivity activity) {
        return activity.lastValidName;
    }

    public static void setLastSelection(AudioExportActivity activity, int selection) {
        activity.lastSelection = selection;
    }

    public static int getLastSelection(AudioExportActivity activity) {
        return activity.lastSelection;
    }

    public static EditText getNameEditText(AudioExportActivity activity) {
        return activity.nameEditText;
    }

    public static void setToast(AudioExportActivity activity, Toast toast) {
        activity.toast = toast;
    }

    public static Toast getToast(AudioExportActivity activity) {
        return activity.toast;
    }

    /**
     * The exported file is gone: the screen closes.
     */
    public static void afterFileDeleted(AudioExportActivity activity) {
        activity.finish();
    }

    public static void setCurrentTime(AudioExportActivity activity, long time) {
        activity.currentTime = time;
    }

    public static SeekBar getSeekBar(AudioExportActivity activity) {
        return activity.seekBar;
    }

    public static MediaPlayer getMediaPlayer(AudioExportActivity activity) {
        return activity.mediaPlayer;
    }

    public static ImageView getPlayButton(AudioExportActivity activity) {
        return activity.playButton;
    }

    public static void setPlayStarted(AudioExportActivity activity, boolean started) {
        activity.playStarted = started;
    }

    public static void setPlayPaused(AudioExportActivity activity, boolean paused) {
        activity.playPaused = paused;
    }

    public static boolean isPlayerPrepared(AudioExportActivity activity) {
        return activity.playerPrepared;
    }

    public static Handler getPreviewHandler(AudioExportActivity activity) {
        return activity.previewHandler;
    }

    public static long getStopPreviewDelay(AudioExportActivity activity) {
        return STOP_PREVIEW_DELAY;
    }

    public static String getMusicPath(AudioExportActivity activity) {
        return activity.musicPath;
    }

    public static HAETimeLine getTimeLine(AudioExportActivity activity) {
        return activity.timeLine;
    }

    /**
     * Prepares path in the preview player and starts it once prepared.
     */
    public static void playMusic(AudioExportActivity activity, String path) {
        MediaPlayer player = activity.mediaPlayer;
        activity.playerPrepared = false;
        try {
            player.reset();
            player.setDataSource(path);
        } catch (IOException e) {
            SmartLog.e("AudioExportActivity", "playMusic: " + e.getMessage());
            return;
        }
        player.setOnPreparedListener(mp -> {
            activity.playerPrepared = true;
            activity.seekBar.setMax(mp.getDuration());
            mp.start();
            activity.playStarted = true;
            activity.playPaused = false;
            activity.playButton.setSelected(true);
            activity.previewHandler.sendEmptyMessageDelayed(1000, STOP_PREVIEW_DELAY);
        });
        player.prepareAsync();
    }
}
