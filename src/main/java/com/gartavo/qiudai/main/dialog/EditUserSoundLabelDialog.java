/*
 * Picks liked voice types from the sound list, each choice read by its id and soundType fields.
 */
package com.gartavo.qiudai.main.dialog;

import com.netease.nim.uikit.net.RequestClient;
import com.zhy.http.okhttp.callback.StringCallback;

/** The voice types the user likes. */
public class EditUserSoundLabelDialog extends LabelPickDialog {
    public EditUserSoundLabelDialog() {
        super("id", "soundType");
    }

    @Override
    protected void load(StringCallback callback) {
        RequestClient.querySoundList(callback);
    }
}
