package com.gartavo.qiudai.avchart.activity;

/** The confirm button of the room's common dialog; gets the dialog's text. */
public interface OnPositiveListener {
    void onPositive(String text);
}
