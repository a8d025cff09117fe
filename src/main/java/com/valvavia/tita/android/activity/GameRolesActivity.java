/*
 * Shows the logged-in user's game roles as plain text rows and deletes one on a long press. The
 * roles list and the adapter rows are kept at the same positions, so a pressed position indexes
 * straight into roles. Every delete reply calls load again, which rebuilds both from the server.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/** The user's game roles ("game - server - role"); a long press deletes one. */
public class GameRolesActivity extends BaseActivity {

	private final List<GameRoleBeanV2> roles = new ArrayList<GameRoleBeanV2>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_game_role);
		ListView list = (ListView) findViewById(R.id.lv_game_role);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener((parent, view, position, id) -> {
			delete(roles.get(position));
			// Returning true consumes the long press, so no ordinary item click follows it.
			return true;
		});
		load();
	}

	private void load() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Without a logged-in user nothing is requested and the list stays empty.
		if (user == null) {
			return;
		}
		HessianApi.getGameRoles(CommonUtils2.getToken(this), user.getQdId(), new HessianCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSucced(HessianResult result) {
				// Both lists are cleared before they are refilled, so a non-200 reply or a null
				// list leaves an empty screen rather than stale rows.
				roles.clear();
				adapter.clear();
				if (result.getCode() == 200 && result.getObjectList() != null) {
					roles.addAll(result.getObjectList());
				}
				for (GameRoleBeanV2 role : roles) {
					GameBean game = GameManager.getInstance().getGameById(role.getGid());
					// With game G, server S and role R the row reads "G - S - R". A game id that
					// GameManager does not know drops the name part, giving "S - R".
					adapter.add((game == null ? "" : game.getGameName() + " - ") + role.getSname() + " - " + role.getRname());
				}
			}
		});
	}

	private void delete(GameRoleBeanV2 role) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		HessianApi.deleteGameRole(CommonUtils2.getToken(this), user.getQdId(), role.getGid(), role.getRid(),
				new HessianCallback() {
					@Override
					public void onSucced(HessianResult result) {
						// Success shows a fixed text and any other code shows the server's
						// message. The list is reloaded in both cases.
						Toast.makeText(GameRolesActivity.this, result.getCode() == 200 ? getString(R.string.role_deleted) : result.getMessage(),
								Toast.LENGTH_SHORT).show();
						load();
					}
				});
	}
}
