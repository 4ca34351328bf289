/*
 * Mixes several audio files into one MP3. initData builds one SoundEditParams per MusicInfo from
 * the intent and inflates a row for each, with a CutterController and a PlayerControlPanel kept in
 * two maps keyed by that params object. Paired listeners keep each row's cutter thumbs and panel
 * in step. Tapping a waveform calls setSelected, which points the single shared audioPlayer at
 * that track and shows only its panel. The preview button toggles a separate set of players, one
 * per track, that play together. Export sorts the tracks and runs the mix command.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.FfmpegCommands;
import app.ralletia.ui.CutterController;
import app.ralletia.ui.PlayerControlPanel;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.ControlScrollView;
import com.welremex.audio.editor.cn.widget.CutterView;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioMixActivity extends BaseRalleTiaActivity {

    @BindView(R.id.audio_mix_list)
    public ControlScrollView controlScrollView;
    @BindView(R.id.group_audio_mix)
    public LinearLayout groupAudioContact;
    @BindView(R.id.btn_pre_play)
    public Button btnPrePlay;

    public LayoutInflater layoutInflater;
    public List<Integer> cutTimeData;
    public AudioPlayer audioPlayer;
    public Map<SoundEditParams, CutterController> cutterWaveHandlerMap;
    public Map<SoundEditParams, PlayerControlPanel> playerControlPanelMap;
    public SoundEditParams selected;

    public List<SoundEditParams> soundEditParamsList;
    public List<AudioPlayer> prePlayerList;
    public boolean isReplay;

    @OnClick({R.id.btn_mix_export, R.id.btn_pre_play})
    public void onMixViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mix_export:
                execute();
                EventTracker.onEvent(this, "AudioMixStart", null);
                break;
            case R.id.btn_pre_play:
                prePlay();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_mix);
        ActivityHelper.applyStatusBar(this);
        layoutInflater = LayoutInflater.from(this);

        setTitle("混音");
        // initView must run first, because it creates audioPlayer and both maps, and initItemView
        // reads them.
        initView();
        initData();
    }

    private void initData() {
        MusicInfoBox musicInfoBox = (MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox");
        List<MusicInfo> musicInfoList = musicInfoBox.getData();

        soundEditParamsList = new LinkedList<>();
        prePlayerList = new LinkedList<>();
        for (int i = 0; i < musicInfoList.size(); i++) {
            MusicInfo musicInfoTemp = musicInfoList.get(i);
            SoundEditParams params = createSoundEditParams(musicInfoTemp);

            soundEditParamsList.add(params);
            initItemView(params);
        }

        // The output name comes from the first track's name without an extension; execute passes
        // ".mp3" to addOutputSuffix before building the command.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfoList.get(0).getPath(), false);
        updatePlayThread();
    }

    /**
     * Each track starts at full volume, at speed 1, with no fade or loop, and with its range
     * covering the whole file. Because the later setters overwrite the earlier zero values, a
     * 90500 ms file ends with soundMax and soundEnds both at 90.5 and soundStartS at 0.
     */
    private SoundEditParams createSoundEditParams(MusicInfo musicInfo) {
        SoundEditParams params = new SoundEditParams();
        params.setPath(musicInfo.getPath());
        params.setVideoVolume(100);
        params.setAudioVolume(100);
        params.setFadeEffect(false);
        params.setLoop(false);
        params.setSoundStartS(0);
        params.setSoundEnds(0);
        params.setSoundMax(musicInfo.getDuration() / 1000f);
        params.setSoundStartS(0);
        params.setSoundEnds(musicInfo.getDuration() / 1000f);
        params.setSoundName(musicInfo.getName());
        params.setFadeStartDuration(0);
        params.setFadeEndDuration(0);
        params.setContains(true);
        params.setSpeed(1);
        return params;
    }

    private void execute() {
        // Sorting reorders the shared list in place, so the longest selected range goes to
        // buildMixCommand first. The same order is also used by the preview and panel loops.
        Collections.sort(soundEditParamsList, new DurationComparator());

        addOutputSuffix(".mp3");
        // On failure the message is also logged and reported through MobclickAgent.
        videoEditorHandler.executeCommand(FfmpegCommands.buildMixCommand(dstFileName, soundEditParamsList), new CommandCallBack() {
            @Override
            public void onFinished(boolean flag, String message) {
                if (flag) {
                    successHandle();
                } else {
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + message);
                    MobclickAgent.reportError(getContext(), message);
                }
            }
        });
    }

    /**
     * Map lookups rely on SoundEditParams's equals and hashCode, and a controller or panel is
     * created only when none is stored yet. The cutter and the panel are handed the same params
     * object, so edits from either side land in one place.
     */
    private void initItemView(SoundEditParams params) {
        View itemView = layoutInflater.inflate(R.layout.item_audio_mix, null);
        CutterController cutterController = cutterWaveHandlerMap.get(params);
        PlayerControlPanel playerControlPanel = playerControlPanelMap.get(params);

        TextView tvFileName = itemView.findViewById(R.id.tv_filename);
        tvFileName.setText("文件名:" + params.getSoundName());

        if (cutterController == null) {
            cutterController = new CutterController(isRecordPermission(), itemView.findViewById(R.id.group_cut_wave), audioPlayer, params);
            cutterController.setParentGroup(controlScrollView);
            cutterWaveHandlerMap.put(params, cutterController);
        }

        if (playerControlPanel == null) {
            playerControlPanel = new PlayerControlPanel(this, itemView.findViewById(R.id.group_micro_setting), audioPlayer, params);
            playerControlPanelMap.put(params, playerControlPanel);
        }

        // 波形点击,播放音频
        cutterController.setMiddleClickListener(new CutterView.CutterMiddleClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(params);
            }
        });

        updateCutterWave(cutterController, playerControlPanel, params);
        updatePlayerControlPanel(playerControlPanel, cutterController, params);
        groupAudioContact.addView(itemView);

        // Rows start with their panel hidden, and only the currently selected params shows it.
        playerControlPanel.setPanelVisible(false);
        if (selected != null && selected == params) {
            playerControlPanel.setPanelVisible(true);
        }
    }

    private void initView() {
        cutTimeData = new LinkedList<>();
        cutTimeData.add(-1);
        cutTimeData.add(5);
        cutTimeData.add(25);
        cutTimeData.add(28);

        audioPlayer = new AudioPlayer();
        cutterWaveHandlerMap = new HashMap<>();
        playerControlPanelMap = new HashMap<>();
        isReplay = false;
    }

    /**
     * Acts as a toggle. The first press makes one new player per track, and the prepare callback
     * of each sets the seek position and the range end in milliseconds, so a start of 2.5 s
     * becomes 2500. All players are then started one after another. The next press stops, releases
     * and drops them, so every preview builds fresh players.
     */
    private void prePlay() {
        if (!isReplay) {
            showProgress("正在预加载...");
            for (int i = 0; i < soundEditParamsList.size(); i++) {
                final SoundEditParams params = soundEditParamsList.get(i);
                final AudioPlayer player = new AudioPlayer();
                player.prepareWithCallback(params.getPath(), new AudioPlayer.AudioPrepareCallback() {
                    @Override
                    public void call(int audioSessionId) {
                        player.setSeekPosition((long) (params.getSoundStartS() * 1000));
                        player.setDurationCache((long) (params.getSoundEnds() * 1000));
                    }
                });
                prePlayerList.add(player);
            }

            for (int i = 0; i < prePlayerList.size(); i++) {
                AudioPlayer player = prePlayerList.get(i);
                player.applySeekPosition();
                player.play();
            }
            dismissProgress();
            isReplay = true;
        } else {
            for (int i = 0; i < prePlayerList.size(); i++) {
                AudioPlayer player = prePlayerList.get(i);
                player.stop();
                player.release();
            }
            prePlayerList.clear();
            isReplay = false;
        }
        btnPrePlay.setText(isReplay ? "停止" : "试听");
    }

    /**
     * Pre-listen players are released and the toggle and its label are reset, so the next press
     * builds fresh players.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The shared player and the selected row's visualizer are paused as well, along with the
        // preview teardown below.
        audioPlayer.pause();
        if (selected != null) {
            CutterController cutterWaveHandler = cutterWaveHandlerMap.get(selected);
            if (cutterWaveHandler != null) {
                cutterWaveHandler.pauseVisualizer();
            }
        }

        for (int i = 0; i < prePlayerList.size(); i++) {
            AudioPlayer player = prePlayerList.get(i);
            player.stop();
            player.release();
        }
        prePlayerList.clear();
        isReplay = false;
        btnPrePlay.setText("试听");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The range-start seek is reapplied only when the shared player is idle, so a playing
        // track is not moved back.
        if (!audioPlayer.isPlaying()) {
            audioPlayer.applySeekPosition();
        }
        if (selected != null) {
            CutterController cutterWaveHandler = cutterWaveHandlerMap.get(selected);
            if (cutterWaveHandler != null) {
                cutterWaveHandler.resumeVisualizer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Everything owned here is released: the shared player, any preview players and every
        // row's visualizer.
        audioPlayer.release();
        for (int i = 0; i < prePlayerList.size(); i++) {
            AudioPlayer player = prePlayerList.get(i);
            player.stop();
            player.release();
        }
        prePlayerList.clear();
        for (CutterController cutterWaveHandler : cutterWaveHandlerMap.values()) {
            cutterWaveHandler.releaseVisualizer();
        }
    }

    /**
     * Tapping the selected row again clears the selection and stops the shared player. Tapping
     * another row reloads the shared player with that row's path, then seeks to the range start,
     * caps it at the range end and starts that row's visualizer once it is prepared. The loop then
     * leaves at most one panel visible.
     */
    public void setSelected(final SoundEditParams params) {
        if (selected == params) {
            selected = null;
            audioPlayer.stop();
        } else {
            selected = params;
            audioPlayer.prepareWithCallback(params.getPath(), new AudioPlayer.AudioPrepareCallback() {
                @Override
                public void call(int audioSessionId) {
                    audioPlayer.setSeekPosition((long) (params.getSoundStartS() * 1000));
                    audioPlayer.setDurationCache((long) (params.getSoundEnds() * 1000));
                    audioPlayer.applySeekPosition();

                    // 开启音频可视化操作
                    CutterController cutterWaveHandler = cutterWaveHandlerMap.get(params);
                    if (cutterWaveHandler != null) {
                        cutterWaveHandler.startVisualizer(audioPlayer);
                    }
                }
            });
        }

        for (SoundEditParams soundParams : soundEditParamsList) {
            PlayerControlPanel playerControlPanel = playerControlPanelMap.get(soundParams);
            if (playerControlPanel != null) {
                if (selected != null && selected == soundParams) {
                    playerControlPanel.setPanelVisible(true);
                } else {
                    playerControlPanel.setPanelVisible(false);
                }
            }
        }
    }

    /**
     * When the cutter reports a change, the panel is reloaded from the shared params.
     */
    private void updateCutterWave(final CutterController cutterWaveHandler, final PlayerControlPanel playerControlPanel, final SoundEditParams params) {
        cutterWaveHandler.setListener(() -> {
            playerControlPanel.setParams(params);
        });
    }

    /**
     * When the panel reports a change, the cutter thumbs move to the params' start and end.
     */
    private void updatePlayerControlPanel(final PlayerControlPanel playerControlPanel, final CutterController cutterWaveHandler, final SoundEditParams params) {
        playerControlPanel.setListener(() -> {
            cutterWaveHandler.setThumbPositions(params.getSoundStartS(), params.getSoundEnds());
        });
    }

    /**
     * Orders tracks by selected length, longest first. For lengths of 30 s and 10 s, compare
     * returns -1 and the 30 s track leads. Equal lengths return 0, and Collections.sort keeps
     * their existing order.
     */
    public class DurationComparator implements Comparator<SoundEditParams> {
        @Override
        public int compare(SoundEditParams p1, SoundEditParams p2) {
            float d1 = p1.getSoundEnds() - p1.getSoundStartS();
            float d2 = p2.getSoundEnds() - p2.getSoundStartS();

            if (d1 > d2) {
                return -1;
            }
            if (d1 < d2) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Does nothing when no row is selected. Otherwise the selected row's cutter adjusts the shared
     * player to that row's range.
     */
    @Override
    public void run() {
        if (selected != null) {
            CutterController cutterWaveHandler = cutterWaveHandlerMap.get(selected);
            if (cutterWaveHandler != null) {
                cutterWaveHandler.adjustPlayerToRange();
            }
        }
    }
}
