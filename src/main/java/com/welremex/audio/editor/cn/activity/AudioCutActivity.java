/*
 * Lets the user trim one audio track passed in through the intent, either keeping or deleting a
 * selected time range. onCreate builds a single SoundEditParams and AudioPlayer in initView, and
 * three panels then share them: a preset-length picker, a waveform cutter and a player control
 * panel. Each panel pushes its changes to the others through listeners. Lifecycle callbacks pause,
 * resume and release the player and the waveform visualizer. Either action button sets whether the
 * selection is kept, checks that a range was chosen and runs an FFmpeg trim command, then reports
 * failure or passes success to the inherited successHandle.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.media.MediaInfo2;
import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.FfmpegCommands;
import app.ralletia.ui.CutSelectionPanel;
import app.ralletia.ui.CutterController;
import app.ralletia.ui.PlayerControlPanel;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.DataUpdateListener;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.ControlScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioCutActivity extends BaseRalleTiaActivity {

    /**
     * Shared, mutable edit state in seconds. The same instance is handed to CutterController and
     * PlayerControlPanel, and buildTrimCommand reads it in execute.
     */
    public SoundEditParams soundEditParams;
    public MusicInfo musicInfo;

    @BindView(R.id.control_scrollview)
    public ControlScrollView controlScrollView;
    @BindView(R.id.group_cut_wave)
    public View groupCutWave;
    @BindView(R.id.group_time_part)
    public View groupTimePart;
    @BindView(R.id.group_micro_setting_1)
    public View groupMicroSetting;
    @BindView(R.id.btn_play)
    public TextView btnPlay;
    @BindView(R.id.tv_filename)
    public TextView tvFileName;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    public CutterController cutterWaveHandler;
    public CutSelectionPanel cutterTimePartHandler;
    public PlayerControlPanel playerControlPanel;
    public boolean hidePanel = false;
    public AudioPlayer audioPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_cut);
        ActivityHelper.applyStatusBar(this);
        setTitle("音频裁剪");
        // Takes the first MusicInfo of the boxed list stored under "musicInfoBox", so the extra
        // must be present and hold at least one entry or onCreate fails here.
        musicInfo = ((MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox")).getData().get(0);

        // initView must run first because it creates soundEditParams and audioPlayer, which every
        // handler below receives. The time-part handler can be built before the wave handler
        // because its listener reads cutterWaveHandler only when a preset is picked.
        initView();

        initCutterTimePartHandler();

        initCutterWaveHandler();

        initPlayerControlPanel();

        showAudioCutNativeBanner(adContainer);

    }


    @Override
    public void run() {
        if (cutterWaveHandler != null) {
            cutterWaveHandler.adjustPlayerToRange();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
        if (cutterWaveHandler != null) {
            cutterWaveHandler.releaseVisualizer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        audioPlayer.pause();
        if (cutterWaveHandler != null) {
            cutterWaveHandler.pauseVisualizer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored seek position is reapplied and the visualizer resumed only when playback is
        // stopped; a player that is still playing is left as it is.
        if (!audioPlayer.isPlaying()) {
            audioPlayer.applySeekPosition();
            if (cutterWaveHandler != null) {
                cutterWaveHandler.resumeVisualizer();
            }
        }
    }

    private void initView() {
        soundEditParams = new SoundEditParams();
        soundEditParams.setVideoVolume(100);
        soundEditParams.setAudioVolume(100);
        soundEditParams.setFadeEffect(false);
        soundEditParams.setLoop(false);
        // Durations arrive in milliseconds and are stored as float seconds, so 185000 ms gives
        // 185.0. With start 0 and end equal to the maximum, the whole track is selected at first,
        // which execute rejects until a thumb moves.
        soundEditParams.setSoundMax(musicInfo.getDuration() / 1000f);
        soundEditParams.setSoundStartS(0);
        soundEditParams.setSoundEnds(musicInfo.getDuration() / 1000f);
        soundEditParams.setSoundName(musicInfo.getName());
        soundEditParams.setFadeStartDuration(0);
        soundEditParams.setFadeEndDuration(0);
        soundEditParams.setContains(true);
        soundEditParams.setSpeed(1.0f);
        soundEditParams.setPath(musicInfo.getPath());


        audioPlayer = new AudioPlayer();
        audioPlayer.prepare(musicInfo.getPath());

        tvFileName.setText("文件名：" + musicInfo.getName());

        // Hides the group_micro_setting_1 view; the control panel is built on the separate
        // group_micro_setting view.
        groupMicroSetting.setVisibility(View.GONE);
        // The output path has no extension yet; execute appends the probed suffix with
        // addOutputSuffix just before trimming.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfo.getPath(), false);
    }


    private void initPlayerControlPanel() {
        playerControlPanel = new PlayerControlPanel(this, findViewById(R.id.group_micro_setting), audioPlayer, soundEditParams);
        playerControlPanel.setListener(new DataUpdateListener() {
            @Override
            public void update() {
                // Copies the start and end now held in the shared params back onto the waveform
                // thumbs.
                cutterWaveHandler.setThumbPositions(soundEditParams.getSoundStartS(), soundEditParams.getSoundEnds());
            }
        });
    }


    private void initCutterTimePartHandler() {
        // Preset lengths in seconds handed to CutSelectionPanel; the listener treats the -1 entry
        // as the whole track.
        List<Integer> times = new LinkedList<>();
        times.add(-1);
        times.add(5);
        times.add(25);
        times.add(28);
        cutterTimePartHandler = new CutSelectionPanel(this, groupTimePart, times);
        cutterTimePartHandler.setListener(resultSeconds -> {
            // -1 or a part longer than the audio selects the whole track; otherwise the part is centred
            if (resultSeconds == -1 || resultSeconds >= (musicInfo.getDuration() / 1000f)) {
                cutterWaveHandler.setThumbPositions(0, musicInfo.getDuration() / 1000f);
            } else {
                // Worked case: for a 60 s track and the 25 s preset, start = (60 - 25) / 2 = 17.5
                // and end = 42.5. A 28 s preset on a 20 s track takes the branch above and selects
                // 0 to 20.
                float startS = (musicInfo.getDuration() / 1000f - resultSeconds) / 2;
                float endS = startS + resultSeconds;
                cutterWaveHandler.setThumbPositions(startS, endS);
            }

        });
    }

    private void initCutterWaveHandler() {
        // isRecordPermission() comes from the base class. The controller shares audioPlayer and
        // soundEditParams with the control panel.
        cutterWaveHandler = new CutterController(isRecordPermission(), groupCutWave, audioPlayer, soundEditParams);
        cutterWaveHandler.setListener(new DataUpdateListener() {
            @Override
            public void update() {
                // Pushes thumb changes from the waveform into the control panel, the reverse
                // direction of the panel's own listener.
                playerControlPanel.setParams(soundEditParams);
            }
        });
        cutterWaveHandler.setParentGroup(controlScrollView);
        cutterWaveHandler.startVisualizer(audioPlayer);
        updatePlayThread();
    }


    private void execute() {
        // Refuses to cut when start is within 0.1 s of zero and end reaches soundMax, meaning the
        // whole track is selected. For example, start 0.05 and end 185.0 of 185.0 shows a notice
        // and returns.
        if (soundEditParams.getSoundStartS() <= 0.1f && soundEditParams.getSoundEnds() >= soundEditParams.getSoundMax()) {
            showNotice("请滑动选取要截取的片段");
            return;
        }
        MediaInfo2 info = FfmpegCommands.probeMedia(musicInfo.getPath());
        // Falls back to mp3 when probeMedia returns null; otherwise a probed extension such as wav
        // gives the suffix .wav.
        String extension = "mp3";
        if (info != null) {
            extension = info.getExtension();
        }
        addOutputSuffix("." + extension);
        // The command is built from the current params, so the contains flag set in onViewClick
        // decides whether the range is kept or removed.
        videoEditorHandler.executeCommand(FfmpegCommands.buildTrimCommand(musicInfo.getPath(), soundEditParams, dstFileName), new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                if (success) {
                    successHandle();
                } else {
                    // On failure the message is shown, logged and sent to the analytics error
                    // reporter; costTime runs in both branches.
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(getContext(), errorMsg);
                }
                costTime("cut");
            }
        });
    }

    @OnClick({R.id.group_micro_setting, R.id.btn_save_select, R.id.btn_select_others})
    public void onViewClick(View view) {
        // A click on group_micro_setting matches no case and does nothing here.
        switch (view.getId()) {
            case R.id.btn_select_others:
                // false deletes the selected range and keeps the rest. It must be set before
                // execute because the trim command reads it.
                soundEditParams.setContains(false);
                execute();
                // Tracks AudioCutStart with a position value that tells the delete action apart
                // from the keep action.
                Map<String, String> removeArgs = new HashMap<String, String>();
                removeArgs.put("position", "删除所选");
                EventTracker.onEvent(this, "AudioCutStart", removeArgs);
                break;
            case R.id.btn_save_select:
                // true keeps only the selected range.
                soundEditParams.setContains(true);
                execute();
                Map<String, String> keepArgs = new HashMap<String, String>();
                keepArgs.put("position", "保留所选");
                EventTracker.onEvent(this, "AudioCutStart", keepArgs);
                break;
        }
    }


}
