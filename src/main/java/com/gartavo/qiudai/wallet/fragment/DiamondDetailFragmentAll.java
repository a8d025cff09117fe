/*
 * Wallet record tab with every diamond record, type 0 (all).
 */
package com.gartavo.qiudai.wallet.fragment;

/** 钻石明细: all diamond records. */
public class DiamondDetailFragmentAll extends WalletRecordFragment {
    public DiamondDetailFragmentAll() {
        super("diamond", 0);
    }
}
