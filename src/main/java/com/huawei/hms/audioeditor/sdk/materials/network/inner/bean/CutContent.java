/*
 * Describes one downloadable audio item as decoded from a JSON reply: its name, cover pictures,
 * download and preview addresses, duration, checksum and extra parameters. Gson writes the public
 * fields directly and the accessors only read or replace them, so the values arrive as the server
 * sent them, with no checks and no defaults beyond Java's own.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.bean;

import com.google.gson.annotations.SerializedName;
import com.huawei.hms.audioeditor.common.network.http.ability.component.json.JsonBean;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class CutContent extends JsonBean {

    /**
     * Stays 0 when the reply omits it, as does duration, since missing primitives keep their
     * defaults.
     */
    public int type;

    /**
     * 内容名称
     */
    public String contentName;

    /**
     * 封面图片
     */
    public List<Pic> picList;

    /**
     * 音频下载地址
     */
    public String url;

    /**
     * Carries no annotation, so it binds to the JSON key contentId by field name.
     */
    public String contentId;

    /**
     * 资源时长
     */
    public int duration;

    /**
     * 音频文件checkSum
     */
    @SerializedName("checkSum")
    public String fileCheckSum;


    /**
     * 扩展属性
     */
    public List<Param> params;

    /**
     * 音效描述
     */
    public String description;

    /**
     * 音效试听url
     */
    public String previewUrl;

    public CutContent() {
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the number exactly as the server sent it; this class does no unit conversion.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Returns the value Gson read from the JSON key "checkSum", which the annotation maps onto
     * this field.
     */
    public String getFileCheckSum() {
        return fileCheckSum;
    }

    public List<Param> getParams() {
        return params;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileCheckSum(String fileCheckSum) {
        this.fileCheckSum = fileCheckSum;
    }

    /**
     * Keeps the caller's list itself rather than a copy, as the other list setter here does too.
     */
    public void setParams(List<Param> params) {
        this.params = params;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field, showing fileCheckSum under the label checksum, so log lines use a name
     * that matches neither the field nor the JSON key.
     */
    @Override
    public String toString() {
        return "CutContent{" + "type=" + type + ", contentName='" + contentName + '\'' + ", picList=" + picList
                + ", url='" + url + '\'' + ", contentId='" + contentId + '\'' + ", duration=" + duration + ", checksum='"
                + fileCheckSum + '\'' + ", params=" + params + ", description='" + description + '\'' + ", previewUrl='"
                + previewUrl + '\'' + '}';
    }
}
