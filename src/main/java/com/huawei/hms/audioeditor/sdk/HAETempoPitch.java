/*
 * Changes the speed and pitch of an audio file through the inherited file processing, with
 * changeSound as the per-block hook. changeTempoAndPitchOfFile stores clamped speed and tone
 * values. changeSound builds the tempo and pitch engines from those values when it needs them,
 * then applies tempo and then pitch to each block, skipping a stage whose value is 1. release
 * frees both engines and clears the pitch parameters so they are rebuilt on the next run.
 */
package com.huawei.hms.audioeditor.sdk;

import androidx.annotation.NonNull;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.math.BigDecimal;

/**
 * 倍速变调
 */
public class HAETempoPitch extends BaseFileApiProcess {
    private static final String TAG = "HAETempoPitch";

    /**
     * Both default to 1, which leaves audio unchanged because changeSound skips a stage whose
     * value equals 1.
     */
    public float speed = 1f;
    public float tone = 1f;
    public AudioSpeedParameters tempoParams;
    public AudioSpeedParameters pitchParams;

    public final HAEAudioStreamEngine audioEngine;

    public final AudioStreamEngineWrapper audioEngineWrapper;

    /**
     * 实例化
     */
    @KeepOriginal
    public HAETempoPitch() {
        apiType = 9;
        functionModule = "TempoPitch";
        haEventInfo = new EventAudioAbilityInfo();

        audioEngine = new HAEAudioStreamEngine();
        audioEngineWrapper = new AudioStreamEngineWrapper(audioEngine);
    }

    @KeepOriginal
    public void applyAudioFile(@NonNull String srcPath, String tempPath, String targetPath,
                               ChangeSoundCallback extraCallback) {
        // Speed and tone must be set beforehand. The values in effect when changeSound builds the
        // engines are the ones used.
        super.processFile(HAEApplication.getInstance().getAppContext(), srcPath, tempPath, targetPath, extraCallback);
    }

    /**
     * Changes tempo and pitch of a block of audio data.
     *
     * @param audioData Audio data to be processed
     * @param actualRead actual read length
     * @return the processed audio data
     */
    @Override
    public byte[] changeSound(byte[] audioData, int actualRead) {
        byte[] outData = audioData;
        try {
            // The tempo engine is built when tempoParams is null or the engine reports it
            // uninitialized, using the current speed. The decode engine is also given the speed.
            if (null == tempoParams || null == mAudioDecodeEngine || !audioEngine.isAudioTempoInitialized()) {
                mAudioDecodeEngine.setSpeed(speed);
                tempoParams = new AudioSpeedParameters(speed, 1d, 1d, 44100, 2, 16);
                audioEngine.initAudioTempo(tempoParams);
                audioEngine.setAudioTempo(speed);
            }
            // The pitch engine is built the same way, with tone as the pitch factor and the speed
            // argument fixed at 1.
            if (null == pitchParams || null == mAudioDecodeEngine || !audioEngine.isAudioAdjustmentInitialized()) {
                pitchParams = new AudioSpeedParameters(1d, 1d, tone, 44100, 2, 16);
                audioEngine.initAudioAdjustment(pitchParams);
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "new PitchShift error : " + e.getMessage());
        }
        // Tempo runs first and pitch takes its output. With speed 2 and tone 1.5 the block is
        // time-scaled, then pitch-shifted; with both at 1 the input array is returned as is.
        if (isValueChanged(speed, 1f) && audioEngine.isAudioTempoInitialized()) {
            outData = audioEngine.processAudioTempo(audioData);
        }
        if (isValueChanged(tone, 1f) && audioEngine.isAudioAdjustmentInitialized()) {
            outData = audioEngineWrapper.audioAdjustApply(outData);
        }
        return outData;
    }

    /**
     * Sets the playback speed and the tone used when processing audio files.
     * Ignored while processing is running.
     *
     * @param fSpeed Playback speed, limited to 0.5-10, default value is 1.
     * @param fTone Tone of the audio, limited to 0.1-5, default value is 1.
     */
    @KeepOriginal
    public void changeTempoAndPitchOfFile(float fSpeed, float fTone) {
        if (checkIsWorking()) {
            return;
        }
        SmartLog.d(TAG, "setPitch speed and tone is " + fSpeed + "-" + fTone);
        // Out-of-range values are clamped. For example, (12, 7) gives speed 10 and tone 5, because
        // fTone is first lowered to 5 and then accepted. (0.2, 0.05) gives speed 0.5 and tone 0.1.
        if (fSpeed < 0.5f) {
            speed = 0.5f;
        }
        if (fSpeed > 10f) {
            speed = 10f;
        }
        if (fTone < 0.1f) {
            tone = 0.1f;
        }
        if (fTone > 5f) {
            fTone = 5f;
        }
        if (fSpeed >= 0.5f && fSpeed <= 10f) {
            speed = fSpeed;
        }
        if (fTone >= 0.1f && fTone <= 5f) {
            tone = fTone;
        }
        SmartLog.d(TAG, "mSpeed is " + speed);
        SmartLog.d(TAG, "mTone is " + tone);
    }

    /**
     * Compares via BigDecimal and treats a difference above 1e-6 as changed. For example, 1.0
     * against 1f is unchanged, while 1.5 differs by 0.5.
     */
    private boolean isValueChanged(float a, float b) {
        BigDecimal aa = BigDecimal.valueOf(a);
        BigDecimal bb = BigDecimal.valueOf(b);
        return Math.abs(aa.subtract(bb).floatValue()) > 0.000001;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    /**
     * Releases the tempo and pitch engines.
     */
    @Override
    public void release() {
        SmartLog.d(TAG, "release()");
        super.release();
        audioEngine.releaseAudioTempo();
        audioEngine.releaseAudioAdjustment();
        // Clearing pitchParams makes the next changeSound rebuild the pitch engine. tempoParams is
        // kept, so the tempo engine is rebuilt only through its other checks.
        pitchParams = null;
    }
}
