package com.huawei.hms.audioatom.dom;

/**
 * A scene or sound-field choice: its name and the effect's type number.
 */
public class FieldParam extends BaseParam {

    public int fieldType;

    public FieldParam(String name, int fieldType) {
        super(name);
        this.fieldType = fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }
}
