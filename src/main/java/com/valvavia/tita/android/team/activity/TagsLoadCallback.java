/*
 * Hands the tags from a tag-load request to CreateTeamActivityV2.filterModeTags. A non-200 code
 * shows the server's message, and the list is still passed on. A null list becomes an empty one,
 * so onSucced always passes a list, and a failed request goes to the shared timeout handling.
 */
package com.valvavia.tita.android.team.activity;

import android.widget.Toast;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.Tag;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.ArrayList;
import java.util.List;

/** The game's tags from the server: its modes are offered (none hides the mode row). */
class TagsLoadCallback extends HessianCallback {

	private final CreateTeamActivityV2 activity;
	private final int gameId;
	private final int game;

	TagsLoadCallback(CreateTeamActivityV2 activity, int gameId, int game) {
		this.activity = activity;
		this.gameId = gameId;
		this.game = game;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		activity.filterModeTags(result.getObjectList() == null ? new ArrayList<Tag>() : (List<Tag>) result.getObjectList());
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.handTimeOut(activity);
	}
}
