package com.netease.nim.uikit.api.model;

/** Result of an asynchronous UI-kit call: success, the result (null on failure) and the SDK code. */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
