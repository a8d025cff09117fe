// Stand-in for NetEase NIM SDK: a pending result whose callback can be cancelled.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
