/*
 * Confirmed deletion removes the current picture from the activity's data list and its page views
 * together, then either closes the viewer or rebuilds the pager around the pictures that are left.
 */
package com.valvavia.tita.android.activity;

import android.view.View;

import com.valvavia.tita.android.view.dialog.MDialog;

/** Delete confirmed: the shown picture leaves the list; with none left the viewer closes with the result. */
class DeleteConfirmListener implements View.OnClickListener {

	private final PictureDetailActivity activity;
	private final MDialog dialog;

	DeleteConfirmListener(PictureDetailActivity activity, MDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		int index = activity.currentIndex;
		activity.dataList.remove(index);
		activity.pageViews.remove(index);
		if (activity.dataList.isEmpty()) {
			activity.onBackPressed();
			return;
		}
		activity.viewPager.setAdapter(activity.pagerAdapter);
		// The index is clamped to the last picture. Deleting index 2 of 3 moves to index 1.
		// Deleting a middle picture keeps the same index, which now shows the next picture.
		activity.currentIndex = Math.min(index, activity.dataList.size() - 1);
		activity.viewPager.setCurrentItem(activity.currentIndex, false);
		activity.titleText.setText((activity.currentIndex + 1) + "/" + activity.dataList.size());
		activity.setupIndicators();
	}
}
