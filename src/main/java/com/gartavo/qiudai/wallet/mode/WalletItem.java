package com.gartavo.qiudai.wallet.mode;

import java.io.Serializable;

public class WalletItem implements Serializable {
    private int diamondAmount;

    public int getDiamondAmount() {
        return diamondAmount;
    }
}
