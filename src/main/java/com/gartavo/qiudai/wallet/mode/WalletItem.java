/*
 * Serializable holder of a diamond amount, a coin amount and a wallet type. The amounts have
 * getters but no setters here, so only the wallet type can be changed through this class.
 */
package com.gartavo.qiudai.wallet.mode;

import com.netease.nim.uikit.mode.WalletType;

import java.io.Serializable;

public class WalletItem implements Serializable {
    private int diamondAmount;
    private int goldCoinAmount;
    private WalletType walletType;

    public int getDiamondAmount() {
        return diamondAmount;
    }

    public int getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public WalletType getWalletType() {
        return walletType;
    }

    public void setWalletType(WalletType walletType) {
        this.walletType = walletType;
    }
}
