package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

/** Puts text with its emoji keys into an input field, the cursor after it. */
public class MoonUtil {
    public static void identifyFaceExpressionSmall(Context context, EditText editText, String value, int align) {
        editText.setText(value);
        editText.setSelection(editText.getText().length());
    }

    /** The text as a spannable to add spans to (no emoji pictures are set, so scale and alignment change nothing). */
    public static SpannableStringBuilder getSpannableString(Context context, String value, float scale, boolean align) {
        return new SpannableStringBuilder(value);
    }
}
