/*
 * Shared Gson wrapper that turns objects and lists into JSON and back, returning null instead of
 * throwing when the input text is malformed.
 */
package com.torrelia.care.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonSerializer {
	/**
	 * HTML escaping is disabled, so characters such as < and & are written as-is rather than as
	 * unicode escapes.
	 */
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public static <T> T fromJson(String json, Class<T> clazz)  {
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static <T> List<T> fromJsonList(String json, Type clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	public static <T> String toJsonList(ArrayList<T> list) {
		return GSON.toJson(list);
	}
}
