/*
 * Handles the two-row group menu from GroupListActivity. It closes the dialog, then either starts
 * group creation with the activity's selected role or opens the user's own groups.
 */
package com.valvavia.tita.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** The group menu: 0 creates a group with the chosen role, 1 opens my groups. */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

	private final GroupListActivity activity;
	private final AlertDialog dialog;

	ChoiceItemClickListener(GroupListActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog closes before navigating, whichever row is chosen.
		dialog.dismiss();
		// Any position other than 0, not only 1, opens MyGroupActivity.
		if (position == 0) {
			// selectedRole is read at click time and passed as the data extra.
			activity.startActivity(new Intent(activity, ChooseGroupTypeActivity.class).putExtra("data", activity.selectedRole));
		} else {
			activity.startActivity(new Intent(activity, MyGroupActivity.class));
		}
	}
}
