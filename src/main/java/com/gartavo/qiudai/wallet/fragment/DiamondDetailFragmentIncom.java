/*
 * Wallet record tab with diamond records of type 1, income.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 钻石明细: diamonds received. */
public class DiamondDetailFragmentIncom extends WalletRecordFragment {
    public DiamondDetailFragmentIncom() {
        super("diamond", 1);
    }
}
