/*
 * Holds the code, message and data text that STResponse.init writes through these package-private
 * fields, and reads the data on request. getObject parses the whole text into one bean with the
 * shared Gson, and getList walks the text as a JSON array, converting each element.
 */
package com.netease.nim.uikit.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** The fields and readers of a server answer. */
public class ServerAnswer {
    private static final Gson GSON = new Gson();
    int code;
    String message;
    String data;

    /**
     * Only code 200 counts. init gives code 0 for text that is not a JSON object or has no code,
     * so such answers always fail here.
     */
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

    public <E> E getObject(Class<E> type) {
        return data == null ? null : GSON.fromJson(data, type);
    }

    public <E> List<E> getList(Class<E> type) {
        List<E> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        // The data must be JSON array text. Gson's getAsJsonArray throws on an object or a plain
        // value, and nothing here catches it.
        JsonArray array = JsonParser.parseString(data).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
