/*
 * Callback that receives the account string of a clicked adapter item.
 */
package com.gartavo.qiudai.avchart.fragment;

public interface IOnClickAdapterItem {
    void onClickAdapterItem(String account);
}
