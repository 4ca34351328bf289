// Stand-in for the audio editor SDK's JSON helpers, on Gson.
package com.huawei.hms.audioeditor.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Reads json's text as a T; null for empty text.
     */
    public static <T> T fromJson(Object json, Class<T> type) {
        return GSON.fromJson(String.valueOf(json), type);
    }

    /**
     * Reads a JSON array as a list of T.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> listFromJson(String json, Class<T> type) {
        return (List<T>) GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
