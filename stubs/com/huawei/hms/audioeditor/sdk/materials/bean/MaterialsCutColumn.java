// Stand-in for the audio editor SDK's material column, as DataConvert fills it.
package com.huawei.hms.audioeditor.sdk.materials.bean;

import java.util.List;

public class MaterialsCutColumn {

    public String columnId;

    public String columnName;

    public int type;

    public List<MaterialsCutColumn> children;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MaterialsCutColumn> getChildren() {
        return children;
    }

    public void setChildren(List<MaterialsCutColumn> children) {
        this.children = children;
    }
}
