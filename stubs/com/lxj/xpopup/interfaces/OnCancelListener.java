// Stand-in for XPopup (not served): called when a ConfirmPopupView's cancel button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
