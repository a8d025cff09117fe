// Stand-in for NetEase NIM SDK (vendor servers, native code; not runnable here): event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
