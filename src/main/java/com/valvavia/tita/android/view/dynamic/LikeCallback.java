/*
 * Tracks a like or unlike request: the view's mLikeSubmit is true from the start until success or
 * failure. A code 200 reply broadcasts a like-or-pay change carrying the bean that submitLike
 * already updated; any other reply only clears the flag.
 */
package com.valvavia.tita.android.view.dynamic;

import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

class LikeCallback extends HessianCallback {

    final DynamicItemView outer;

    LikeCallback(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onStart() {
        super.onStart();
        outer.mLikeSubmit = true;
    }

    @Override
    public void onSucced(HessianResult result) {
        super.onSucced(result);
        if (result.getCode() == 200) {
            outer.mDynamicOption = DynamicFragmentV2.DYNAMIC_OPTION_LIKE_PAY_CHANGE;
            outer.sendRefreshBroadcast();
        }
        outer.mLikeSubmit = false;
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        outer.mLikeSubmit = false;
        t.printStackTrace();
    }

}
