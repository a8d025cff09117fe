/*
 * Wallet record tab with diamond records of type 2, payments.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 钻石明细: diamonds spent. */
public class DiamondDetailFragmentPay extends WalletRecordFragment {
    public DiamondDetailFragmentPay() {
        super("diamond", 2);
    }
}
