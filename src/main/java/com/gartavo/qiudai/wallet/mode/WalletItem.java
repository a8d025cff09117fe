package com.gartavo.qiudai.wallet.mode;

import java.io.Serializable;

public class WalletItem implements Serializable {
    private String diamondAmount;

    public String getDiamondAmount() {
        return diamondAmount;
    }
}
