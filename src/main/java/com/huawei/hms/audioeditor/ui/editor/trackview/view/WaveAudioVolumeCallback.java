/*
 * Receives the end of volume-data loading for one region of a wave track and hands the result to
 * the owning view's UI handler. On end it marks the region finished, then sends a message with
 * what 1, the region index in arg1 and the owner's volume data in obj. A failure is only logged,
 * and the region stays unfinished.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.os.Message;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioVolumeCallback;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public class WaveAudioVolumeCallback implements HAEAudioVolumeCallback {
    public final BaseWaveTrackView.VolumeRegion region;

    public WaveAudioVolumeCallback(BaseWaveTrackView.VolumeRegion region) {
        this.region = region;
    }

    @Override
    public void onAudioFail(int errorCode, String errorMessage) {
        SmartLog.e("WaveTrack", "updateVolumeObjects onAudioFail " + errorMessage);
    }

    @Override
    public void onAudioEnd() {
        BaseWaveTrackView.VolumeRegion.setFinished(region, true);
        Message msg = Message.obtain();
        msg.what = 1;
        // The index is narrowed to int to fit arg1.
        msg.arg1 = (int) BaseWaveTrackView.VolumeRegion.getIndex(region);
        msg.obj = BaseWaveTrackView.getVolumeData(region.owner);
        SmartLog.i("WaveTrack", "onAudioEnd send msg to ui !!!");
        region.owner.getUiHandler().sendMessage(msg);
    }
}
