/*
 * Wallet record tab with gift records of type 1, gifts received.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 我收到的礼物明细: gifts received. */
public class MyReceiveGiftDetailGragment extends WalletRecordFragment {
    public MyReceiveGiftDetailGragment() {
        super("gift", 1);
    }
}
