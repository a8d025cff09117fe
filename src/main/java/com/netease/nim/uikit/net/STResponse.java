package com.netease.nim.uikit.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A server answer {"code","message","data"}: code 200 is success, data is kept as text (a plain
 * value as it is, an object or array as JSON) and read into beans on demand.
 * The type named for an answer (T) is only for its callers; the readers are in {@link ServerAnswer}, so a
 * raw {@code STResponse} keeps their types.
 */
public class STResponse<T> extends ServerAnswer {

    /**
     * Text that is not a JSON object gives code 0 and the text as message. The answer's type is
     * named by the caller's variable ({@code STResponse<Bean> r = init(json)}) or left out.
     */
    public static <T> STResponse<T> init(String json) {
        STResponse<T> response = new STResponse<>();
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
    public static <T> STResponse<T> init(String json, T... unused) {
        return init(json);
    }
}
