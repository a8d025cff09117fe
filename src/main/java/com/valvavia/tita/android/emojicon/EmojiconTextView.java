/*
 * A TextView that turns server emoji tokens back into emoji on every setText, then gives each
 * emoji a span sized to the text.
 */
package com.valvavia.tita.android.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that shows the emoji of its text (tokens from the server included) at text size. */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text passes straight through.
        if (!TextUtils.isEmpty(text)) {
            // Tokens are decoded first so the emoji they yield also get spans, for example
            // "[e]1f604[/e]".
            SpannableStringBuilder spannable = new SpannableStringBuilder(EmojiParser.decode(text.toString()));
            EmojiconHelper.addEmojis(getContext(), spannable, (int) getTextSize(),
                    DynamicDrawableSpan.ALIGN_BOTTOM, -1, false);
            text = spannable;
        }
        super.setText(text, type);
    }
}
