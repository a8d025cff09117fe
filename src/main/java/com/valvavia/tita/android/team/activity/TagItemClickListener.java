/*
 * Makes a tapped tag the only selected one: the loop marks the tag at the tapped position and
 * clears all others, then the adapter redraws. For example, tapping position 2 of four tags leaves
 * only tag 2 selected.
 */
package com.valvavia.tita.android.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvavia.tita.android.modle.Tag;

/** A tapped mode becomes the one selected mode. */
class TagItemClickListener implements AdapterView.OnItemClickListener {

	private final CreateTeamActivityV2 activity;

	TagItemClickListener(CreateTeamActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		java.util.List<Tag> tags = activity.tagAdapter.getTags();
		for (int i = 0; i < tags.size(); i++) {
			tags.get(i).setSelected(i == position);
		}
		activity.tagAdapter.notifyDataSetChanged();
	}
}
