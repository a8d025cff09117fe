package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.R;

/** Asks the member to apply for a seat; the apply button reports the choice. */
public class ApplyOnMicDialog extends LiveBaseDialogFragment {
    public interface OnApplyListener {
        void apply();
    }

    private OnApplyListener listener;

    public void setApplyOnClickListener(OnApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        addButton(getString(R.string.str_apply_mic), v -> listener.apply());
    }
}
