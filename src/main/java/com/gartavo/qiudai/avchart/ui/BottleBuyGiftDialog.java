/*
 * Confirms a bottle purchase. newInstance packs the gift, count and room into arguments; build
 * shows the cost and, on OK, opens the bottle through the hosting LiveActivity.
 */
package com.gartavo.qiudai.avchart.ui;

import android.os.Bundle;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.model.GiftBean;

/** Opening a bottle buys its gift first: says what it costs and opens on confirmation. */
public class BottleBuyGiftDialog extends LiveBaseDialogFragment {

    public static BottleBuyGiftDialog newInstance(GiftBean gift, int num, String roomId) {
        BottleBuyGiftDialog dialog = new BottleBuyGiftDialog();
        Bundle args = new Bundle();
        // The gift is stored as Serializable so the arguments survive the fragment being
        // recreated.
        args.putSerializable("gift", gift);
        args.putInt("num", num);
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void build() {
        GiftBean gift = (GiftBean) requireArguments().getSerializable("gift");
        int num = requireArguments().getInt("num");
        // The total is the per-unit price times the count: 3 of a 10-diamond gift shows 30.
        addText(getString(R.string.bottle_buy_cost, num, gift.getGiftName(), gift.getOnceDiamond() * num));
        addButton(getString(R.string.ok), v -> {
            // Dismisses before opening; the cast requires the host activity to be LiveActivity,
            // else it throws ClassCastException.
            dismiss();
            ((LiveActivity) requireActivity()).openBottle(gift, num);
        });
        addButton(getString(R.string.cancel), v -> dismiss());
    }
}
