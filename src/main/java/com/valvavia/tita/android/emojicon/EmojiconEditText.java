/*
 * An EditText that marks every emoji of its content with a size-matched span each time the text
 * changes.
 */
package com.valvavia.tita.android.emojicon;

import android.content.Context;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that shows the emoji typed or picked into it at text size. */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (getText() != null) {
            // Spans are rebuilt over the whole text, not just the changed range, and before the
            // superclass hears of the change. -1 and false leave EmojiconHelper's sizing on.
            EmojiconHelper.addEmojis(getContext(), getText(), (int) getTextSize(),
                    DynamicDrawableSpan.ALIGN_BOTTOM, -1, false);
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
