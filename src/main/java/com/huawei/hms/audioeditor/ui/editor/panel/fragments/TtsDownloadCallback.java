/*
 * Reacts to a download started from the space-render panel. The host activity's loading indicator
 * is hidden when the download starts, succeeds or fails. Success marks the fragment's download as
 * finished. Failure navigates to the menu fragment and shows a toast chosen from the error code
 * and the network state. The host activity must be an AudioClipsActivity, or the casts throw
 * ClassCastException.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.Toast;

import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.common.utils.TextStyleUtils;

import java.util.Locale;

/**
 * 处理文本到音频（TTS）下载过程的各种事件的回调
 */
public class TtsDownloadCallback implements DownloadCallback {

    public final AudioSpaceRenderPanelFragment downloadFragment;

    public TtsDownloadCallback(AudioSpaceRenderPanelFragment f) {
        this.downloadFragment = f;
    }

    private void dismissLoading() {
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getHostActivity(downloadFragment)).hideLoading();
    }

    @Override
    public void onDownloadStart() {
        // Hiding is posted to the main thread here, whereas onDownloadSuccess and onError call
        // hideLoading directly on whatever thread invokes them.
        AudioSpaceRenderPanelFragment.getHostActivity(downloadFragment).runOnUiThread(this::dismissLoading);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Progress updates ignored in this implementation.
    }

    /**
     * Only this path sets the finished flag; progress events and errors leave it unchanged.
     */
    @Override
    public void onDownloadSuccess() {
        // 隐藏加载动画
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getHostActivity(downloadFragment)).hideLoading();
        // 标记下载完成
        AudioSpaceRenderPanelFragment.setDownloadFinished(downloadFragment, true);
    }


    /**
     * 处理下载错误，
     *
     * @param errorCode    错误代码（错误码）
     * @param errorMessage 错误描述（错误消息）
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        // 获取当前 activity，并隐藏加载动画
        ((AudioClipsActivity) AudioSpaceRenderPanelFragment.getHostActivity(downloadFragment)).hideLoading();
        // 通过 NavController 导航到 RalleTiaMenuFragment
        AudioSpaceRenderPanelFragment.getNavController(downloadFragment).navigate(R.id.ralleTiaMenuFragment);
        // 判断错误码是否为4005
        if (String.valueOf(4005).equals(errorCode)) {
            // 错误码为4005时的提示信息
            String message = String.format(Locale.ROOT, downloadFragment.getString(R.string.text_to_audio_error_7));
            // 显示弹窗
            TextStyleUtils.makeToast(downloadFragment.getContext(),message,Toast.LENGTH_SHORT).show();
        } else {
            // 如果错误为其他类型，则根据网络连接状态显示相应提示信息
            if (!NetworkUtil.isNetworkConnected()) {
                // Codes other than 4005 are told apart only by connectivity: the offline message
                // here, the online one below.
                TextStyleUtils.makeToast(downloadFragment.getContext(), downloadFragment.getContext().getResources().getString(R.string.text_to_audio_error_2)).show();
            } else {
                TextStyleUtils.makeToast(downloadFragment.getContext(), downloadFragment.getContext().getResources().getString(R.string.text_to_audio_error_8)).show();
            }
        }
    }

}
