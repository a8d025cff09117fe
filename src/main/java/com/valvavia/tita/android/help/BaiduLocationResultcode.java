/*
 * Maps location result codes to messages. getMessageByCode turns the int into text, and getHttpMsg
 * scans the constants in declaration order, returning the first matching message or a fixed
 * fallback string.
 */
package com.valvavia.tita.android.help;

public class BaiduLocationResultcode {

	// 百度定位返回码与提示信息的对应关系
	public enum STATE {
		/**
		 * Codes are compared as strings, so 61 matches "61". Because 601 appears twice, a lookup
		 * of 601 always returns CODE10's message.
		 */
		CODE1("61", " GPS定位结果"), CODE2("62", "扫描整合定位依据失败"), CODE3("63",
				"网络异常，没有成功向服务器发起请求"), CODE4("65", "定位缓存的结果"), CODE5("66",
				"离线定位结果"), CODE6("67", "离线定位失败"), CODE7("68",
				"网络连接失败时，查找本地离线定位时对应的返回结果"), CODE8("502", "key参数错误"), CODE9("505",
				"key不存在或者非法"), CODE10("601", "key服务被开发者自己禁用"), CODE11("601",
				"key mcode不匹配"), CODE12("162", "服务端定位失败"), CODE13("163",
				"服务端定位失败"), CODE14("164", "服务端定位失败"), CODE15("165", "服务端定位失败"), CODE16(
				"166", "服务端定位失败"), CODE17("167", "服务端定位失败");

		public static String getHttpMsg(String code) {
			for (STATE s : values()) {
				// A null code never equals a stored code, so it falls through to the fallback.
				if (s.code.equals(code)) {
					return s.message;
				}
			}
			return "key验证失败";
		}

		private String code;
		private String message;

		private STATE(String code, String message) {
			this.code = code;
			this.message = message;
		}
	}

	public static String getMessageByCode(int code) {
		return STATE.getHttpMsg(String.valueOf(code));
	}

}
