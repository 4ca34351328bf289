package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

import java.util.List;

/** A legal text read from the app's JSON assets: title, labelled paragraphs and a closing line. */
public class PrivacyData extends BaseEntity {
    public String title;
    public List<PrivacyDataItem> contentList;
    public String end;

    public String getTitle() {
        return title;
    }

    public List<PrivacyDataItem> getContentList() {
        return contentList;
    }

    public String getEnd() {
        return end;
    }

    public static class PrivacyDataItem extends BaseEntity {
        public String label;
        public String content;

        public String getLabel() {
            return label;
        }

        public String getContent() {
            return content;
        }
    }
}
