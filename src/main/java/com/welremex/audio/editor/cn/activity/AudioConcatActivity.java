/*
 * Shows several audio tracks in one scrolling list and joins them into one mp3 on export. Each row
 * has its own waveform cutter, preset-length panel and player panel. onCreate calls initView to
 * create the single shared AudioPlayer and the three controller maps, then initData turns every
 * MusicInfo from the intent into a SoundEditParams and inflates a row for it. The maps are keyed
 * by those params objects, so lifecycle and selection code can find each row's controllers. Only
 * the selected track is loaded into the shared player, has its player panel shown and drives a
 * visualizer.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.FfmpegCommands;
import app.ralletia.ui.CutSelectionPanel;
import app.ralletia.ui.CutterController;
import app.ralletia.ui.PlayerControlPanel;
import app.ui.helper.ActivityHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.ControlScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 音频合并
 */
public class AudioConcatActivity extends BaseRalleTiaActivity implements View.OnClickListener {

    /**
     * 音频列表
     */
    @BindView(R.id.audio_concat_list)
    public ControlScrollView controlScrollView;
    /**
     * Holds the native banner that onCreate fills after the rows are built.
     */
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    /**
     * Rows are appended here in the order of the intent's track list.
     */
    @BindView(R.id.group_audio_contact)
    public LinearLayout groupAudioContact;
    /**
     * This activity is the button's click listener, so a click on it starts the export.
     */
    @BindView(R.id.btn_concat_export)
    public Button btnConcatExport;

    /**
     * Set in onCreate before initData, which needs it to inflate each row.
     */
    public LayoutInflater layoutInflater;
    /**
     * The three maps are created in initView and filled by initItemView, so initView has to run
     * before initData. A row reuses any controller already stored for its params.
     */
    public Map<SoundEditParams, CutterController> cutterWaveHandlerMap;
    public Map<SoundEditParams, CutSelectionPanel> cutterTimePartHandlerMap;
    public Map<SoundEditParams, PlayerControlPanel> playerControlPanelMap;
    public List<SoundEditParams> soundEditParamsList;
    /**
     * Preset choices shared by every CutSelectionPanel. -1 selects the whole track; other values
     * are window lengths compared against soundMax, which is in seconds.
     */
    public List<Integer> cutTimeData;
    /**
     * One player serves all rows; setSelected loads whichever track is picked.
     */
    public AudioPlayer audioPlayer;
    /**
     * The track whose panel is open and which the player holds, or null when none is picked.
     */
    public SoundEditParams selected;

    /**
     * Durations arrive in milliseconds and are stored as seconds, so a 183500 ms track gets
     * soundMax 183.5. The later start and end setters take effect: every track starts selected
     * from 0 to its full length, at full volume and normal speed, with no fades.
     */
    private SoundEditParams createSoundEditParams(MusicInfo musicInfo) {
        SoundEditParams soundEditParams = new SoundEditParams();
        soundEditParams.setPath(musicInfo.getPath());
        soundEditParams.setVideoVolume(100);
        soundEditParams.setAudioVolume(100);
        soundEditParams.setFadeEffect(false);
        soundEditParams.setLoop(false);
        soundEditParams.setSoundStartS(0.f);
        soundEditParams.setSoundEnds(0.f);
        soundEditParams.setSoundMax(musicInfo.getDuration() / 1000.f);
        soundEditParams.setSoundStartS(0.f);
        soundEditParams.setSoundEnds(musicInfo.getDuration() / 1000.f);
        soundEditParams.setSoundName(musicInfo.getName());
        soundEditParams.setFadeStartDuration(0);
        soundEditParams.setFadeEndDuration(0);
        soundEditParams.setContains(true);
        soundEditParams.setSpeed(1.0f);
        return soundEditParams;
    }

    /**
     * The suffix is added before dstFileName is read for the command, and the whole params list
     * goes to the concat builder in list order.
     */
    private void execute() {
        addOutputSuffix(".mp3");
        videoEditorHandler.executeCommand(FfmpegCommands.buildConcatCommand(dstFileName, soundEditParamsList), new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                // Success goes to the shared success handling; failure shows a notice, logs the
                // message and reports it to analytics.
                if (success){
                    successHandle();
                } else {
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(getContext(), errorMsg);
                }
                // Runs after either branch, so the concat timing is recorded for failures too.
                costTime("concat");
            }
        });
    }

    /**
     * A missing extra fails at getData. An empty track list adds no rows and then fails at get(0)
     * when the output name is built.
     */
    private void initData() {
        MusicInfoBox musicInfoBox = (MusicInfoBox) getIntent().getSerializableExtra("musicInfoBox");
        List<MusicInfo> musicInfos = musicInfoBox.getData();
        soundEditParamsList = new LinkedList<>();
        for (int i = 0; i < musicInfos.size(); i++) {
            SoundEditParams soundEditParams = createSoundEditParams(musicInfos.get(i));
            soundEditParamsList.add(soundEditParams);
            initItemView(soundEditParams);
        }
        updatePlayThread();
        // For three tracks the button reads 开始合成, a line break, then 共（3）段.
        btnConcatExport.setText("开始合成\n共（" + musicInfos.size() + "）段");
        // The output is named after the first track and placed in the edit folder; execute adds
        // the .mp3 suffix.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(musicInfos.get(0).getPath(), false);
    }

    /**
     * Controllers come from the maps when present, and are created and stored otherwise. They are
     * then cross-wired so the wave, the player panel and the preset panel stay in step. The row is
     * appended, and its player panel is shown only if this params object is the current selection.
     */
    private void initItemView(final SoundEditParams soundEditParams) {
        View view = layoutInflater.inflate(R.layout.item_audio_concat, null);
        CutterController cutterController = cutterWaveHandlerMap.get(soundEditParams);
        CutSelectionPanel cutSelectionPanel = cutterTimePartHandlerMap.get(soundEditParams);
        PlayerControlPanel playerControlPanel = playerControlPanelMap.get(soundEditParams);

        ((TextView) view.findViewById(R.id.tv_filename)).setText("文件名:"+soundEditParams.getSoundName());
        if (cutterController == null) {
            // Wired to the shared player, the row's wave group and this track's params; the scroll
            // view is passed in as its parent group.
            cutterController = new CutterController(isRecordPermission(),view.findViewById(R.id.group_cut_wave), audioPlayer, soundEditParams);
            cutterController.setParentGroup(controlScrollView);
            cutterWaveHandlerMap.put(soundEditParams, cutterController);
        }
        if (cutSelectionPanel == null) {
            cutSelectionPanel = new CutSelectionPanel(this, view.findViewById(R.id.group_time_part), cutTimeData);
            cutterTimePartHandlerMap.put(soundEditParams, cutSelectionPanel);
        }
        if (playerControlPanel == null) {
            playerControlPanel = new PlayerControlPanel(this,view.findViewById(R.id.group_micro_setting),audioPlayer, soundEditParams);
            playerControlPanelMap.put(soundEditParams, playerControlPanel);
        }

        // Tapping the middle of the wave toggles this track's selection.
        cutterController.setMiddleClickListener(view1 -> setSelected(soundEditParams));
        updateCutterWave(cutterController, playerControlPanel, soundEditParams);
        updatePlayerControlPanel(playerControlPanel, cutterController, soundEditParams);
        updateCutterTimePart(cutSelectionPanel, cutterController, soundEditParams);
        groupAudioContact.addView(view);
        // The panel is hidden first and shown again only for the selected track, so at most one
        // panel is open.
        playerControlPanel.setPanelVisible(false);
        if (selected != null && selected == soundEditParams) {
            playerControlPanel.setPanelVisible(true);
        }
    }

    private void initView() {
        btnConcatExport.setOnClickListener(this);
        cutTimeData = new LinkedList<>();
        cutTimeData.add(-1);
        cutTimeData.add(5);
        cutTimeData.add(25);
        cutTimeData.add(28);

        audioPlayer = new AudioPlayer();
        cutterWaveHandlerMap = new HashMap<>();
        cutterTimePartHandlerMap = new HashMap<>();
        playerControlPanelMap = new HashMap<>();
    }

    /**
     * Time -1, or a length not shorter than the track, selects the whole track; otherwise a window
     * of that length is centred. Example: on a 60 s track, 25 gives start (60 - 25) / 2 = 17.5 and
     * end 42.5. On a 20 s track, 25 or 28 selects 0 to 20.
     */
    private void updateCutterTimePart(final CutSelectionPanel cutSelectionPanel, final CutterController cutterController, final SoundEditParams soundEditParams) {
        cutSelectionPanel.setListener(time -> {
            if (time == -1 || time >= soundEditParams.getSoundMax()) {
                cutterController.setThumbPositions(0, soundEditParams.getSoundMax());
            } else {
                // centre a window of the chosen length inside the whole track
                float pos = time * 1.0f;
                float start = (soundEditParams.getSoundMax() - pos) / 2.f;
                float end = pos + start;
                cutterController.setThumbPositions(start, end);
            }
        });
    }

    /**
     * Moving the wave thumbs pushes the same params object into the player panel.
     */
    private void updateCutterWave(final CutterController cutterController, final PlayerControlPanel playerControlPanel, final SoundEditParams soundEditParams) {
        cutterController.setListener(() -> playerControlPanel.setParams(soundEditParams));
    }

    /**
     * Panel edits move the wave thumbs to the params' current start and end, closing the loop with
     * updateCutterWave.
     */
    private void updatePlayerControlPanel(final PlayerControlPanel playerControlPanel, final CutterController cutterController, final SoundEditParams soundEditParams) {
        playerControlPanel.setListener(() -> cutterController.setThumbPositions(soundEditParams.getSoundStartS(), soundEditParams.getSoundEnds()));
    }

    @Override
    public void onClick(View v) {
        execute();
        EventTracker.onEvent(this, "AudioConcatStart", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, and layoutInflater must be set before initData
        // inflates rows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_concat);
        ActivityHelper.applyStatusBar(this);
        layoutInflater = LayoutInflater.from(this);
        setTitle("音频合成");
        initView();
        initData();
        showAudioConcatNativeBanner(adContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every track's visualizer is released, those of tracks selected earlier too.
        audioPlayer.release();
        for (CutterController cutterController : cutterWaveHandlerMap.values()) {
            cutterController.releaseVisualizer();
        }
    }

    /**
     * Only the selected track's visualizer is paused, since setSelected starts one only for that
     * track.
     */
    @Override
    public void onPause() {
        super.onPause();
        audioPlayer.pause();
        if (selected != null) {
            CutterController cutterController = cutterWaveHandlerMap.get(selected);
            if (cutterController != null) {
                cutterController.pauseVisualizer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the player is paused, the stored seek position is reapplied before the selected
        // visualizer resumes.
        if (!audioPlayer.isPlaying()) {
            audioPlayer.applySeekPosition();
        }
        if (selected != null) {
            CutterController cutterController = cutterWaveHandlerMap.get(selected);
            if (cutterController != null) {
                cutterController.resumeVisualizer();
            }
        }
    }

    /**
     * Delegates to the selected track's controller. Nothing happens when no track is selected or
     * it has no controller.
     */
    @Override
    public void run() {
        if (selected != null) {
            CutterController cutterController = cutterWaveHandlerMap.get(selected);
            if (cutterController != null) {
                cutterController.adjustPlayerToRange();
            }

        }
    }

    /**
     * Picking the selected track again clears the selection and stops the player. Picking another
     * track loads its file, and once it is prepared its start and end in seconds become
     * millisecond seek and duration values (12.5 to 40.25 gives 12500 and 40250), and the row's
     * visualizer is attached. Panel visibility is updated at once, without waiting for
     * preparation.
     */
    public void setSelected(final SoundEditParams newSelection) {
        if (selected == newSelection) {
            selected = null;
            audioPlayer.stop();
        } else {
            selected = newSelection;
            audioPlayer.prepareWithCallback(selected.getPath(), new AudioPlayer.AudioPrepareCallback() {
                @Override
                public void call(int duration) {
                    // The long cast drops any fraction of a millisecond.
                    audioPlayer.setSeekPosition((long) (newSelection.getSoundStartS() * 1000));
                    audioPlayer.setDurationCache((long) (newSelection.getSoundEnds() * 1000));
                    audioPlayer.applySeekPosition();
                    final CutterController cutterController = cutterWaveHandlerMap.get(newSelection);
                    if (cutterController != null) {
                        cutterController.startVisualizer(audioPlayer);
                    }
                }
            });
        }
        // The selected row's panel is shown and all others are hidden; a row with no stored panel
        // is skipped.
        for (SoundEditParams soundEditParams : soundEditParamsList) {
            PlayerControlPanel playerControlPanel = playerControlPanelMap.get(soundEditParams);
            if (playerControlPanel != null) {
                if (selected != null && selected == soundEditParams) {
                    playerControlPanel.setPanelVisible(true);
                } else {
                    playerControlPanel.setPanelVisible(false);
                }
            }
        }
    }


}
