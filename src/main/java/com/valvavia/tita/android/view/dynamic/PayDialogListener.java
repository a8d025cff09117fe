/*
 * Handles all five pay dialog buttons. The three amount buttons store an amount in mPayScore, OK
 * sends the reward and closes the dialog, and cancel only closes it.
 */
package com.valvavia.tita.android.view.dynamic;

import android.view.View;

import com.valvavia.tita.daidai.R;

class PayDialogListener implements View.OnClickListener {

    final DynamicItemView outer;

    PayDialogListener(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one_daidai_score:
                // Uses the loaded ranges only when exactly three are present; otherwise the three
                // buttons use the fixed amounts 1, 5 and 10.
                outer.mPayScore = outer.mPayOptions != null && outer.mPayOptions.length == 3 ? outer.mPayOptions[0] : 1;
                break;
            case R.id.btn_two_daidai_score:
                outer.mPayScore = outer.mPayOptions != null && outer.mPayOptions.length == 3 ? outer.mPayOptions[1] : 5;
                break;
            case R.id.btn_three_daidai_score:
                outer.mPayScore = outer.mPayOptions != null && outer.mPayOptions.length == 3 ? outer.mPayOptions[2] : 10;
                break;
            case R.id.btn_ok:
                // An OK with no amount picked leaves mPayScore at 0, so payDynamic sends nothing.
                outer.payDynamic();
                outer.mPayDialog.dismiss();
                break;
            case R.id.btn_cancel:
                outer.mPayDialog.dismiss();
                break;
        }
    }

}
