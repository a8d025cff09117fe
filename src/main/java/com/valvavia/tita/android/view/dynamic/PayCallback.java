/*
 * Handles the reward request started by payDynamic, showing progress at the start and dismissing
 * it on any reply or failure. On code 200 it adds the picked amount to the bean's reward total and
 * refreshes the label. It then broadcasts a like-or-pay change, shows a success notice and calls
 * setFirstLaunch(true). Other codes show the server's message.
 */
package com.valvavia.tita.android.view.dynamic;

import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

class PayCallback extends HessianCallback {

    final DynamicItemView outer;

    PayCallback(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils2.showProgress(outer.getContext(), "正在打赏...");
    }

    @Override
    public void onSucced(HessianResult result) {
        super.onSucced(result);
        CommonUtils2.dismissProgress();
        if (result.getCode() == 200) {
            // Example: a total of 10 and a picked amount of 5 gives 15. mPayScore is read when the
            // reply arrives.
            outer.mDynamicBean.setRewardsTotal(outer.mDynamicBean.getRewardsTotal() + outer.mPayScore);
            if (outer.mDynamicBean.getRewardsTotal() == 0) {
                outer.mPayCountTextView.setText("打赏");
            } else {
                outer.mPayCountTextView.setText(String.valueOf(outer.mDynamicBean.getRewardsTotal()));
            }
            outer.mDynamicOption = DynamicFragmentV2.DYNAMIC_OPTION_LIKE_PAY_CHANGE;
            outer.sendRefreshBroadcast();
            String message = outer.getResources().getString(R.string.pay_success);
            Toast.makeText(outer.getContext(), message, Toast.LENGTH_SHORT).show();
            MApplication.getInstance().setFirstLaunch(true);
        } else {
            Toast.makeText(outer.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        t.printStackTrace();
        CommonUtils2.dismissProgress();
    }

}
