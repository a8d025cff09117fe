/*
 * Shows a charm-level upgrade by passing the bean's fromExt value to showLines; the bean must not
 * be null.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import com.gartavo.qiudai.avchart.model.UserCFLevelUpgradeBean;

/** The member's new charm level. */
public class UserLevelCFUpgradeDialog extends LiveBaseDialog {
    public UserLevelCFUpgradeDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setData(UserCFLevelUpgradeBean bean) {
        showLines(bean.getFromExt());
    }
}
