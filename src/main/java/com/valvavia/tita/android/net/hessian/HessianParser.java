package com.valvavia.tita.android.net.hessian;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Turns the JSON payload of a Hessian reply into beans. */
public class HessianParser {

	private static final Gson GSON = new Gson();

	/** Callers cache JSON text; a broken cache is reported as a JSONException. */
	public static <T> ArrayList<T> parseList(Class<T> type, String json) throws JSONException {
		ArrayList<T> list = new ArrayList<T>();
		try {
			for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
				list.add(GSON.fromJson(e, type));
			}
		} catch (RuntimeException e) {
			throw new JSONException(String.valueOf(e.getMessage()));
		}
		return list;
	}

	public static <T> T parseObject(Class<T> type, String json) {
		return GSON.fromJson(json, type);
	}

	/** A JSON array gives a list of beans, anything else one bean. */
	public static Object parse(Class<?> type, String json) {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			return json.trim().startsWith("[") ? parseList(type, json) : parseObject(type, json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static boolean isList(Object parsed) {
		return parsed instanceof List<?>;
	}
}
