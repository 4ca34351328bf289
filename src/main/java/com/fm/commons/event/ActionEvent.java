package com.fm.commons.event;

import java.util.HashMap;
import java.util.Map;

/** An event on the bus: a type code and its attributes. */
public class ActionEvent {
    private final int type;
    private final Map<String, Object> attrs = new HashMap<>();

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public int getAttrInt(String key) {
        Object value = attrs.get(key);
        return value == null ? 0 : (Integer) value;
    }
}
