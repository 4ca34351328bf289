/*
 * Wraps the audio editor SDK's file effects (3D remix, noise reduction, scene, sound field and
 * pitch shift) behind one shared, lazily created instance. Callers get it through getInstance and
 * call initSDK to register the API key and set up the environment. Each start method then creates
 * its processor on first use and keeps it in a public field. The matching cancel method acts on
 * that same field and does nothing while it is still null. The list methods build option lists
 * that pair a display label with a remix type or an integer code.
 */
package com.huawei.hms.audioatom;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.audioatom.dom.FieldParam;
import com.huawei.hms.audioatom.dom.RemixParam;
import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.HAENoiseReductionFile;
import com.huawei.hms.audioeditor.sdk.HAESceneFile;
import com.huawei.hms.audioeditor.sdk.HAESoundFieldFile;
import com.huawei.hms.audioeditor.sdk.HAETempoPitch;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.remix.HAE3DRemixFile;
import com.huawei.hms.audioeditor.sdk.remix.HAE3DRemixSetting;
import com.huawei.hms.audioeditor.sdk.remix.RemixCallback;

import java.util.ArrayList;
import java.util.List;

public class HVAudioEditorPlugin {

    public HAETempoPitch haeTempoPitch;

    public HAESceneFile haeSceneFile;

    public HAENoiseReductionFile haeNoiseReductionFile;

    public HAESoundFieldFile haeSoundFieldFile;

    public HAE3DRemixFile hae3DRemixFile;

    /**
     * Shared singleton reference; release sets it to null, so the next getInstance builds a fresh
     * object.
     */
    public static HVAudioEditorPlugin hvEditorPlugin;

    /**
     * Static, so every instance reads the same flag; it turns true only once initSDK has finished,
     * and getInstance resets it to false whenever it creates a new object.
     */
    public static boolean isInit = false;

    /**
     * 获取该类的实例对象
     *
     * @return 该类的实例对象
     */
    public static HVAudioEditorPlugin getInstance() {
        // Creates the object on the first call or after release, and marks the SDK as
        // uninitialised, so initSDK has to run again for the new object.
        if (hvEditorPlugin == null) {
            hvEditorPlugin = new HVAudioEditorPlugin();
            isInit = false;
        }
        return hvEditorPlugin;
    }

    /**
     * 3D音频效果取消
     *
     */
    public void cancel3DRemix(Context application) {
        // The cache is cleared before the task is cancelled; until start3DRemix has run, the field
        // is null and nothing happens.
        if (hae3DRemixFile != null) {
            hae3DRemixFile.clearCache(application);
            hae3DRemixFile.cancel();
        }
    }

    /**
     * 降噪取消
     *
     */
    public void cancelNoiseReduction() {
        if (haeNoiseReductionFile != null) {
            haeNoiseReductionFile.cancel();
        }
    }

    /**
     * 场景取消
     *
     */
    public void cancelSceneField() {
        if (haeSceneFile != null) {
            haeSceneFile.cancel();
        }
    }

    /**
     * 声场取消
     *
     */
    public void cancelSoundField() {
        if (haeSoundFieldFile != null) {
            haeSoundFieldFile.cancel();
        }
    }

    /**
     * 变调变速取消
     *
     */
    public void cancelTempPitch() {
        if (haeTempoPitch != null) {
            haeTempoPitch.cancel();
        }
    }


    /**
     * 音乐3D音效 返回音乐3D音效效果列表
     * @return 音乐3D音效列表
     */
    public List<RemixParam> getRemixTypeList() {
        List<RemixParam> remixParams = new ArrayList<>();
        // Each entry pairs a display label with the SDK remix type that start3DRemix takes as its
        // type argument.
        remixParams.add(new RemixParam("动感节拍",HAE3DRemixSetting.RemixType.DYNAMIC_BEAT));
        remixParams.add(new RemixParam("立体沉浸",HAE3DRemixSetting.RemixType.IMMERSION_3D));
        remixParams.add(new RemixParam("极致环绕",HAE3DRemixSetting.RemixType.ULTRA_SURROUND));

        return remixParams;
    }

    /**
     * 场景音介绍 返回对应的场景特效列表
     * @return 场景音介绍 返回对应的场景特效列表
     */
    public List<FieldParam> getSceneFieldList(){
        List<FieldParam> sceneFields = new ArrayList<>();
        // The list order does not follow the codes: the third entry carries 3 and the fourth
        // carries 2, so from index 2 on an entry's list index and its code differ.
        sceneFields.add(new FieldParam("广播", 0));
        sceneFields.add(new FieldParam("电话听筒", 1));
        sceneFields.add(new FieldParam("留声机", 3));
        sceneFields.add(new FieldParam("水下", 2));
        return sceneFields;
    }

    /**
     * 声场音效介绍 返回对应的声音场景特效列表
     * @return 声音场景特效列表
     */
    public List<FieldParam> getSoundFieldList(){
        List<FieldParam> soundTypes = new ArrayList<>();
        // These codes also run out of order (1, 3, 2, 0), so the first entry's code is 1 and the
        // last entry's is 0; the code, not the index, is what startSoundField's position holds.
        soundTypes.add(new FieldParam("前置", 1));
        soundTypes.add(new FieldParam("宏大", 3));
        soundTypes.add(new FieldParam("聆听", 2));
        soundTypes.add(new FieldParam("宽广", 0));
        return soundTypes;
    }

    /**
     * 初始化Sdk
     *
     * @param context 上下文
     */
    public void initSDK(Context context) {
        // The key is read from the AppGallery Connect options under client/api_key and set before
        // initEnvironment runs; if any of these calls throws, isInit stays false.
        String key = AGConnectInstance.getInstance().getOptions().getString("client/api_key");
        HAEApplication.getInstance().setApiKey(key);
        HuaweiAudioEditor.create(context).initEnvironment();
        isInit = true;
    }

    /**
     * 判断是否初始化完成
     *
     * @return  是否初始化完成
     */
    public boolean isInitSDK() {
        return isInit;
    }

    /**
     * 释放单例及处理对象的引用
     *
     */
    public void release() {
        // Only the static reference and three of the processor fields are cleared here; isInit
        // keeps its value until getInstance next builds an object and resets it.
        hvEditorPlugin = null;//清空单例引用
        haeNoiseReductionFile = null;
        haeTempoPitch = null;
        haeSoundFieldFile = null;
    }


    /**
     * 音乐3D音效开始操作的时候
     *
     * @param type 音乐3D音效类型
     * @param audioPath 音频路径
     * @param outputDir 输出的目录
     * @param outputFileName 输出文件名称
     * @param callback 回调事件
     */
    public void start3DRemix(HAE3DRemixSetting.RemixType type, String audioPath, String outputDir, String outputFileName, RemixCallback callback) {
        if (hae3DRemixFile == null) {
            // Unlike the other effects, this processor comes from the SDK's own getInstance rather
            // than from a constructor.
            hae3DRemixFile = HAE3DRemixFile.getInstance();
        }
        // The setting is rebuilt on every call, so each task carries its own input path, output
        // directory, file name and type.
        HAE3DRemixSetting remixSetting = new HAE3DRemixSetting.Builder()
                .setRemixPath(audioPath)
                .setRemixOutDir(outputDir)
                .setRemixOutName(outputFileName)
                .setRemixType(type)
                .build();
        hae3DRemixFile.start3DRemixTask(remixSetting, callback);
    }

    /**
     * 降噪音效开始操作的时候
     *
     * @param audioPath 音频路径
     * @param outputDir 输出的目录
     * @param outputFileName 输出文件名称
     * @param callback 回调事件
     */
    public void startNoiseReduction(String audioPath, String outputDir, String outputFileName, ChangeSoundCallback callback) {
        if (haeNoiseReductionFile == null) {
            // Created once and then reused, so later calls and cancelNoiseReduction all work on
            // the same object.
            haeNoiseReductionFile = new HAENoiseReductionFile();
        }
        //对文件进行降噪
        haeNoiseReductionFile.applyAudioFile(audioPath, outputDir, outputFileName, callback);
    }

    /**
     * 场景音效开始操作的时候
     *
     * @param position 场景类型
     * @param audioPath 音频路径
     * @param outputDir 输出的目录
     * @param outputFileName 输出文件名称
     * @param callback 回调事件
     */
    public void startSceneField(int position, String audioPath, String outputDir, String outputFileName, ChangeSoundCallback callback) {
        if (haeSceneFile == null) {
            haeSceneFile = new HAESceneFile();
        }
        // The type is set on every call because the reused processor keeps whatever type the
        // previous call gave it.
        haeSceneFile.setTypeOfFile(position);
        //场景音效应用
        haeSceneFile.applyAudioFile(audioPath, outputDir, outputFileName, callback);
    }

    /**
     * 声场音效开始操作的时候
     *
     * @param position 声场类型
     * @param audioPath 音频路径
     * @param outputDir 输出的目录
     * @param outputFileName 输出文件名称
     * @param callback 回调事件
     */
    public void startSoundField(int position, String audioPath, String outputDir, String outputFileName, ChangeSoundCallback callback) {
        if (haeSoundFieldFile == null) {
            haeSoundFieldFile = new HAESoundFieldFile();
        }
        haeSoundFieldFile.setTypeOfFile(position);
        haeSoundFieldFile.applyAudioFile(audioPath, outputDir, outputFileName, callback);
    }

    /**
     * 变调变速音效开始操作的时候
     *
     * @param semitone 变调数据变化
     * @param audioPath 音频路径
     * @param outputDir 输出的目录
     * @param outputFileName 输出文件名称
     * @param callback 回调事件
     */
    public void startTempPitch(float semitone, String audioPath, String outputDir, String outputFileName, ChangeSoundCallback callback) {
        if (haeTempoPitch == null) {
            haeTempoPitch = new HAETempoPitch();
        }
        // Tempo is fixed at 1.0, so only the pitch varies; for example, semitone 2.0 becomes the
        // call (1.0, 2.0).
        haeTempoPitch.changeTempoAndPitchOfFile(1.0f, semitone);
        haeTempoPitch.applyAudioFile(audioPath, outputDir, outputFileName, callback);
    }

}
