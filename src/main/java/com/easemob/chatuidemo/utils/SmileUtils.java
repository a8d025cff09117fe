/*
 * Maps the expression names im_ee_1 to im_ee_35 to the 35 faces in extras, and draws faces inside
 * text through EmojiconHelper. getFace turns a name into its face; ExpressionAdapter uses it to
 * fill its panel. getSmiledText copies text into a Spannable and lets EmojiconHelper add drawable
 * spans at the given size.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;

import com.valvavia.tita.android.emojicon.EmojiconHelper;

/**
 * 聊天表情：表情名 im_ee_N 对应一个 Unicode 表情，文字里的表情按 emojicon 的方式绘制
 */
public class SmileUtils {

	/**
	 * The number in each constant's name is its position in extras plus one, because getFace
	 * resolves im_ee_N to extras[N-1]. A new face must be appended in the same order.
	 */
	public static final String im_ee_1 = "😊";
	public static final String im_ee_2 = "😃";
	public static final String im_ee_3 = "😉";
	public static final String im_ee_4 = "😮";
	public static final String im_ee_5 = "😋";
	public static final String im_ee_6 = "😎";
	public static final String im_ee_7 = "😡";
	public static final String im_ee_8 = "😖";
	public static final String im_ee_9 = "😳";
	public static final String im_ee_10 = "😞";
	public static final String im_ee_11 = "😭";
	public static final String im_ee_12 = "😐";
	public static final String im_ee_13 = "😇";
	public static final String im_ee_14 = "😬";
	public static final String im_ee_15 = "😆";
	public static final String im_ee_16 = "😱";
	public static final String im_ee_17 = "🎅";
	public static final String im_ee_18 = "😴";
	public static final String im_ee_19 = "😕";
	public static final String im_ee_20 = "😷";
	public static final String im_ee_21 = "😯";
	public static final String im_ee_22 = "😏";
	public static final String im_ee_23 = "😑";
	public static final String im_ee_24 = "💖";
	public static final String im_ee_25 = "💔";
	public static final String im_ee_26 = "🌙";
	public static final String im_ee_27 = "🌟";
	public static final String im_ee_28 = "🌞";
	public static final String im_ee_29 = "🌈";
	public static final String im_ee_30 = "😍";
	public static final String im_ee_31 = "😚";
	public static final String im_ee_32 = "💋";
	public static final String im_ee_33 = "🌹";
	public static final String im_ee_34 = "🍂";
	public static final String im_ee_35 = "👍";

	/** 全部表情，顺序与 im_ee_1 起的名字一致 */
	public static final String[] extras = {im_ee_1, im_ee_2, im_ee_3, im_ee_4, im_ee_5, im_ee_6, im_ee_7, im_ee_8, im_ee_9, im_ee_10, im_ee_11, im_ee_12, im_ee_13, im_ee_14, im_ee_15, im_ee_16, im_ee_17, im_ee_18, im_ee_19, im_ee_20, im_ee_21, im_ee_22, im_ee_23, im_ee_24, im_ee_25, im_ee_26, im_ee_27, im_ee_28, im_ee_29, im_ee_30, im_ee_31, im_ee_32, im_ee_33, im_ee_34, im_ee_35};

	/** 表情名（im_ee_N）对应的表情，不认识的名字返回 null */
	public static String getFace(String name) {
		// Null, or any name without the prefix, returns null before anything is parsed.
		if (name == null || !name.startsWith("im_ee_")) return null;
		try {
			// substring(6) skips the six-character prefix. For example, "im_ee_12" parses 12 and
			// returns extras[11], the twelfth face. "im_ee_0" and "im_ee_36" fall outside 1 to 35
			// and return null. "im_ee_" and "im_ee_x" throw and return null from the catch.
			int i = Integer.parseInt(name.substring(6));
			return i >= 1 && i <= extras.length ? extras[i - 1] : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Spannable getSmiledText(Context context, CharSequence text, int size) {
		// SpannableString copies the text, so spans are added to the copy and never to the
		// caller's CharSequence.
		Spannable spannable = new SpannableString(text);
		// The size argument is passed straight through; ALIGN_BOTTOM sets the drawn faces on the
		// bottom of the line.
		EmojiconHelper.addEmojis(context, spannable, size, DynamicDrawableSpan.ALIGN_BOTTOM, 0, false);
		return spannable;
	}
}
