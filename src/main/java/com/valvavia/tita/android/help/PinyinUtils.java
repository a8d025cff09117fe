package com.valvavia.tita.android.help;

import com.easemob.util.HanziToPinyin;

/** Pinyin of names, for sorting and the letter index of lists. */
public class PinyinUtils {

	/** The whole text in pinyin (lower case); other characters as they are. */
	public static String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(text)) {
			sb.append(token.target);
		}
		return sb.toString().toLowerCase();
	}

	/** The first letters of the pinyin syllables. */
	public static String converterToFirstSpell3(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(text)) {
			if (token.target != null && !token.target.isEmpty()) {
				sb.append(token.type == HanziToPinyin.Token.PINYIN ? token.target.substring(0, 1) : token.target);
			}
		}
		return sb.toString().toLowerCase();
	}

	/** The index letter: the first letter in upper case, "#" when it is not a-z. */
	public static String getRegularAlpha(String text) {
		if (text == null || text.isEmpty()) {
			return "#";
		}
		char c = Character.toUpperCase(text.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
