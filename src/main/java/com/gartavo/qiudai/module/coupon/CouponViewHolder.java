/*
 * Binds a coupon row for a MoreAdapter list. The name and amount share one text view, and the
 * status button's label and enabled state both follow useStatus.
 */
package com.gartavo.qiudai.module.coupon;

import android.view.View;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.CouponBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** One coupon: its name and amount, and a status button that is live only while the coupon is usable. */
@LayoutID(R.layout.item_coupon)
public class CouponViewHolder extends MoreViewHolder<CouponBean.ListBean> {

    public CouponViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(CouponBean.ListBean data, List<Object> payloads) {
        ((TextView) getContainerView().findViewById(R.id.tvCouponName)).setText(data.getName() + "  " + data.getAmount());
        TextView status = getContainerView().findViewById(R.id.btnStatus);
        // useStatus 0 means usable; any other value shows the not-usable label and disables the
        // button, so taps on it are ignored.
        status.setText(data.getUseStatus() == 0 ? R.string.msg_code_use_coupon : R.string.msg_code_nouse_coupon);
        status.setEnabled(data.getUseStatus() == 0);
        // Clicks on the button go to the listener registered with the adapter.
        addOnClickListener(status);
    }
}
