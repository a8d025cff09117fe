/*
 * Handles the server reply to a delete request sent by DynamicItemView. A progress dialog appears
 * when the request starts and is dismissed on any reply or failure. Only code 200 counts as
 * success: it marks the broadcast as a delete, sends it, and refreshes a hosting DynamicActivity.
 */
package com.valvavia.tita.android.view.dynamic;

import android.widget.Toast;

import com.valvavia.tita.android.activity.DynamicActivity;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

class DeleteCallback extends HessianCallback {

    final DynamicItemView outer;

    DeleteCallback(DynamicItemView dynamicItemView) {
        outer = dynamicItemView;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils2.showProgress(outer.getContext(), outer.getContext().getString(R.string.deleting));
    }

    @Override
    public void onSucced(HessianResult result) {
        super.onSucced(result);
        CommonUtils2.dismissProgress();
        if (result.getCode() == 200) {
            Toast.makeText(outer.getContext(), "动态删除成功", Toast.LENGTH_SHORT).show();
            // The option must be set before the broadcast, because sendRefreshBroadcast reads it.
            outer.mDynamicOption = DynamicFragmentV2.DYNAMIC_OPTION_DELETE;
            outer.sendRefreshBroadcast();
            if (outer.getContext() instanceof DynamicActivity) {
                ((DynamicActivity) outer.getContext()).refreshDynamic();
            }
        } else {
            // Any other code shows the server's own message.
            Toast.makeText(outer.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        // A failed request only logs and removes the progress dialog, with no notice to the user.
        t.printStackTrace();
        CommonUtils2.dismissProgress();
    }

}
