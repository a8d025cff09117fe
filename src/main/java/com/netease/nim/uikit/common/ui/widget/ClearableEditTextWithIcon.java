/*
 * The view listens to its own text changes. After each change, showDelete puts the delete drawable
 * in the end (right) compound slot when there is text, removes it when the text is empty, and
 * keeps the other three slots. No icon shows until setDeleteImage is called, and until then taps
 * behave normally.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText with a delete icon at its end while it holds text; a tap on the icon clears it. */
public class ClearableEditTextWithIcon extends AppCompatEditText implements TextWatcher {
    private Drawable deleteImage;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(this);
    }

    public void setDeleteImage(int resId) {
        deleteImage = getResources().getDrawable(resId, null);
        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds
        // rather than its intrinsic size.
        deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        showDelete();
    }

    private void showDelete() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? deleteImage : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (deleteImage != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - deleteImage.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        showDelete();
    }
}
