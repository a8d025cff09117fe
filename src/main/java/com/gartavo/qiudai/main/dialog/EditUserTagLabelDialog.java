/*
 * Picks personality labels from the user label list, each choice read by its id and labelName
 * fields.
 */
package com.gartavo.qiudai.main.dialog;

import com.netease.nim.uikit.net.RequestClient;
import com.zhy.http.okhttp.callback.StringCallback;

/** The profile's personality labels. */
public class EditUserTagLabelDialog extends LabelPickDialog {
    public EditUserTagLabelDialog() {
        super("id", "labelName");
    }

    @Override
    protected void load(StringCallback callback) {
        RequestClient.getUserLabel(callback);
    }
}
