/*
 * Shows a wealth-level upgrade by handing the whole bean to showLines; what appears is whatever
 * showLines makes of it.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.avchart.model.UserLevelUpgradeBean;

/** The member's new wealth level. */
public class UserLevelUpgradeDialog extends LiveBaseDialog {
    public UserLevelUpgradeDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(UserLevelUpgradeBean bean) {
        showLines(bean);
    }
}
