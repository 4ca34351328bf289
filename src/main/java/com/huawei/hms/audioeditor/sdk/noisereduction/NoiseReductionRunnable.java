/*
 * Runs a noise reduction job: it walks the audio source in fixed steps, optionally passes each PCM
 * segment through reduceNoise, and appends the result to the shared PCMFileHelper stream. Progress
 * and the outcome go to the optional ChangeSoundCallback. The NoiseReductionBase supplies the
 * cancel flag, the segment scale and the event record, which is reported on both cancel and
 * success. After all segments are written, the PCM stream is closed and converted to a WAV file,
 * and the PCM file is deleted before release.
 */
package com.huawei.hms.audioeditor.sdk.noisereduction;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventNoiseReductionInfo;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Noise reduction runnable
 */
public class NoiseReductionRunnable implements Runnable {

    private static final String TAG = "NoiseReductionBase";

    public final NoiseReductionBase noiseReduction;

    public final ChangeSoundCallback callback;

    /**
     * 构造方法
     *
     * @param noiseReduction 降噪
     * @param callback 回调
     */
    public NoiseReductionRunnable(NoiseReductionBase noiseReduction, ChangeSoundCallback callback) {
        this.noiseReduction = noiseReduction;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Creates the event record when it is absent, so the timestamp and result setters below
        // never hit null.
        if (noiseReduction.eventInfo == null) {
            noiseReduction.eventInfo = new EventNoiseReductionInfo();
        }
        // get start time
        long startTimeStamp = System.currentTimeMillis();
        noiseReduction.eventInfo.setStartTime(startTimeStamp);
        noiseReduction.eventInfo.setTimeStamp(startTimeStamp);
        // Positions are in the units of durationTime. Each step advances by segmentDuration times
        // the segment scale, while the read length passed to getPcmDataUseCache is that span
        // multiplied by 1000.
        long startTime = 0L;
        long segmentDuration = 40L;
        int progress = 0;
        long durationTime = noiseReduction.audioSource.getDurationTime() / 1000;
        // Only whole segments are read. With scale 1 and durationTime 1010, the starts are 0, 40 …
        // 960, and 1000 > 970 ends the loop, so the last 10 units are never read. A durationTime
        // under 40 skips the loop, which also keeps the progress division below from dividing by
        // zero.
        while (startTime <= durationTime - segmentDuration) {
            // Cancellation is checked once per segment. On cancel the job releases, notifies,
            // reports and returns without producing a WAV file.
            if (noiseReduction.isCancel) {
                SmartLog.i(TAG, "call cancel");
                // cancel
                noiseReduction.release();
                if (callback != null) {
                    callback.onCancel();
                }
                noiseReduction.eventInfo.setResultDetail("90001");
                noiseReduction.reportEvent(noiseReduction.eventType);
                return;
            }

            // calculate time segment
            long durationTimeMillsecond = (long) (noiseReduction.getSegmentScale() * (1000 * segmentDuration));
            // get pcm data by start time and duration time
            byte[] audioPackage = noiseReduction.audioSource.getPcmDataUseCache(startTime, durationTimeMillsecond);
            // An empty or null segment is only logged. startTime still advances, so a failed read
            // leaves a gap rather than being retried.
            if (audioPackage == null || audioPackage.length == 0) {
                SmartLog.e(TAG, "getPcmDataUseCache: audioPackage == null");
            } else {
                // Rounds to the nearest percent: startTime 480 of 1000 gives 48.5, which becomes
                // 48. onProgress fires only when the rounded value changes.
                int currentProgress = (int) (startTime * 100.0F / durationTime + 0.5f);
                if (currentProgress >= 100) {
                    currentProgress = 100;
                }
                if (currentProgress != progress) {
                    if (callback != null) {
                        callback.onProgress(currentProgress);
                    }
                    progress = currentProgress;
                }
                if (noiseReduction.isReduceEnabled) {
                    audioPackage = noiseReduction.reduceNoise(audioPackage);
                }
                // reduceNoise may return null, in which case the segment is left out of the
                // output.
                if (audioPackage != null) {
                    noiseReduction.pcmFileHelper.writePcmData(audioPackage);
                }
            }
            startTime += noiseReduction.getSegmentScale() * segmentDuration;
        }
        // close the pcm stream, convert it to wav and delete the pcm file
        PCMFileHelper pcmFileHelper = noiseReduction.pcmFileHelper;
        BufferedOutputStream outputStream = pcmFileHelper.mBufferedOutputStreamOne;
        if (outputStream != null) {
            try {
                // Closing flushes the buffered bytes into the PCM file, so it must happen before
                // the conversion below reads that file.
                outputStream.close();
                pcmFileHelper.mBufferedOutputStreamOne = null;
            } catch (IOException e) {
                SmartLog.e("PCMFileHelper", "mBufferedOutputStreamOne.close error " + e.getMessage());
            }
        }
        FileUtil.convertPcm2Wav(pcmFileHelper.pcmFileDir + File.separator + pcmFileHelper.pcmFileName,
                pcmFileHelper.wavFileDir + File.separator + pcmFileHelper.wavFileName, 44100, 2, 16);
        File pcmFile = new File(pcmFileHelper.pcmFileDir + File.separator + pcmFileHelper.pcmFileName);
        if (pcmFile.exists()) {
            SmartLog.d("PCMFileHelper", "deletePcmFile delete : " + pcmFile.delete());
        }
        // On success the event is reported before onSuccess and release runs last, whereas on
        // cancel release comes before onCancel.
        noiseReduction.eventInfo.setResultDetail("0");
        noiseReduction.reportEvent(noiseReduction.eventType);
        if (callback != null) {
            SmartLog.d(TAG, "onSuccess");
            callback.onSuccess(noiseReduction.outputDir + File.separator +
                    noiseReduction.outputFileName);
        }
        noiseReduction.release();
    }
}
