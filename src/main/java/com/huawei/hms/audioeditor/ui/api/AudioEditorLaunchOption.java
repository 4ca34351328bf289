/*
 * Holds the launch settings for the audio editor: draft id and draft mode, a cloud flag, an export
 * path, custom first- and second-level menu lists, and the audio files to open. The nested Builder
 * collects these values. Its build call passes draft id, mode, cloud flag and files to the
 * constructor, then assigns the menu lists and export path directly to the public fields. The
 * getters return the stored references without copying, and every field stays public and mutable
 * after construction.
 */
package com.huawei.hms.audioeditor.ui.api;

import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频编辑器参数配置
 */
public class AudioEditorLaunchOption {
    public String draftId;

    public boolean hasCloud;

    /**
     * The constructor overwrites this default with whatever it receives, including null. Only
     * Builder.setDraftMode maps null back to NOT_SAVE.
     */
    public DraftMode draftMode = DraftMode.NOT_SAVE;

    public String exportPath;

    /**
     * Stays null unless set afterwards, because the constructor does not take the menu lists or
     * the export path.
     */
    public List<Integer> customMenuList = null;

    public List<Integer> secondMenuList = null;

    /**
     * Keeps the caller's list itself. Neither the constructor nor the builder copies it, so later
     * changes to that list show through getFilePaths.
     */
    public ArrayList<AudioInfo> filePaths;

    /**
     * 构造方法
     *
     * @param draftId        草稿ID
     * @param draftMode      草稿模式
     * @param hasCloud       是否支持云空间
     * @param mediaFilePaths 音频，多个音频
     */
    public AudioEditorLaunchOption(String draftId, DraftMode draftMode, boolean hasCloud,
                                    ArrayList<AudioInfo> mediaFilePaths) {
        this.draftId = draftId;
        this.draftMode = draftMode;
        this.hasCloud = hasCloud;
        this.filePaths = mediaFilePaths;
    }

    /**
     * 获取草稿ID
     *
     * @return 草稿ID
     */
    public String getDraftId() {
        return draftId;
    }

    /**
     * 获取草稿模式
     *
     * @return 草稿模式
     */
    public DraftMode getDraftMode() {
        return draftMode;
    }

    /**
     * 获取导出路径
     *
     * @return 导出路径
     */
    public String getExportPath() {
        return exportPath;
    }

    /**
     * 获取音频
     *
     * @return 多个音频
     */
    public ArrayList<AudioInfo> getFilePaths() {
        return filePaths;
    }

    /**
     * 获取显示菜单
     *
     * @return 显示菜单
     */
    public List<Integer> getCustomMenuList() {
        return customMenuList;
    }

    /**
     * 获取二级菜单
     *
     * @return 二级菜单
     */
    public List<Integer> getSecondMenuList() {
        return secondMenuList;
    }

    /**
     * 是否待上云
     *
     * @return 是否待上云
     */
    public boolean isHasCloud() {
        return hasCloud;
    }

    /**
     * 草稿模式
     */
    @KeepOriginal
    public enum DraftMode {

        /**
         * 不保存到草稿
         */
        NOT_SAVE,
        /**
         * 保存到草稿
         */
        SAVE_DRAFT,
    }
    /**
     * Builder构造类
     */
    public static class Builder {
        public String draftId;

        /**
         * The Builder turns cloud support on by default, while direct construction requires the
         * caller to pass the flag.
         */
        public boolean hasCloud = true;

        public DraftMode draftMode = DraftMode.NOT_SAVE;

        public String exportPath;

        public ArrayList<AudioInfo> filePaths;

        public List<Integer> customMenuList;

        public List<Integer> secondMenuList;

        public Builder() {
        }

        /**
         * 设置编辑菜单布局
         *
         * @param customMenuList 展示在一级菜单
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setCustomMenuList(List<Integer> customMenuList) {
            this.customMenuList = customMenuList;
            return this;
        }
        /**
         * 设置草稿ID
         *
         * @param draftId 草稿ID
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        /**
         * 设置草稿模式
         *
         * @param draftMode 草稿模式
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setDraftMode(DraftMode draftMode) {
            // A null argument falls back to NOT_SAVE, so a null passed here never reaches the
            // built option.
            if (draftMode == null) {
                this.draftMode = DraftMode.NOT_SAVE;
            } else {
                this.draftMode = draftMode;
            }
            return this;
        }

        /**
         * 导出路径
         *
         * @param exportPath 导出路径
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setExportPath(String exportPath) {
            this.exportPath = exportPath;
            return this;
        }
        /**
         * 设置音频
         *
         * @param audioInfo 音频
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setFilePaths(ArrayList<AudioInfo> audioInfo) {
            this.filePaths = audioInfo;
            return this;
        }

        /**
         * 是否上云的类型
         *
         * @param isClound 是否待上云;true/false
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setHasCloud(boolean isClound) {
            this.hasCloud = isClound;
            return this;
        }

        /**
         * 设置二级菜单布局
         *
         * @param secondMenuList 展示在二级菜单
         *
         * @return Builder构造类
         */
        @KeepOriginal
        public Builder setSecondMenuList(List<Integer> secondMenuList) {
            this.secondMenuList = secondMenuList;
            return this;
        }
        /**
         * 构建AudioEditor配置
         *
         * @return AudioEditor配置
         */
        @KeepOriginal
        public AudioEditorLaunchOption build() {
            // Each call creates a new option, but it shares the same list references as the
            // builder. A later builder change to a list's contents therefore also affects options
            // already built.
            AudioEditorLaunchOption option = new AudioEditorLaunchOption(draftId, draftMode, hasCloud, filePaths);
            option.customMenuList = customMenuList;
            option.secondMenuList = secondMenuList;
            option.exportPath = exportPath;
            return option;
        }
    }
}
