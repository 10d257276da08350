package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
  private static final Gson gson;

  public JsonUtils() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    T result;
    try {
      result = gson.fromJson(json, type);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  public static <T> List<T> fromJsonList(String json, Type type) {
    List result;
    try {
      // type must describe a List, such as a TypeToken of List<Item>; any other parsed result
      // fails this cast with a ClassCastException that is not caught.
      result = (List)gson.fromJson(json, type);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      result = null;
    }

    return result;
  }

  public static String toJson(Object value) {
    String json = gson.toJson(value);
    return json;
  }

  public static <T> String toJsonList(ArrayList<T> list) {
    String json = gson.toJson(list);
    return json;
  }

  static {
    Gson created = (new GsonBuilder()).disableHtmlEscaping().create();
    gson = created;
  }
}
