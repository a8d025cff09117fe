package com.gartavo.qiudai.avchart.callback;

/** Result of a room operation: the code the server answered and the data it concerns. */
public interface OnCompletedCallBack {
    void onCompleted(int type, String uid);
}
