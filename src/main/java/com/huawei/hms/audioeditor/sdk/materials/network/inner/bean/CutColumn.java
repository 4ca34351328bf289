/*
 * Holds one column of a material catalogue as decoded from a JSON reply, with its child columns,
 * pictures and content items. Gson fills the public fields straight from the JSON, and the getters
 * and setters only read or replace them, so an instance is a plain mutable holder that callers
 * share by reference.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.inner.bean;

import com.google.gson.annotations.SerializedName;
import com.huawei.hms.audioeditor.common.network.http.ability.component.json.JsonBean;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.List;

@KeepOriginal
public class CutColumn extends JsonBean {
    /**
     * Binds the JSON key "id" to columnId; the other fields carry no annotation and bind by their
     * own field names.
     */
    @SerializedName("id")
    public String columnId;
    public String columnName;
    public String rootType;
    public List<Pic> picture;
    public String template;
    /**
     * Nests columns of the same type, so a reply forms a tree; a column whose JSON has no children
     * key keeps null here rather than an empty list.
     */
    public List<CutColumn> children;
    public List<CutContent> content;
    /**
     * Stays 0 when the key is absent, since a missing primitive keeps its default.
     */
    public int contentType;
    public String parentCode;
    public String parentId;
    public String title;

    public CutColumn() {
    }

    public List<CutColumn> getChildren() {
        return children;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<CutContent> getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentId() {
        return parentId;
    }

    public List<Pic> getPicture() {
        return picture;
    }

    public String getRootType() {
        return rootType;
    }

    public String getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getChildren.
     */
    public void setChildren(List<CutColumn> children) {
        this.children = children;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContent(List<CutContent> content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPicture(List<Pic> picture) {
        this.picture = picture;
    }

    public void setRootType(String rootType) {
        this.rootType = rootType;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field except children, so printing a column never walks its subtree; the picture
     * and content lists print through their own toString.
     */
    @Override
    public String toString() {
        return "CutColumn{" + "columnId='" + columnId + '\'' + ", columnName='" + columnName + '\'' + ", rootType='"
                + rootType + '\'' + ", picture=" + picture + ", template='" + template + '\'' + ", content=" + content
                + ", contentType=" + contentType + ", parentCode='" + parentCode + '\'' + ", parentId='" + parentId
                + '\'' + ", title='" + title + '\'' + '}';
    }
}
