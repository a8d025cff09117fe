/*
 * Offers one shared instance whose getPinyin hands the text to PinyinUtils.toPinyin and returns
 * that result unchanged.
 */
package com.valvavia.tita.android.help;

/** Pinyin of search texts (see PinyinUtils). */
public class PinyinHelper {

	private static final PinyinHelper INSTANCE = new PinyinHelper();

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	public String getPinyin(String text) {
		return PinyinUtils.toPinyin(text);
	}
}
