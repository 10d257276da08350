/*
 * Shared Gson wrapper for the JSON strings exchanged with the page.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public final class GsonUtils {

    /**
     * HTML escaping is off, so characters such as < > & = appear literally in the JSON instead of
     * as unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object obj){
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> tClass){
        T t = null;
        try {
            t = gson.fromJson(json, tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }
}
