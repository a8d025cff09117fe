/*
 * Wallet record tab with coin records of type 1, income.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 金币明细: coins received. */
public class GoldCoinDetailFragmentIncom extends WalletRecordFragment {
    public GoldCoinDetailFragmentIncom() {
        super("coin", 1);
    }
}
