package com.melvotia.lpt.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON request bodies with Gson (default settings: null values are left out).
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so this single instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Passing the type keeps generic element types that the object's runtime class would lose.
     */
    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }
}
