/*
 * Applies a 3D spatial audio effect to an audio file in one of three modes: POSITION, ROTATION or
 * EXTENSION. The caller picks the mode in the constructor or with changeSpaceRenderMode, then
 * passes that mode's parameters to the matching setter. applyAudioFile loads the render model once
 * and checks that the chosen mode matches the last parameters set and that they are in range. It
 * then configures the stream engine and hands the file to the inherited processFile. changeSound,
 * the per-block hook overridden from the base class, runs each block through the space render
 * engine once that engine is initialized.
 */
package com.huawei.hms.audioeditor.sdk;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderParams;
import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;

public class HAESpaceRenderFile extends BaseFileApiProcess {
    public static final String TAG = "HAESpaceRenderFile";

    /**
     * 空间算法mode
     */
    public SpaceRenderMode spaceRenderMode;

    /**
     * Mode of the parameters most recently passed to a setter. Validation requires it to equal
     * spaceRenderMode, so parameters set for one mode are never used after switching to another.
     */
    public SpaceRenderMode paramsSpaceRenderMode;

    /**
     * 点模式 参数
     */
    public SpaceRenderPositionParams positionParams;

    /**
     * 环绕模式 参数
     */
    public SpaceRenderRotationParams rotationParams;

    /**
     * 延申模式 参数
     */
    public SpaceRenderExtensionParams extensionParams;

    public HAEAudioStreamEngine mAudioStreamEngine;

    public AudioStreamEngineWrapper audioPackageWrapper;

    public LocalModelManager mSpaceRenderModelManager;

    /**
     * True while the model is loading; applyAudioFile rejects new calls with 8001 during that
     * time. Both flags are volatile so a write from the download callback is visible to every
     * later read.
     */
    public volatile boolean initIng = false;

    /**
     * Set once the model loads, so later applyAudioFile calls skip loading. It is reset to false
     * on a load error so the next call retries.
     */
    public volatile boolean isInitSuccess = false;

    /**
     * Inclusive bounds for every x, y and z coordinate in position and rotation modes.
     */
    public static final float MIN = -5.0f;

    public static final float MAX = 5.0f;

    /**
     * Inclusive bounds for the extension radius.
     */
    public static final float MIN_RADIUS = 1.0f;

    public static final float MAX_RADIUS = 5.0f;

    /**
     * Construction method
     */
    public HAESpaceRenderFile() {
        // With this constructor spaceRenderMode stays null, so applyAudioFile fails with 2008
        // until changeSpaceRenderMode is called. 6 is the same value setApiType gives POSITION.
        apiType = 6;
        functionModule = "SpaceRender";
        haEventInfo = new EventAudioAbilityInfo();
        mAudioStreamEngine = new HAEAudioStreamEngine();
        audioPackageWrapper = new AudioStreamEngineWrapper(mAudioStreamEngine);
    }

    /**
     * Construction method
     */
    @KeepOriginal
    public HAESpaceRenderFile(SpaceRenderMode mode) {
        spaceRenderMode = mode;
        functionModule = "SpaceRender";
        haEventInfo = new EventAudioAbilityInfo();
        setApiType(mode);
        mAudioStreamEngine = new HAEAudioStreamEngine();
        audioPackageWrapper = new AudioStreamEngineWrapper(mAudioStreamEngine);
    }

    /**
     * Set 3D space point coordinates. Both X, Y and Z have a minimum of -5 and a maximum of 5.
     *
     * @param x 该点在3D空间里面x轴坐标，可取值范围为-5~5
     * @param y 该点在3D空间里面y轴坐标，可取值范围为-5~5
     * @param z 该点在3D空间里面z轴坐标，可取值范围为-5~5
     * @deprecated Replace with {@link #setSpacePositionParams(SpaceRenderPositionParams)} instead.
     */
    @KeepOriginal
    @Deprecated
    public void setSpacePoint(float x, float y, float z) {
        // Values are not range-checked here. Out-of-range coordinates are rejected only at apply
        // time, with 2008.
        setSpacePositionParams(new SpaceRenderPositionParams(x, y, z));
    }

    /**
     * 设置点模式的参数
     */
    @KeepOriginal
    public void setSpacePositionParams(SpaceRenderPositionParams params) {
        // Parameters cannot change while a file is being processed. The call is silently ignored
        // and the previous values stay in effect.
        if (checkIsWorking()) {
            return;
        }
        // Recording the mode lets validation detect a mismatch with spaceRenderMode. The values
        // themselves are checked only later, in applyAudioFile.
        paramsSpaceRenderMode = SpaceRenderMode.POSITION;
        positionParams = params;
    }

    /**
     * 裸眼 3D 环绕模式的参数
     */
    @KeepOriginal
    public void setRotationParams(SpaceRenderRotationParams params) {
        if (checkIsWorking()) {
            return;
        }
        // Overwrites the mode tag, so position parameters set earlier no longer pass validation
        // unless setSpacePositionParams is called again.
        paramsSpaceRenderMode = SpaceRenderMode.ROTATION;
        rotationParams = params;
    }

    /**
     * 3D空间延申模式的参数
     */
    @KeepOriginal
    public void setExtensionParams(SpaceRenderExtensionParams params) {
        if (checkIsWorking()) {
            return;
        }
        paramsSpaceRenderMode = SpaceRenderMode.EXTENSION;
        extensionParams = params;
    }

    /**
     * Applies space rendering to an audio file. The render model is loaded first if it is not yet initialized.
     *
     * @param inAudioPath path of the input audio file
     * @param outAudioDir directory of the output file
     * @param outAudioName name of the output file
     * @param changeSoundCallback result callback, may be null
     */
    @KeepOriginal
    public void applyAudioFile(String inAudioPath, String outAudioDir, String outAudioName,
        ChangeSoundCallback changeSoundCallback) {
        // Fails with 8001 when a file is already processing or the model is still loading.
        if (!checkIsWorking() && !initIng) {
            if (!isInitSuccess) {
                // Set before initEngine so that a second call made during loading is rejected.
                initIng = true;
                SpaceRenderModel spaceRenderModel = new SpaceRenderModel();
                mSpaceRenderModelManager = new LocalModelManager(spaceRenderModel);
                mSpaceRenderModelManager.initEngine(new DownloadCallback() {
                    @Override
                    public void onDownloadStart() {
                        SmartLog.d(TAG, "Model DownloadStart!");
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        SmartLog.d(TAG, "Model OnProgress : " + progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        // On success the pending request continues with the arguments captured
                        // from this call.
                        isInitSuccess = true;
                        initIng = false;
                        applyAudioFileInner(inAudioPath, outAudioDir, outAudioName, changeSoundCallback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        isInitSuccess = false;
                        initIng = false;
                        if (changeSoundCallback != null) {
                            // 1007 is used when errorCode is not a decimal integer. Otherwise the
                            // parsed value is passed on; for example, the string "42" yields 42.
                            int code = 1007;
                            try {
                                code = Integer.parseInt(errorCode);
                            } catch (NumberFormatException e) {

                            }
                            changeSoundCallback.onFail(code);
                        }
                    }
                });
            } else {
                // Model already loaded, so go straight to validation and processing.
                applyAudioFileInner(inAudioPath, outAudioDir, outAudioName, changeSoundCallback);
            }
        } else if (null != changeSoundCallback) {
            changeSoundCallback.onFail(8001);
        }
    }

    /**
     * Validates mode and parameters, then configures the space render engine and starts file
     * processing. Each failure is reported through extraCallback and nothing is processed: 2008
     * for a bad mode or bad parameters, 1008 when the model file is missing. tempPath and
     * targetPath receive the output directory and output name from applyAudioFile.
     */
    private void applyAudioFileInner(String srcPath, String tempPath, String targetPath, ChangeSoundCallback extraCallback) {
        if (spaceRenderMode == null || paramsSpaceRenderMode == null) {
            if (null != extraCallback) {
                extraCallback.onFail(2008);
            }
            return;
        }
        // The final else branch covers EXTENSION and any other non-null mode.
        if (SpaceRenderMode.POSITION == spaceRenderMode) {
            if (!isPositionParamsAvailable()) {
                if (null != extraCallback) {
                    extraCallback.onFail(2008);
                }
                return;
            }
        } else if (SpaceRenderMode.ROTATION == spaceRenderMode) {
            if (!isRotationParamsAvailable()) {
                if (extraCallback != null) {
                    extraCallback.onFail(2008);
                }
                return;
            }
        } else if (!isExtensionParamsAvailable()) {
            if (extraCallback != null) {
                extraCallback.onFail(2008);
            }
            return;
        }
        SpaceRenderParams spaceRenderParams = new SpaceRenderParams();
        // This local value (1, 2 or 3 per mode) is what initSpaceRender receives. It hides the
        // inherited apiType field, which setApiType sets to 6, 10 or 11 instead.
        int apiType = 1;
        if (SpaceRenderMode.POSITION == spaceRenderMode) {
            spaceRenderParams.setX(positionParams.getX());
            spaceRenderParams.setY(positionParams.getY());
            spaceRenderParams.setZ(positionParams.getZ());
            apiType = 1;
            haEventInfo.setType("position");
        } else if (SpaceRenderMode.ROTATION == spaceRenderMode) {
            spaceRenderParams.setX(rotationParams.getX());
            spaceRenderParams.setY(rotationParams.getY());
            spaceRenderParams.setZ(rotationParams.getZ());
            spaceRenderParams.setSurroundTime(rotationParams.getSurroundTime());
            spaceRenderParams.setSurroundDirection(rotationParams.getSurroundDirection());
            apiType = 2;
            haEventInfo.setType("rotation");
        } else {
            // Extension mode sets only radius and angle; x, y and z are not set here.
            spaceRenderParams.setExtRadius(extensionParams.getExtRadius());
            spaceRenderParams.setExtAngle(extensionParams.getExtAngle());
            apiType = 3;
            haEventInfo.setType("extension");
        }

        // The path comes from the manager created during model loading. A null or empty path, or a
        // file absent on disk, fails with 1008 before the engine is touched.
        String modelFilePath = mSpaceRenderModelManager.getModelFilePath();
        if (TextUtils.isEmpty(modelFilePath) || !new File(modelFilePath).exists()) {
            if (null != extraCallback) {
                extraCallback.onFail(1008);
            }
            return;
        }
        // The engine is configured before processFile, so changeSound finds it initialized and
        // renders blocks instead of passing them through.
        mAudioStreamEngine.initSpaceRender(modelFilePath, apiType, spaceRenderParams);
        super.processFile(HAEApplication.getInstance().getAppContext(), srcPath, tempPath, targetPath, extraCallback);
    }

    @Override
    public byte[] changeSound(byte[] rawData, int dataLen) {
        byte[] changeAudioData = rawData;
        // Until initSpaceRender has succeeded, the block is returned unchanged and audio passes
        // through unrendered.
        if (mAudioStreamEngine.isSpaceRenderInitialized()) {
            changeAudioData = audioPackageWrapper.spaceRenderApply(rawData, dataLen);
        }
        return changeAudioData;
    }

    @Override
    public void release() {
        // Releases the base class first, then the space render engine. isInitSuccess is kept, so
        // the next apply skips model loading.
        super.release();
        mAudioStreamEngine.releaseSpaceRender();
    }

    @KeepOriginal
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 设置空间算法类型
     */
    @KeepOriginal
    public void changeSpaceRenderMode(SpaceRenderMode mode) {
        // An unchanged mode is a no-op. Stored parameters are kept, so after a switch the setter
        // for the new mode must be called, or apply fails with 2008.
        if (spaceRenderMode != mode) {
            spaceRenderMode = mode;
            setApiType(mode);
        }
    }

    private boolean isPositionParamsAvailable() {
        // Mode tag mismatch: for example, spaceRenderMode POSITION after setRotationParams fails
        // here even if positionParams was set earlier.
        if (spaceRenderMode != paramsSpaceRenderMode) {
            return false;
        }
        if (positionParams == null) {
            return false;
        }
        return isPositionValueAvailable(positionParams.getX())
            && isPositionValueAvailable(positionParams.getY())
            && isPositionValueAvailable(positionParams.getZ());
    }

    private boolean isRotationParamsAvailable() {
        if (spaceRenderMode != paramsSpaceRenderMode) {
            return false;
        }
        if (rotationParams == null) {
            return false;
        }

        // Rotation needs all coordinates in -5..5, a direction of exactly 0 or 1, and a surround
        // time from 2 to 40 inclusive. For example, a time of 1 or a direction of 2 fails.
        return isPositionValueAvailable(rotationParams.getX())
            && isPositionValueAvailable(rotationParams.getY())
            && isPositionValueAvailable(rotationParams.getZ())
            && (rotationParams.getSurroundDirection() == 1 || rotationParams.getSurroundDirection() == 0)
            && rotationParams.getSurroundTime() >= 2 && rotationParams.getSurroundTime() <= 40;
    }

    private boolean isExtensionParamsAvailable() {
        if (spaceRenderMode != paramsSpaceRenderMode) {
            return false;
        }
        if (extensionParams == null) {
            return false;
        }
        // The radius range 1 to 5 is inclusive but the angle range is exclusive, so an angle of 0
        // or 360 is rejected while 359 passes.
        return extensionParams.getExtRadius() >= MIN_RADIUS && extensionParams.getExtRadius() <= MAX_RADIUS
            && extensionParams.getExtAngle() > 0 && extensionParams.getExtAngle() < 360;
    }

    private boolean isPositionValueAvailable(final float value) {
        // Inclusive range check. NaN fails both comparisons and is rejected.
        return value >= MIN && value <= MAX;
    }

    /**
     * Maps the mode to the inherited apiType: POSITION gives 6, ROTATION gives 10, and anything
     * else, including EXTENSION or null, gives 11.
     */
    private void setApiType(SpaceRenderMode mode) {
        if (mode == SpaceRenderMode.POSITION) {
            apiType = 6;
        } else if (mode == SpaceRenderMode.ROTATION) {
            apiType = 10;
        } else {
            apiType = 11;
        }
    }


}
