// Stand-in for XPopup (not served): popup animations; the stand-in shows popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
