/*
 * Picks liked games: the choices come from the category list, each read by its categoryId and name
 * fields.
 */
package com.gartavo.qiudai.main.dialog;

import com.netease.nim.uikit.net.RequestClient;
import com.zhy.http.okhttp.callback.StringCallback;

/** The games the user likes. */
public class EditUserGameLabelDialog extends LabelPickDialog {
    public EditUserGameLabelDialog() {
        super("categoryId", "name");
    }

    @Override
    protected void load(StringCallback callback) {
        RequestClient.getAllCategory(callback);
    }
}
