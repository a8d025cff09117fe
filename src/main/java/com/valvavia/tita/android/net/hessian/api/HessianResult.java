package com.valvavia.tita.android.net.hessian.api;

import java.util.List;

/**
 * A Hessian reply as the screens read it: the status code (200 ok; 204 and 408 mean no data), its
 * message, the JSON payload, the dictionary version, the total of a paged query, and the payload
 * parsed into the bean class the call asked for.
 */
public class HessianResult {

	private final int code;
	private final String message;
	private final String jsonString;
	private final int ver;
	private final int total;
	private final Object object;
	private final List<?> objectList;

	public HessianResult(int code, String message, String jsonString, int ver, int total, Object object,
			List<?> objectList) {
		this.code = code;
		this.message = message;
		this.jsonString = jsonString;
		this.ver = ver;
		this.total = total;
		this.object = object;
		this.objectList = objectList;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getJsonString() {
		return jsonString;
	}

	public int getVer() {
		return ver;
	}

	public int getTotal() {
		return total;
	}

	public Object getObject() {
		return object;
	}

	@SuppressWarnings("rawtypes")
	public List getObjectList() {
		return objectList;
	}
}
