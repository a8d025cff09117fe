package com.netease.nim.uikit.mode;

/** The currencies of a wallet. */
public enum WalletType {
    DIAMOND, GOLD
}
