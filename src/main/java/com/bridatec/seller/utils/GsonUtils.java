/*
 * Parses JSON into a List using a new Gson for each call; the caller casts the raw List to the
 * element type given by the TypeToken.
 */
package com.bridatec.seller.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * 将JSON数组字符串解析为List, type为对应的List类型(TypeToken)
     */
    @SuppressWarnings("rawtypes")
    public static List jsonToList(String json, Type type) {
        // Malformed JSON throws JsonSyntaxException, and a null string gives null.
        return new Gson().fromJson(json, type);
    }
}
