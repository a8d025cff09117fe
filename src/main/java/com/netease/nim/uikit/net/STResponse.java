package com.netease.nim.uikit.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer {"code","message","data"}: code 200 is success, data is kept as text (a plain
 * value as it is, an object or array as JSON) and read into beans on demand.
 */
public class STResponse {
    private static final Gson GSON = new Gson();
    private int code;
    private String message;
    private String data;

    /** Text that is not a JSON object gives code 0 and the text as message. */
    public static STResponse init(String json) {
        STResponse response = new STResponse();
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            response.code = object.has("code") ? object.get("code").getAsInt() : 0;
            response.message = object.has("message") && !object.get("message").isJsonNull() ? object.get("message").getAsString() : null;
            JsonElement data = object.get("data");
            response.data = data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        } catch (RuntimeException e) {
            response.message = json;
        }
        return response;
    }

    /** Same as {@link #init(String)}; lets Kotlin callers name a type: {@code init<Any>(json)}. */
    @SafeVarargs
    public static <T> STResponse init(String json, T... unused) {
        return init(json);
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public <T> T getObject(Class<T> type) {
        return data == null ? null : GSON.fromJson(data, type);
    }

    public <T> List<T> getList(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        JsonArray array = JsonParser.parseString(data).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
