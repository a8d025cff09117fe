/*
 * Turns the server's answer to a game-modes request into a list for CreateTeamActivity.showModes;
 * a failed request and any unusable answer both end in showModes(null).
 */
package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameModle;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.HessianParser;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import org.json.JSONException;

import java.util.List;

/** The game's modes (a JSON list) fill the mode wheel; none hides it. */
class GameModesCallback extends HessianCallback {

	private final CreateTeamActivity activity;

	GameModesCallback(CreateTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		CommonUtils2.dismissLoading();
		// This stays null unless the code is 200, the JSON string is present and it parses as a
		// list, so a non-200 code, a missing body or a JSONException all pass null on.
		List<GameModle> modes = null;
		try {
			if (result.getCode() == 200 && result.getJsonString() != null) {
				modes = HessianParser.parseList(GameModle.class, result.getJsonString());
			}
		} catch (JSONException e) {
			// not a list: no modes
		}
		activity.showModes(modes);
	}

	@Override
	public void onFailure(Throwable error) {
		CommonUtils2.dismissLoading();
		activity.showModes(null);
	}
}
