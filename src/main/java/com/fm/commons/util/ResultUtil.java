package com.fm.commons.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/** Reads the backend's JSON answers. */
public class ResultUtil {
    private static final Gson gson = new Gson();

    public static <T> T getDomain(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** One top-level value of a JSON object: numbers come as Double, objects as Map. */
    @SuppressWarnings("unchecked")
    public static <T> T getResult(String json, String key) {
        Map<String, Object> map = gson.fromJson(json, Map.class);
        return map == null ? null : (T) map.get(key);
    }
}
