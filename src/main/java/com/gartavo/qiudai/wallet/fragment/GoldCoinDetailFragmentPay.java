/*
 * Wallet record tab with coin records of type 2, payments.
 */
package com.gartavo.qiudai.wallet.fragment;

/** 金币明细: coins spent. */
public class GoldCoinDetailFragmentPay extends WalletRecordFragment {
    public GoldCoinDetailFragmentPay() {
        super("coin", 2);
    }
}
