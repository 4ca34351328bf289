/*
 * Static helpers that map inner network beans into the public MaterialsCut types: column lists
 * with one level of children, single content items, content pages with their next-page flag, and
 * content detail lists. It also builds a map from numeric material type codes to type names. The
 * class has no fields, so calls share no state.
 */
package com.huawei.hms.audioeditor.sdk.materials.network.utils;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutColumn;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.bean.CutColumn;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.bean.CutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columncontent.ColumnContentListResp;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.columnlist.ColumnListResp;
import com.huawei.hms.audioeditor.sdk.materials.network.inner.resp.material.contentdetail.ContentDetailResp;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutColumnResp;
import com.huawei.hms.audioeditor.sdk.materials.network.response.MaterialsCutContentResp;
import com.huawei.hms.audioeditor.sdk.util.KeepOriginal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Converts network responses into material column and content objects.
 */
@KeepOriginal
public class DataConvert {

    /**
     * Copies each top-level column and its direct children only, so grandchildren are not visited.
     * A null column list gives an empty list, but a null resp throws NullPointerException.
     */
    public static List<MaterialsCutColumn> columnResp2MTSContents(ColumnListResp resp) {
        List<MaterialsCutColumn> list = new ArrayList<>();
        if (resp.getCutColumnList() == null) {
            return list;
        }
        for (CutColumn column : resp.getCutColumnList()) {
            MaterialsCutColumn materialsColumn = new MaterialsCutColumn();
            materialsColumn.setColumnId(column.getColumnId());
            materialsColumn.setColumnName(column.getColumnName());
            materialsColumn.setType(column.getContentType());
            List<MaterialsCutColumn> children = new ArrayList<>();
            if (column.getChildren() != null) {
                for (CutColumn child : column.getChildren()) {
                    MaterialsCutColumn materialsChild = new MaterialsCutColumn();
                    materialsChild.setColumnId(child.getColumnId());
                    // Children take their name from getTitle, whereas top-level columns use
                    // getColumnName.
                    materialsChild.setColumnName(child.getTitle());
                    materialsChild.setType(child.getContentType());
                    children.add(materialsChild);
                }
                // setChildren runs only when the source has children, so a column without them
                // keeps the default children value of MaterialsCutColumn rather than an empty
                // list.
                materialsColumn.setChildren(children);
            }
            list.add(materialsColumn);
        }
        return list;
    }

    public static MaterialsCutColumnResp columnResp2MTSContentsResp(ColumnListResp resp) {
        MaterialsCutColumnResp materialsCutColumnResp = new MaterialsCutColumnResp();
        materialsCutColumnResp.setMaterialsCutColumnList(columnResp2MTSContents(resp));
        return materialsCutColumnResp;
    }

    /**
     * Returns null for null input; otherwise copies the fields across, with getUrl becoming the
     * download URL.
     */
    public static MaterialsCutContent content2MTSContent(CutContent content) {
        if (content == null) {
            return null;
        }
        MaterialsCutContent materialsCutContent = new MaterialsCutContent();
        materialsCutContent.setContentId(content.getContentId());
        materialsCutContent.setContentName(content.getContentName());
        materialsCutContent.setDuration(content.getDuration());
        materialsCutContent.setDownloadUrl(content.getUrl());
        materialsCutContent.setType(content.getType());
        String previewImageUrl = null;
        // The first picture's URL becomes the preview. An empty picture list leaves the preview
        // null, and a null picture list throws NullPointerException at the size call.
        if (content.getPicList().size() > 0) {
            previewImageUrl = content.getPicList().get(0).getUrl();
        }
        materialsCutContent.setPreviewImageUrl(previewImageUrl);
        return materialsCutContent;
    }

    /**
     * Checks getContentList for null but returns getMaterialList. The new empty list is returned
     * only when getContentList is null; otherwise the reply's own material list object is returned
     * without copying.
     */
    public static List<MaterialsCutContent> contentResp2MTSContents(ColumnContentListResp resp) {
        List<MaterialsCutContent> list = new ArrayList<>();
        if (resp.getContentList() == null) {
            return list;
        }
        return resp.getMaterialList();
    }

    /**
     * Passes the reply's hasNextPage through unchanged, so only a reply value of 1 later reads as
     * true in MaterialsCutContentResp.getHasNextPage.
     */
    public static MaterialsCutContentResp contentResp2MTSContentsResp(ColumnContentListResp contentListResp) {
        MaterialsCutContentResp materialsCutContentResp = new MaterialsCutContentResp();
        materialsCutContentResp.setContentList(contentResp2MTSContents(contentListResp));
        materialsCutContentResp.setHasNextPage(contentListResp.getHasNextPage());
        return materialsCutContentResp;
    }
    /**
     * Builds a new map on every call, covering codes 1 to 13, each mapped to a lowercase type
     * name. Changing the returned map affects no other caller, and a code outside 1 to 13 makes
     * get return null.
     */
    public static HashMap<Integer,String> getTypeFileMap(){
        HashMap<Integer,String> materialsTypeMap = new HashMap<>();
        materialsTypeMap.put(12, "audioeffect");
        materialsTypeMap.put(11, "audiomusic");
        materialsTypeMap.put(10,"canvas");
        materialsTypeMap.put(2,"effect");
        materialsTypeMap.put(3,"filter");
        materialsTypeMap.put(4,"sticker");
        materialsTypeMap.put(13,"template");
        materialsTypeMap.put(9,"textanimation");
        materialsTypeMap.put(8,"textbubble");
        materialsTypeMap.put(7,"textflower");
        materialsTypeMap.put(6,"textfont");
        materialsTypeMap.put(1,"videolong");
        materialsTypeMap.put(5,"videoshort");
        return materialsTypeMap;
    }
    /**
     * Overload for detail replies that converts each entry through content2MTSContent. A null
     * entry therefore becomes a null element, and a null content list gives an empty list.
     */
    public static List<MaterialsCutContent> contentResp2MTSContents(ContentDetailResp resp) {
        List<MaterialsCutContent> list = new ArrayList<>();
        if (resp.getContentList() == null) {
            return list;
        }
        for (CutContent content : resp.getContentList()) {
            list.add(content2MTSContent(content));
        }
        return list;
    }
}
