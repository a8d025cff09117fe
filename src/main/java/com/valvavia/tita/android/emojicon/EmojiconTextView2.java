/*
 * A TextView that turns its text into a spannable in which EmojiconHelper.addEmojis places emoji
 * images. It does this on every setText call, using a size, alignment, mode and system-default
 * flag. Each constructor calls readAttributes, which takes these values from the Emojicon XML
 * attributes and then re-sets the current text. That way, any text applied earlier gets spans
 * built with the values just read.
 */
package com.valvavia.tita.android.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/**
 * TextView that displays emojicons
 */
public class EmojiconTextView2 extends TextView {


    /**
     * Emoji size in pixels; without XML it equals the current text size.
     */
    private int       emojiconSize;
    private int       emojiconAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
    /**
     * -1 is the default mode passed to EmojiconHelper when no attribute sets it.
     */
    private int       emojiconMode      = -1;
    private boolean   useSystemDefault  = false;

    public EmojiconTextView2(Context context) {
        super(context);
        readAttributes(null);
    }

    public EmojiconTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EmojiconTextView2(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }


    /**
     * initialize view attributes
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // Without attributes only the size is set; alignment, mode and the system-default flag
        // keep their field defaults.
        if (null == attrs) {
            emojiconSize = (int) getTextSize();
        } else {
            // attribute indices within R.styleable.Emojicon
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.Emojicon);
            // Indices 0 to 3 are positions within R.styleable.Emojicon. The TypedArray must be
            // recycled after reading.
            emojiconSize = (int) typedArray.getDimension(0, getTextSize());
            emojiconAlignment = typedArray.getInteger(1,
                    DynamicDrawableSpan.ALIGN_BOTTOM);
            emojiconMode = typedArray.getInteger(2, -1);
            useSystemDefault = typedArray.getBoolean(3, false);
            typedArray.recycle();
        }
        // Re-applying the current text runs the overridden setText again with the freshly read
        // values.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text passes straight to TextView with no spans.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            EmojiconHelper.addEmojis(getContext(), spannable, emojiconSize,
                    emojiconAlignment, emojiconMode, useSystemDefault);
            text = spannable;
        }
        super.setText(text, type);
    }


    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        // TextView's one-argument setText forwards to the overridden two-argument form, so the
        // emoji are rebuilt at the new size.
        super.setText(getText());
    }

    /**
     * Does not re-apply the text; the flag takes effect on the next setText call.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
