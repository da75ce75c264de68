/*
 * Wraps one shared Gson instance that converts objects to JSON and back, turning parse failures
 * into a null result.
 */
package com.example.yibucar.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json与对象之间的转换
 */
public final class JsonUtils {

    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * 解析失败时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
