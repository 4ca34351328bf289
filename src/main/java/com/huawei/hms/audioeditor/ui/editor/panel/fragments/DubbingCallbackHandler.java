/*
 * Connects the AI dubbing engine's callbacks to the text-to-speech panel, and reads and changes
 * the panel only through the fragment's static accessors. Synthesized audio arrives in chunks,
 * which are written to a .pcm file named from the task id. When event 7 arrives, that file is
 * deleted if the task was interrupted, or converted to a .wav file and added to the panel's TTS
 * list if an audition is pending. Other events and errors switch the audition area between its
 * generating and idle looks, and speaker updates refill the speaker list. Widget changes are
 * posted with runOnUiThread, so they run on the main thread whichever thread delivers the
 * callback.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.AudioFileUtil;
import com.huawei.hms.audioeditor.ui.common.utils.TextStyleUtils;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;

import java.util.List;

/**
 * 处理AI配音相关的回调接口实现类
 */
public class DubbingCallbackHandler implements HAEAiDubbingCallback {
    /**
     * Panel whose views and state every callback reads and writes; it is set once in the
     * constructor.
     */
    public final AudioTextToSpeechPanelFragment ttsFragment;

    /**
     * 初始化构造函数
     *
     * @param f AudioTextToSpeechPanelFragment
     */
    public DubbingCallbackHandler(AudioTextToSpeechPanelFragment f) {
        this.ttsFragment = f;
    }

    /**
     * Turns an engine error into a toast and returns the panel to idle. Each listed code has its
     * own string, 4010 and 4011 share one, and any other code falls through to the generic
     * text_to_audio_error message. Resources come from getActivity(), so the fragment has to be
     * attached, and widgets are touched, so it must run on the main thread, which onError
     * arranges.
     */
    private void showDubbingError(HAEAiDubbingError error) {
        Context context = this.ttsFragment.getActivity();
        String errorMessage;

        // 根据错误码显示相应的错误信息
        switch (error.getErrorId()) {
            case 11301:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_1);
                break;
            case 11302:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_2);
                break;
            case 11303:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_3);
                break;
            case 11304:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_4);
                break;
            case 11305:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_5);
                break;
            case 11306:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_6);
                break;
            case 11307:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_7);
                break;
            case 11398:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_8);
                break;
            case 11399:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error_9);
                break;
            case 4010:
            case 4011:
                errorMessage = context.getResources().getString(R.string.error_4010);
                break;
            case 2002:
                errorMessage = context.getResources().getString(R.string.error_2002);
                break;
            case 80005:
                errorMessage = context.getResources().getString(R.string.error_80005);
                break;
            default:
                errorMessage = context.getResources().getString(R.string.text_to_audio_error);
                break;
        }

        // 弹出Toast显示错误信息
        TextStyleUtils.makeToast(this.ttsFragment.getContext(),errorMessage).show();

        // 重置相关UI状态
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setText(this.ttsFragment.getResources().getString(R.string.lag_audition));
        // The audition button is re-enabled so another audition can be started after the failure.
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setEnabled(true);
        AudioTextToSpeechPanelFragment.getAuditionProgressView(this.ttsFragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getTtsAdapter(this.ttsFragment).selectItem(0, false);

        // 隐藏加载动画对话框
        if (null != AudioTextToSpeechPanelFragment.getLoadingDialog(this.ttsFragment)) {
            // The loading flag is cleared together with hiding the dialog, so the fragment's state
            // matches what is on screen.
            AudioTextToSpeechPanelFragment.setLoading(this.ttsFragment,false);
            AudioTextToSpeechPanelFragment.getLoadingDialog(this.ttsFragment).hide();

        }

        // 关闭进度条对话框
        if (null != AudioTextToSpeechPanelFragment.getProgressDialog(this.ttsFragment) && AudioTextToSpeechPanelFragment.getProgressDialog(this.ttsFragment).isShowing()) {
            AudioTextToSpeechPanelFragment.getProgressDialog(this.ttsFragment).dismiss();
        }
    }


    /**
     * Idle look of the audition area, the opposite of showGeneratingState: waveform stopped and
     * hidden, progress hidden, and the button visible, labelled and enabled. onEvent posts it to
     * the main thread for event 4.
     */
    private void resetAuditionView() {
        // 停止音频播放并隐藏波形和进度条
        if (AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).isPlaying()) {
            AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).stop();
        }
        AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).setVisibility(View.GONE);
        AudioTextToSpeechPanelFragment.getAuditionProgressView(this.ttsFragment).setVisibility(View.GONE);

        // 显示音频播放按钮，设置文本为“试听”，并启用按钮
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setVisibility(View.VISIBLE);
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setText(this.ttsFragment.getResources().getString(R.string.lag_audition));
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setEnabled(true);
    }


    /**
     * Applies the refilled speaker list to the screen; onSpeakerUpdate posts it after replacing
     * the list contents.
     */
    private void refreshSpeakers() {

        // 如果selectedSpeakerId为-1，则将第一个item设为被选中，并将selectedSpeakerId设为第一个item的name对应的数值
        if (AudioTextToSpeechPanelFragment.getSelectedSpeakerId(this.ttsFragment) == -1) {
            // With no speaker chosen yet (-1), the first item becomes the selection and its name
            // is stored as the id. The list must therefore have a first item whose name parses as
            // an integer, or get or parseInt throws; for example, a first item named "3" makes the
            // selected id 3.
            AudioTextToSpeechPanelFragment.getSpeakerList(this.ttsFragment).get(0).setSelected(true);
            AudioTextToSpeechPanelFragment.setSelectedSpeakerId(this.ttsFragment,Integer.parseInt(AudioTextToSpeechPanelFragment.getSpeakerList(this.ttsFragment).get(0).getItem().getName()));

        }

        if (null != AudioTextToSpeechPanelFragment.getLoadingDialog(this.ttsFragment)) {
            AudioTextToSpeechPanelFragment.setLoading(this.ttsFragment,false);
            AudioTextToSpeechPanelFragment.getLoadingDialog(this.ttsFragment).hide();

        }

        if (AudioTextToSpeechPanelFragment.getEmptyView(this.ttsFragment) != null) {
            AudioTextToSpeechPanelFragment.getEmptyView(this.ttsFragment).setVisibility(View.GONE);
        }

        if (AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.ttsFragment) != null) {
            // An existing adapter only needs to redraw, because the list object it shows was
            // filled in place by onSpeakerUpdate.
            AudioTextToSpeechPanelFragment.getSpeakerAdapter(this.ttsFragment).notifyDataSetChanged();
        } else {
            AudioTextToSpeechPanelFragment.setSpeakerList(this.ttsFragment,AudioTextToSpeechPanelFragment.getSpeakerList(this.ttsFragment));

        }

    }

    @Override
    public void onRangeStart(String taskId, int start, int end) {
    }

    /**
     * Called for each synthesized chunk. The path depends only on the task id and the extension,
     * so every chunk of one task goes to the same .pcm file, and onEvent rebuilds that same path
     * to find it. Changing the naming here means changing it there too.
     */
    @Override
    public void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int offset, Pair<Integer, Integer> range, Bundle bundle) {
        // 将音频数据保存成.pcm文件，用于生成wav文件
        String savePath = DensityUtil.getAudioFilePath(taskId, ".pcm",this.ttsFragment.getContext());
        AudioFileUtil.saveAudioData(audioInfo.getAudioData(), savePath, true);
    }

    @Override
    public void onError(String taskId, HAEAiDubbingError error) {
        // All error handling touches widgets, so the whole of it is moved to the main thread.
        this.ttsFragment.requireActivity().runOnUiThread(() -> showDubbingError(error));

    }

    @Override
    public void onWarn(String taskId, HAEAiDubbingWarn warnCode) {
    }

    /**
     * For event 7, an interrupted task loses its .pcm file. An uninterrupted one is converted only
     * while an audition is pending; otherwise its .pcm file stays on disk untouched.
     */
    @Override
    public void onEvent(String taskId, int eventId, Bundle bundle) {
        // 事件7：合成结束
        if (eventId == 7) {
            // 获取是否中断的标志位
            boolean isInterrupted = bundle.getBoolean("interrupted", false);
            // 合成的PCM音频文件路径
            String pcmFilePath = DensityUtil.getAudioFilePath(taskId, ".pcm",this.ttsFragment.getContext());
            // 如果合成中断了，删除生成的音频文件
            if (isInterrupted) {
                AudioFileUtil.deleteAudioFile(pcmFilePath);
            }
            // 如果正在试听，则停止试听，将生成的PCM音频文件转换成WAV文件，并添加到列表中
            if (AudioTextToSpeechPanelFragment.isAuditionPending(this.ttsFragment) && !isInterrupted) {
                // The player is stopped before the new .wav is produced; that file is named from
                // the same task id as the .pcm.
                AudioTextToSpeechPanelFragment.getAudioPlayer(this.ttsFragment).stop();
                // The conversion takes fixed format arguments and returns a path. An empty or null
                // result skips adding to the list, but onDubbingFinished still runs.
                String savePath = FileUtil.convertPcm2Wav(pcmFilePath, DensityUtil.
                        getAudioFilePath(taskId, ".wav", this.ttsFragment.getActivity()), 16000, 2, 16);
                if (!TextUtils.isEmpty(savePath)) {
                    String[] saveFilePath = savePath.split("\\/");
                    // Keeps the last path segment as the item name; for example,
                    // /files/tts/abc.wav gives abc.wav.
                    String path = savePath.split("\\/")[saveFilePath.length - 1];
                    SmartLog.d("AiDubbing", "addEmotionTts:" + path);
                    // The list is changed on the main thread, not the SDK's callback thread.
                    this.ttsFragment.requireActivity().runOnUiThread(() ->
                            AudioTextToSpeechPanelFragment.getTtsAdapter(this.ttsFragment).addTtsItem(path, savePath, false));
                }
                // Runs whether or not the conversion produced a file, but only when an audition
                // was pending and the task was not interrupted.
                AudioTextToSpeechPanelFragment.onDubbingFinished(this.ttsFragment);
            }
        } else if (eventId == 1) {
            // 事件1：在主线程中显示生成状态
            this.ttsFragment.requireActivity().runOnUiThread(this::showGeneratingState);
        } else if (4 == eventId) {
            // Event 4 returns the audition area to its idle look on the main thread.
            this.ttsFragment.requireActivity().runOnUiThread(this::resetAuditionView);
        }

    }

    /**
     * Ids and names go to updateSpeakerData on the main thread, and that step is skipped when the
     * id list is empty. The item list is rebuilt here, keeping the current selected id, and
     * refreshSpeakers is then posted; a null or empty speakers list leaves the item list
     * untouched.
     */
    @Override
    public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> speakerIds, List<String> languageList) {
        // 如果speakerIds不为空，则在主线程中更新发音人数据
        if (speakerIds.size() > 0) {
            this.ttsFragment.requireActivity().runOnUiThread(() -> this.updateSpeakerData(speakerIds, languageList));
        }

        // 如果speakers不为空，则更新发音人列表并刷新显示
        if (null != speakers && speakers.size() > 0) {
            // Clear followed by addAll replaces the contents in place, so an adapter already
            // holding this list sees the new items once notified.
            AudioTextToSpeechPanelFragment.getSpeakerList(this.ttsFragment).clear();
            AudioTextToSpeechPanelFragment.getSpeakerList(this.ttsFragment).addAll(DensityUtil.buildSpeakerItems(speakers, AudioTextToSpeechPanelFragment.getSelectedSpeakerId(this.ttsFragment)));
            this.ttsFragment.requireActivity().runOnUiThread(this::refreshSpeakers);
        }

    }

    /**
     * Generating look, posted for event 1: the waveform is shown and started only if it is not
     * already playing, the progress is shown and the audition button is hidden.
     */
    private void showGeneratingState() {
        // 显示生成状态
        AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).setVisibility(View.VISIBLE);
        if (!AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).isPlaying()) {
            AudioTextToSpeechPanelFragment.getWaveformView(this.ttsFragment).start();
        }
        AudioTextToSpeechPanelFragment.getAuditionProgressView(this.ttsFragment).setVisibility(View.VISIBLE);
        // 隐藏试听按钮
        AudioTextToSpeechPanelFragment.getAuditionButton(this.ttsFragment).setVisibility(View.GONE);
    }

    /**
     * Stores the ids and language names in the fragment every time. They are pushed to the speaker
     * selector only when both the progress dialog and the selector exist.
     */
    private void updateSpeakerData(List speakerIds, List languageList) {
        AudioTextToSpeechPanelFragment.setSpeakerIds(this.ttsFragment,speakerIds);
        AudioTextToSpeechPanelFragment.setSpeakerNames(this.ttsFragment,languageList);
        if (null == AudioTextToSpeechPanelFragment.getProgressDialog(this.ttsFragment) || AudioTextToSpeechPanelFragment.getSpeakerSelector(this.ttsFragment) == null) {
            return;
        }
        AudioTextToSpeechPanelFragment.getSpeakerSelector(this.ttsFragment).updateSpeakers(speakerIds, AudioTextToSpeechPanelFragment.getSelectionState(this.ttsFragment));
    }


}
