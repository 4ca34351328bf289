/*
 * Lets the user pick a sound from SoundListActivity, preview it and export a trimmed copy. The
 * pick returns through onActivityResult to selectSound, which prepares and plays the AudioPlayer,
 * sizes the CutterView to the track in seconds and resets soundEditParams to the full range.
 * Dragging the cutter thumbs calls onProgress, which moves playback and stores the new start and
 * end. Export writes a new file under AppConstants.editPath through VideoEditorHandler and
 * audioCut, then opens AudioPlayActivity on success.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ralletia.AppConstants;
import app.audio.ffmpeg.VideoEditHelper;
import app.ralletia.callback.EditorErrorCallback;

import com.fm.commons.util.FileUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.editor.VideoEditorHandler;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.CutterView;

public class RalleTiaActivity extends BaseViewActivity implements CutterView.CutterProgressListener {

    /**
     * Request code that ties the SoundListActivity launch to its result in onActivityResult.
     */
    public static final int ADD_SOUND_CODE = 9;
    @BindView(R.id.edit_group)
    public View editGroup;
    @BindView(R.id.time_start)
    public TextView tvTimeStart;
    @BindView(R.id.time_end)
    public TextView tvTimeEnd;
    @BindView(R.id.time_cut_view)
    public CutterView cutterView;

    public MusicInfo selected;
    public AudioPlayer audioPlayer;
    public SoundEditParams soundEditParams;

    public VideoEditorHandler videoEditorHandler;
    /**
     * Destination of the current export, read again inside the asynchronous callback.
     */
    public String dstAudio;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_edit);

        initView();

    }

    private void initView() {
        soundEditParams = new SoundEditParams();
        soundEditParams.setVideoVolume(100);
        soundEditParams.setFadeEffect(false);
        soundEditParams.setLoop(false);
        soundEditParams.setSoundStartS(0);
        // Start and end stay 0 until a sound is selected.
        soundEditParams.setSoundEnds(0);

        cutterView.setMinMiddleView(1f);
        cutterView.setShowMiddleText(true);
        // This activity receives thumb drags through onProgress.
        cutterView.setCutterProgressListener(this);
        // The middle label shows its time value formatted by SupportUtils.transformTime.
        cutterView.setCutterMiddleViewDrawer(time -> SupportUtils.transformTime(time));

        videoEditorHandler = new VideoEditorHandler(this);
    }


    private void selectSound(MusicInfo info) {
        this.selected = info;
        // The player is created on the first selection and reused for later ones. It is paused
        // before being prepared with the new path.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        audioPlayer.prepare(this.selected.getPath());
        // Milliseconds are divided by 1000 so the cutter, the end label and soundEditParams all
        // work in seconds.
        cutterView.setDuration(this.selected.getDuration() / 1000, false);
        cutterView.setContentString(SupportUtils.transformTime(this.selected.getDuration()/1000));
        // Each new selection resets the range to the whole track, and the thumbs are then placed
        // from it.
        soundEditParams.setSoundStartS(0);
        soundEditParams.setSoundEnds(this.selected.getDuration() / 1000);
        soundEditParams.setSoundName(selected.getName());
        tvTimeEnd.setText(SupportUtils.transformTime(this.selected.getDuration() / 1000));
        cutterView.setThumbPositions(soundEditParams.getSoundStartS(), soundEditParams.getSoundEnds());
        // Volume comes from videoVolume, which initView sets to 100.
        audioPlayer.setVolume(soundEditParams.getVideoVolume());
        audioPlayer.play();
        editGroup.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for ADD_SOUND_CODE, resultCode 0 and non-null data; the chosen MusicInfo
        // is read from the "musicInfo" extra.
        if (requestCode != ADD_SOUND_CODE) {
            return;
        }
        if (resultCode != 0) {
            return;
        }
        if (data == null) {
            return;
        }
        MusicInfo musicInfo = (MusicInfo) data.getSerializableExtra("musicInfo");
        selectSound(musicInfo);
    }

    @OnClick({R.id.btn_export, R.id.btn_select})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                // Opens the sound list; the pick comes back in onActivityResult under
                // ADD_SOUND_CODE.
                Intent intent = new Intent(this, SoundListActivity.class);
                startActivityForResult(intent, ADD_SOUND_CODE);
                break;
            case R.id.btn_export:
                // Names the output by the current time in milliseconds plus the source file's
                // suffix, and creates the file before the editor writes to it.
                dstAudio = AppConstants.editPath + "/" + System.currentTimeMillis() + FileUtils.getSuffix(selected.getPath());
                FileUtils.createFile(dstAudio);
                // Pauses the preview so it does not keep playing during export.
                audioPlayer.pause();
                videoEditorHandler.runEditorCallbackWithError(new EditorErrorCallback() {
                    @Override
                    public int execute(VideoEditHelper videoEditHelper) {
                        // Runs the cut with the current params; the returned int becomes the code
                        // passed to onFinished.
                        return audioCut(videoEditHelper, selected.getPath(), dstAudio, soundEditParams.getSoundStartS(), soundEditParams.getSoundEnds());
                    }

                    @Override
                    public void onFinished(int code, String errorMsg) {
                        // Code 0 is success: AudioPlayActivity gets the output path under both
                        // "uri" and "audioPath", and this activity finishes. Any other code shows
                        // the error message.
                        if (code == 0) {
                            Intent i = new Intent();
                            i.setClass(getContext(), AudioPlayActivity.class);
                            i.putExtra("uri", dstAudio);
                            i.putExtra("audioPath", dstAudio);
                            startActivity(i);
                            finish();
                        } else {
                            showNotice("剪辑失败," + errorMsg);
                        }

                    }
                });
                break;
        }
    }

    /**
     * Returns -1 without running the editor when the source cannot be prepared or has no audio
     * codec. Otherwise it cuts from startS for endS - startS seconds and returns the editor's
     * result; 10 to 35 gives 25 s starting at 10.
     */
    public int audioCut(VideoEditor editor, String original, String dstpath, float startS, float endS) {
        MediaInfo info = new MediaInfo(original);
        if (!info.prepare() || info.aCodecName == null) {
            return -1;
        }
        return editor.executeAudioCutOut(original, dstpath, startS, endS - startS);
    }


    @Override
    public void onBackPressed() {
        // audioPlayer is null until a sound has been selected, hence the check.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        super.onBackPressed();
    }

    @Override
    public void onProgress(int leftProgress, int rightProgress) {
        // Ignores drags until a sound is selected, since only then does audioPlayer exist.
        if (selected == null) {
            return;
        }
        // Thumb values are in seconds and the player takes milliseconds. A left thumb at 12.5
        // seeks to 12500, and a right thumb at 40 sets the duration cache to 40000.
        audioPlayer.setSeekPosition((long) (cutterView.getLeftThumbValue() *1000));
        audioPlayer.setDurationCache((long) (cutterView.getRightThumbValue() *1000));
        audioPlayer.applySeekPosition();

        // The stored range changes only when both converted values are non-negative; otherwise the
        // previous start and end remain.
        int startS = SupportUtils.float2IntTransform(cutterView.getLeftThumbValue());
        int endS = SupportUtils.float2IntTransform(cutterView.getRightThumbValue());
        if (startS >= 0 && endS >= 0) {
            soundEditParams.setSoundStartS(startS);
            soundEditParams.setSoundEnds(endS);
        }
    }


}
