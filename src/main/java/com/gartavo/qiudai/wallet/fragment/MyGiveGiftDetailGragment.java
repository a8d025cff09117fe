/*
 * Wallet record tab with gift records of type 2, gifts sent.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 我送出的礼物明细: gifts sent. */
public class MyGiveGiftDetailGragment extends WalletRecordFragment {
    public MyGiveGiftDetailGragment() {
        super("gift", 2);
    }
}
