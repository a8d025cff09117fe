/*
 * Serves the user's game roles both to an ExpandableListView, as groups of roles, and to a plain
 * list, as all groups laid end to end. Both paths fill rows through bindRole, which shows the game
 * icon, server and role name and a delete button visible only in manage mode. Deleting calls the
 * server and then fires the reload listener so the caller can fetch the roles again. Tapping a
 * role in the expandable list reports the size of its group to the GameRoleAdapterListener.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiListener;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.Collections;
import java.util.List;

/**
 * The user's game roles. As an expandable list the roles are grouped by game (one group per
 * game, delete buttons in manage mode); as a plain list all roles follow each other.
 */
public class GameRoleAdapter extends BaseExpandableListAdapter implements ListAdapter {

	public interface GameRoleAdapterListener {
		/** size is the number of roles of the game whose role was tapped */
		void onRoleSelected(int size);
	}

	private Context mContext;
	/**
	 * Roles as a list of lists; a flat list passed to setData becomes one group. While null, the
	 * counts are zero.
	 */
	private List<List<GameRoleBeanV2>> mGroups;
	private View.OnClickListener mReloadListener;
	/**
	 * When true, each row shows its delete button.
	 */
	private boolean mManageMode;
	private GameRoleAdapterListener mListener;

	public GameRoleAdapter(Context context, List<GameRoleBeanV2> roles) {
		this.mContext = context;
		// A null list leaves mGroups null, so the adapter reports no rows.
		setData(roles);
	}

	/**
	 * @param reloadListener called after a role is deleted, to load the roles again
	 */
	public GameRoleAdapter(Context context, List<List<GameRoleBeanV2>> groups, View.OnClickListener reloadListener,
			boolean manageMode) {
		this.mContext = context;
		this.mGroups = groups;
		this.mReloadListener = reloadListener;
		this.mManageMode = manageMode;
	}

	public void setOnRoleSelectedListener(GameRoleAdapterListener listener) {
		this.mListener = listener;
	}

	/** Takes either the grouped roles (a list of lists) or one flat list of roles. */
	@SuppressWarnings("unchecked")
	public void setData(List<?> data) {
		if (data == null) return;
		// The first element decides the shape: a list of lists is kept as groups, otherwise the
		// flat list is wrapped as one group. An empty list is kept as is and gives no groups.
		mGroups = data.isEmpty() || data.get(0) instanceof List ? (List<List<GameRoleBeanV2>>) data
				: Collections.singletonList((List<GameRoleBeanV2>) data);
		notifyDataSetChanged();
	}

	/** The role at a position of the flat list. */
	public GameRoleBeanV2 getRole(int position) {
		// Walks the groups, subtracting each size. With groups of 2 and 3 roles, position 3 skips
		// the first group (3 - 2 = 1) and returns the second role of the second group. A position
		// past the end gives null.
		for (List<GameRoleBeanV2> group : mGroups) {
			if (position < group.size()) return group.get(position);
			position -= group.size();
		}
		return null;
	}

	@Override
	public int getCount() {
		// The flat count is the sum of all group sizes.
		if (mGroups == null) return 0;
		int count = 0;
		for (List<GameRoleBeanV2> group : mGroups) {
			count += group.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getRole(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No group is passed here, so rows of the plain list get no click listener from bindRole.
		return bindRole(getRole(position), convertView, null);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getGroupCount() {
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Expects mGroups to be set; the expandable list asks only for groups below getGroupCount.
		return mGroups.get(groupPosition).size();
	}

	@Override
	public List<GameRoleBeanV2> getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public GameRoleBeanV2 getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		int padding = CommonUtils2.dip2px(mContext, 10.0F);
		nameView.setPadding(padding, padding, padding, padding);
		List<GameRoleBeanV2> group = getGroup(groupPosition);
		// The group's game comes from its first role, so each group must hold at least one role.
		GameBean game = GameManager.getInstance().getGameById(group.get(0).getGid());
		// Shows e.g. "GameName(3)" for three roles, or just "(3)" when GameManager does not know
		// the game.
		nameView.setText((game == null ? "" : game.getGameName()) + "(" + group.size() + ")");
		return nameView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return bindRole(getChild(groupPosition, childPosition), convertView, getGroup(groupPosition));
	}

	private View bindRole(final GameRoleBeanV2 role, View convertView, final List<GameRoleBeanV2> group) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_role_list_item, null);
		}
		MImageView gameIcon = (MImageView) convertView.findViewById(R.id.iv_game_icon);
		// The icon of the game found in GameManager is preferred; the role's own icon is used only
		// when the game is not found.
		GameBean game = GameManager.getInstance().getGameById(role.getGid());
		gameIcon.loadCombinedImage(game == null ? role.getGameIcon() : game.getGameIcon(), "game");
		((TextView) convertView.findViewById(R.id.tv_server_name)).setText(role.getSname());
		((TextView) convertView.findViewById(R.id.tv_role_name)).setText(role.getRname());
		ImageView delete = (ImageView) convertView.findViewById(R.id.ib_delete);
		delete.setVisibility(mManageMode ? View.VISIBLE : View.GONE);
		// The listener is set on every bind, so a reused row deletes the role it now shows.
		delete.setOnClickListener(v -> deleteRole(role, v));
		if (group != null) {
			convertView.setOnClickListener(v -> {
				if (mListener != null) mListener.onRoleSelected(group.size());
			});
		}
		return convertView;
	}

	/**
	 * Sends the token, the current user's QdId and the role's game and role ids; when the call
	 * answers, the reload listener runs with the tapped delete button as its view.
	 */
	private void deleteRole(GameRoleBeanV2 role, final View view) {
		HessianApi.deleteGameRole(CommonUtils2.getToken(mContext), MApplication.getInstance().getUserV2().getQdId(),
				role.getGid(), role.getRid(), (HessianApiListener<Void>) (value, code) -> {
					if (mReloadListener != null) mReloadListener.onClick(view);
				});
	}
}
