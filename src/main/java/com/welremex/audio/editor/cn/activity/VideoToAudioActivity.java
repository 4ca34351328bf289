/*
 * Lets the user pick a video, extracts its audio track to an mp3, trims that audio, and opens the
 * result in AudioPlayActivity. onCreate launches VideoEditGridActivity with request code 100.
 * onActivityResult probes the returned path, records whether an audio stream exists and the
 * rotation, and starts video playback. The extract button runs an ffmpeg extract command; on
 * success initEditAudio builds the MusicInfo, default SoundEditParams, an AudioPlayer and two
 * panels that keep each other's trim positions in step. The save button then runs a trim command
 * from those params into dstFileName, and onDestroy deletes the extracted file and releases the
 * players.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.media.MediaInfo2;
import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.AudioTagHelper;
import app.audio.ffmpeg.FfmpegCommands;
import app.ralletia.ui.CutSelectionPanel;
import app.ralletia.ui.CutterController;
import app.ralletia.ui.PlayerControlPanel;
import app.ralletia.storage.MusicListManager;
import app.video.player.VideoPlayerPresenter;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.impl.DataUpdateListener;
import com.welremex.audio.editor.cn.impl.CommandCallBack;
import com.welremex.audio.editor.cn.utils.RenameUtils;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.videoplayer.ExoPlayerControlView;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.ControlScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action0;

public class VideoToAudioActivity extends BaseRalleTiaActivity {

    @BindView(R.id.control_scrollview)
    public ControlScrollView controlScrollView;
    @BindView(R.id.exo_player_controller)
    public ExoPlayerControlView exoPlayerControlView;
    @BindView(R.id.group_edit)
    public View groupEdit;
    @BindView(R.id.group_cut_wave)
    public View groupCutWave;
    @BindView(R.id.btn_rename)
    public TextView btnRename;

    public VideoPlayerPresenter videoPlayer;
    /**
     * Set only in onActivityResult; extraction refuses to run while it is false.
     */
    public boolean hasAudio;
    public String videoPath;
    /**
     * Intermediate mp3 taken from the video; deleted in onDestroy.
     */
    public String sourceAudioPath;
    public MusicListManager soundManager;
    public MusicInfo musicInfo;
    /**
     * Shared by reference with both panels and read when the trim command is built, so panel edits
     * reach the output.
     */
    public SoundEditParams soundEditParams;
    public AudioPlayer audioPlayer;
    public CutterController cutterWaveHandler;
    public CutSelectionPanel cutterTimePartHandler;
    public PlayerControlPanel playerControlPanel;
    public String editAudioPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_2_audio);
        ActivityHelper.hideActionBar(this);
        ActivityHelper.lockPortrait(this);
        setTitle("视频提取音频");
        initWidget();
        // Picking starts immediately, because nothing can be shown until a video comes back.
        startSelectVideo();
    }

    private void initWidget() {
        videoPlayer = new VideoPlayerPresenter(this, findViewById(R.id.video_player_root));
        soundManager = BeanFactory.getBean(MusicListManager.class);
        // The edit controls and rename button stay hidden until extraction succeeds and
        // initEditAudio shows them.
        groupEdit.setVisibility(View.GONE);
        btnRename.setVisibility(View.INVISIBLE);
    }

    private void startSelectVideo() {
        // The request code 100 is matched in onActivityResult.
        startActivityForResult(new Intent(this, VideoEditGridActivity.class), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancel or missing data also finishes this activity, so backing out of the picker
            // leaves the whole flow.
            if (resultCode != RESULT_OK || data == null) {
                finish();
            } else {
                videoPath = data.getStringExtra("video");
                MediaInfo2 mediaInfo = FfmpegCommands.probeMedia(videoPath);
                if (mediaInfo == null) {
                    showNotice("视频源异常");
                    finish();
                } else {
                    // more than one stream means the video carries an audio track
                    if (mediaInfo.getStreams().size() > 1) {
                        hasAudio = true;
                    }
                    // read the rotation tag from the stream's side data
                    int rotation = 0;
                    // Rotation stays 0 when the key is absent. If several entries carry a
                    // rotation, the last one wins. Malformed JSON is treated like a bad source: a
                    // notice is shown, the activity finishes, and playback never starts.
                    if (mediaInfo.getStreamInfo().has("side_data_list")) {
                        try {
                            JSONArray sideDataList = mediaInfo.getStreamInfo().getJSONArray("side_data_list");
                            for (int i = 0; i < sideDataList.length(); i++) {
                                if (sideDataList.getJSONObject(i).has("rotation")) {
                                    rotation = sideDataList.getJSONObject(i).getInt("rotation");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNotice("视频源异常");
                            finish();
                            return;
                        }
                    }
                    // The rotation is handed to the player before playUri starts playback.
                    videoPlayer.setMetaRotation(rotation);
                    videoPlayer.playUri(exoPlayerControlView, videoPath);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Only pauses here; the players are released in onDestroy.
            videoPlayer.player.setPlayWhenReady(false);
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @OnClick({R.id.btn_get_source_audio, R.id.btn_get_edit_audio})
    public void onViewClick(View view) {
        // Both buttons log the same event name, and the "position" value tells them apart.
        Map<String, String> params;
        switch (view.getId()) {
            case R.id.btn_get_source_audio:
                executeGetSourceAudio();
                params = new HashMap<>();
                params.put("position", "提取音频");
                EventTracker.onEvent(this, "Video2AudioStart", params);
                break;
            case R.id.btn_get_edit_audio:
                executeEditAudio();
                params = new HashMap<>();
                params.put("position", "保存");
                EventTracker.onEvent(this, "Video2AudioStart", params);
                break;
        }
    }

    private void executeEditAudio() {
        // dstFileName was set in initEditAudio; the suffix is added just before the name is used
        // as the trim output.
        addOutputSuffix(".mp3");
        String command = FfmpegCommands.buildTrimCommand(
                musicInfo.getPath(), soundEditParams, dstFileName);
        videoEditorHandler.executeCommand(command, new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                if (success) {
                    // The success path is posted to the UI thread because it starts an activity
                    // and finishes this one.
                    SubscribeUtils.doOnUIThread(new Action0() {
                        @Override
                        public void call() {
                            AudioTagHelper audioTagHelper = new AudioTagHelper();
                            // Tags are passed to MediaOperation.updateAudio only when the helper
                            // finds some for the output file.
                            if (audioTagHelper.hasTags(dstFileName)) {
                                MediaOperation.updateAudio(getContext(), dstFileName, audioTagHelper.getTags());
                            }
                            Intent intent = new Intent();
                            intent.setClass(getContext(), AudioPlayActivity.class);
                            // The same output path is sent under both "uri" and "audioPath".
                            intent.putExtra("uri", dstFileName);
                            intent.putExtra("audioPath", dstFileName);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    // On failure the activity stays open so the user can retry, and the error text
                    // is reported through MobclickAgent.
                    showNotice("剪辑失败,我们已经统计到错误信息了，请尝试重新剪辑，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(getContext(), errorMsg);
                }
                // costTime runs after both success and failure.
                costTime("v2a");
            }
        });
    }

    private void executeGetSourceAudio() {
        // A video with a single stream has no audio to extract, so no command is built.
        if (!hasAudio) {
            showNotice("该视频没有检测到音轨文件，无法提取音频");
            return;
        }
        // The output file is named after the video, for example "clip.mp4" gives
        // editPath/clip.mp3 if getNameWithPath drops the suffix.
        sourceAudioPath = AppConstants.editPath + "/" + RenameUtils.getNameWithPath(videoPath, false) + ".mp3";
        // The command is run by videoEditorHandler, and the result arrives in onFinished.
        String command = FfmpegCommands.buildExtractAudioCommand(videoPath, sourceAudioPath);
        videoEditorHandler.executeCommand(command, new CommandCallBack() {
            @Override
            public void onFinished(boolean success, String errorMsg) {
                if (success) {
                    SubscribeUtils.doOnUIThread(new Action0() {
                        @Override
                        public void call() {
                            // The edit UI is built only after the extracted file exists, because
                            // createMusicInfo reads it.
                            initEditAudio();
                        }
                    });
                } else {
                    showNotice("提取失败,我们已经统计到错误信息了，请尝试重新提取，如果仍旧失败请等待新版本更新修复适配！");
                    logInfo("剪辑失败, method = audioSpeed, errorMsg : " + errorMsg);
                    MobclickAgent.reportError(getContext(), errorMsg);
                }
            }
        });
    }

    /**
     * Order matters here: the params and audioPlayer must exist before the two panels that share
     * them are created.
     */
    private void initEditAudio() {
        groupEdit.setVisibility(View.VISIBLE);
        musicInfo = soundManager.createMusicInfo(sourceAudioPath);

        soundEditParams = new SoundEditParams();
        soundEditParams.setVideoVolume(100);
        soundEditParams.setAudioVolume(100);
        soundEditParams.setFadeEffect(false);
        soundEditParams.setLoop(false);
        // The duration is treated as milliseconds, so 95500 gives 95.5 s for both the maximum and
        // the end. The initial selection therefore covers the whole track from 0.
        soundEditParams.setSoundMax(musicInfo.getDuration() / 1000f);
        soundEditParams.setSoundStartS(0f);
        soundEditParams.setSoundEnds(musicInfo.getDuration() / 1000f);
        soundEditParams.setSoundName(musicInfo.getName());
        soundEditParams.setFadeStartDuration(0);
        soundEditParams.setFadeEndDuration(0);
        soundEditParams.setContains(true);
        soundEditParams.setSpeed(1f);
        soundEditParams.setPath(musicInfo.getPath());

        audioPlayer = new AudioPlayer();
        audioPlayer.prepare(musicInfo.getPath());

        // Both panels share audioPlayer and soundEditParams, and each one's listener updates the
        // other, so drags on the wave and edits in the panel stay in step.
        initCutterWaveHandler();
        initPlayerControlPanel();

        btnRename.setVisibility(View.VISIBLE);
        // The output name comes from the extracted file's name without its suffix;
        // executeEditAudio adds ".mp3" later.
        dstFileName = AppConstants.editPath + "/" + RenameUtils.renameNoSuffix(sourceAudioPath, false);
    }

    private void initCutterWaveHandler() {
        cutterWaveHandler = new CutterController(isRecordPermission(), groupCutWave, audioPlayer, soundEditParams);
        cutterWaveHandler.setListener(new DataUpdateListener() {
            @Override
            public void update() {
                // playerControlPanel is assigned only after this listener is set, so this relies
                // on update not firing before initPlayerControlPanel has run.
                playerControlPanel.setParams(soundEditParams);
            }
        });
        cutterWaveHandler.setParentGroup(controlScrollView);
        // The visualizer started here is released in onDestroy.
        cutterWaveHandler.startVisualizer(audioPlayer);
    }

    private void initPlayerControlPanel() {
        playerControlPanel = new PlayerControlPanel(this, findViewById(R.id.group_micro_setting), audioPlayer, soundEditParams);
        playerControlPanel.setListener(new DataUpdateListener() {
            @Override
            public void update() {
                cutterWaveHandler.setThumbPositions(
                        soundEditParams.getSoundStartS(),
                        soundEditParams.getSoundEnds());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUtils.deleteByPath(sourceAudioPath);
        // videoPlayer is created in initWidget, while audioPlayer and cutterWaveHandler exist only
        // after a successful extraction, hence the separate null checks.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (cutterWaveHandler != null) {
            cutterWaveHandler.releaseVisualizer();
        }
    }
}
