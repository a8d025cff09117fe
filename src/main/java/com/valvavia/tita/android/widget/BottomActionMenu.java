/*
 * Menu sheet at the bottom of the screen, built through its Builder. The Builder creates the sheet
 * immediately with the platform's cancel text, fills in titles, the cancel title, outside-touch
 * cancelling and the listener, and shows it under the tag BottomActionMenu. Button taps and
 * dismissal from SheetFragment reach MenuListener as onMenuItemClick and onDismiss.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/** A menu of buttons at the bottom of the screen; the listener hears the tapped one. */
public class BottomActionMenu extends SheetFragment {

	public interface MenuListener {
		void onDismiss(BottomActionMenu sheet, boolean isCancel);

		void onMenuItemClick(BottomActionMenu sheet, int index);
	}

	/**
	 * Optional; without it, taps and dismissals are ignored here.
	 */
	private MenuListener listener;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	public String[] getItems() {
		return items;
	}

	@Override
	void onItemClick(int index) {
		if (listener != null) {
			listener.onMenuItemClick(this, index);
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
		private final BottomActionMenu sheet = new BottomActionMenu();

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

		public Builder setListener(MenuListener listener) {
			sheet.listener = listener;
			return this;
		}

		public BottomActionMenu show() {
			// The returned sheet is the one the setters filled; a separate menu needs a new
			// builder.
			sheet.show(fragmentManager, "BottomActionMenu");
			return sheet;
		}
	}
}
