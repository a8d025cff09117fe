/*
 * Bottom sheet of titled buttons, built through Builder. createBuilder makes the sheet at once
 * with the platform's cancel text, each setter writes into it, and show adds it to the fragment
 * manager under the tag ActionSheet. The SheetFragment hooks for a button tap and for dismissal
 * are passed on to the ActionSheetListener.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/** A sheet of buttons at the bottom of the screen; the listener hears the tapped one. */
public class ActionSheet extends SheetFragment {

	public interface ActionSheetListener {
		void onDismiss(ActionSheet sheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet sheet, int index);
	}

	/**
	 * May stay null; taps and dismissals then have no effect here.
	 */
	private ActionSheetListener listener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	public String[] getItems() {
		return items;
	}

	@Override
	void onItemClick(int index) {
		if (listener != null) {
			listener.onOtherButtonClick(this, index);
		}
	}

	@Override
	void onDismissed(boolean cancelled) {
		if (listener != null) {
			listener.onDismiss(this, cancelled);
		}
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private final ActionSheet sheet = new ActionSheet();

		Builder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
			sheet.cancelTitle = context.getString(android.R.string.cancel);
		}

		public Builder setCancelButtonTitle(String title) {
			sheet.cancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			sheet.items = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			sheet.cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			sheet.listener = listener;
			return this;
		}

		public ActionSheet show() {
			// Returns the shown sheet, the same instance the setters wrote into.
			sheet.show(fragmentManager, "ActionSheet");
			return sheet;
		}
	}
}
