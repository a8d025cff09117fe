// Stand-in for NetEase NIM SDK: kinds of cached files, each a folder under NIMClient.getSdkStorageDirPath().
package com.netease.nimlib.sdk.misc;

public enum DirCacheFileType {
    IMAGE, VIDEO, THUMB, AUDIO, OTHER
}
