package com.gartavo.qiudai.avchart.callback;

/** Result of taking or leaving a seat: the server's code (200 = done). */
public interface OnMicrophoneCompletedCallBack {
    void onFinished(int code);
}
