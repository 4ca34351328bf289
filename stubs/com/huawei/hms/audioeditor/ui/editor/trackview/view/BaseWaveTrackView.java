// Stand-in for the audio editor UI kit's waveform track base: holds the audio asset and its trim,
// and loads the asset's volume curve on a worker thread; the curve arrives on the main thread
// (message 1 of getUiHandler(), sent by WaveAudioVolumeCallback) and is then drawn by subclasses.
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWaveTrackView extends BaseTrackView {

    /** 1 for a master (whole-file) track. */
    public final int trackType;

    public HAEAudioAsset asset;

    public float speed = 1f;

    public long trimIn;

    public long trimOut;

    public int initialZoomLevel;

    public int currentIndex = -1;

    public double trimStartWidth;

    public double trimEndWidth;

    public double paddingWidth;

    public long cutTime;

    public int pointerIndex = -1;

    /** The drawn volume curve, null until loaded. */
    public List<HAEAudioVolumeObject> volumeObjects;

    public final List<HAEAudioVolumeObject> visibleVolumeObjects = new ArrayList<>();

    public final List<Float> wavePoints = new ArrayList<>();

    public WaveTrackViewListener callback;

    /** Filled by the asset while loading. */
    private List<HAEAudioVolumeObject> volumeData;

    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                volumeObjects = new ArrayList<>((List<HAEAudioVolumeObject>) msg.obj);
                invalidate();
            }
        }
    };

    public BaseWaveTrackView(Activity activity, AudioEditor editorState, int trackType) {
        super(activity, editorState);
        this.trackType = trackType;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public void setCallback(WaveTrackViewListener callback) {
        this.callback = callback;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void onCutAudio(int start, int end, MotionEvent event) {
    }

    public void setVolume(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * The asset's length at its speed, in milliseconds.
     */
    public double getTotalLength() {
        return asset == null ? duration : asset.getOriginLength() / speed;
    }

    /**
     * Takes the asset's place and trim; a new asset starts loading its volume curve.
     */
    public void setAsset(HAEAudioAsset asset) {
        if (this.asset == asset) {
            return;
        }
        this.asset = asset;
        startTime = asset.getStartTime();
        duration = asset.getDuration();
        trimIn = asset.getTrimIn();
        trimOut = asset.getTrimOut();
        speed = asset.getSpeed();
        volumeObjects = null;
        List<HAEAudioVolumeObject> data = new ArrayList<>();
        volumeData = data;
        VolumeRegion region = new VolumeRegion(this, 0);
        new Thread(() -> asset.getAudioVolumeObjects(data, new WaveAudioVolumeCallback(region)), "WaveTrack")
            .start();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public static List<HAEAudioVolumeObject> getVolumeData(BaseWaveTrackView owner) {
        return owner.volumeData;
    }

    /**
     * One span of the track whose volume curve is loaded.
     */
    public static class VolumeRegion {
        public final BaseWaveTrackView owner;

        public final long index;

        public volatile boolean finished;

        public VolumeRegion(BaseWaveTrackView owner, long index) {
            this.owner = owner;
            this.index = index;
        }

        public static void setFinished(VolumeRegion region, boolean finished) {
            region.finished = finished;
        }

        public static long getIndex(VolumeRegion region) {
            return region.index;
        }
    }
}
