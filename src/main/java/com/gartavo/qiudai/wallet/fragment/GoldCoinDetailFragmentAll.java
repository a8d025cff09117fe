package com.gartavo.qiudai.wallet.fragment;

/** 金币明细: all coin records. */
public class GoldCoinDetailFragmentAll extends WalletRecordFragment {
    public GoldCoinDetailFragmentAll() {
        super("coin", 0);
    }
}
