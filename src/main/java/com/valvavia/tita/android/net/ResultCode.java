package com.valvavia.tita.android.net;

/** Error codes a TeamApiListener can get in place of the server's code. */
public class ResultCode {

	public static final Integer UNBIND_GAMEROLE_ERROR = 1001;

	public static String getErrorString(Integer code) {
		return UNBIND_GAMEROLE_ERROR.equals(code) ? "解除绑定失败" : "请求失败";
	}
}
