// Stand-in for the audio editor SDK's JSON object: named values in the order they were put.
package com.huawei.hms.audioeditor.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HwJsonObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return values.entrySet();
    }
}
