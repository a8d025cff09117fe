/*
 * Lists the user's teams page by page in an XListView, with a TeamListAdapter over a list that
 * this fragment fills. refresh and the pull-down set the page to 1, and reaching the end raises
 * it; load then sends one fetchTeamList request for that page. The answer replaces the list for
 * page 1 and is appended otherwise. The ErrorView, set as the empty view, shows loading, the empty
 * text or a retry prompt, and a tap on it reloads.
 */
package com.valvavia.tita.android.team.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.adapter.TeamListAdapter;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;

import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams the user belongs to: of the current game, or of every game when the argument "isAllTeam" is true.
 * Pulled down it reloads the first page; scrolled to the end it appends the next one.
 */
public class MyTeamFragment extends Fragment implements XListView.IXListViewListener {

	/**
	 * Rows asked for per request.
	 */
	private static final int PAGE_SIZE = 20;

	private XListView listView;
	private ErrorView errorView;
	private TeamListAdapter adapter;
	private final List<Object> teams = new ArrayList<Object>();
	/**
	 * Page of the last request sent; onFailure lowers it again when a later page fails.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_my_team, container, false);
		errorView = (ErrorView) root.findViewById(R.id.error_view);
		errorView.setOnClickListener(v -> refresh());
		listView = (XListView) root.findViewById(R.id.lv_team_lsit);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setEmptyView(errorView);
		adapter = new TeamListAdapter(getActivity(), teams);
		listView.setAdapter(adapter);
		// a row (its id is the team's index; headers and footer have none) opens the team's details
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// Only TeamModleV2 rows open details, since the extra is passed as that type.
			if (id >= 0 && teams.get((int) id) instanceof TeamModleV2) {
				startActivity(new Intent(getActivity(), TeamDetailsActivity.class).putExtra("team_detail", (TeamModleV2) teams.get((int) id)));
			}
		});
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load waits until here, because load does nothing while listView is null.
		refresh();
	}

	/** Reloads the first page. */
	public void refresh() {
		page = 1;
		load();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		page++;
		load();
	}

	private void load() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (listView == null || user == null) {
			return;
		}
		GameBean game = MApplication.getInstance().getCurrentGame();
		boolean all = getArguments() != null && getArguments().getBoolean("isAllTeam");
		// -1 is sent instead of a game id for all teams or when no game is chosen.
		int gameId = all || game == null ? -1 : game.getGameId();
		// Kept per request, so each answer is placed by the page it asked for even if page has
		// moved since.
		final int requested = page;
		HessianApi.fetchTeamList(user.getQdId(), CommonUtils2.getToken(getActivity()), gameId, requested, PAGE_SIZE,
				new HessianCallback() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading state shows only over an empty list; rows already present
						// stay visible while they reload.
						if (teams.isEmpty()) {
							errorView.startLoad();
						}
					}

					@Override
					public void onSucced(HessianResult result) {
						super.onSucced(result);
						// A detached fragment gets no updates, since getString and the views need
						// it attached.
						if (!isAdded()) {
							return;
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						// Page 1 replaces the list, so a failed-code or empty first page leaves it
						// empty and shows the team_none text.
						if (requested == 1) {
							teams.clear();
						}
						if (result.getCode() == 200 && result.getObjectList() != null) {
							teams.addAll(result.getObjectList());
						}
						adapter.notifyDataSetChanged();
						if (teams.isEmpty()) {
							errorView.endLoad(getString(R.string.team_none));
						} else {
							errorView.endLoad(true);
						}
					}

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						// the failed page is asked for again at the next end of the list
						if (requested > 1 && page == requested) {
							// For example, a failure on page 3 sets page back to 2, so the next
							// load-more asks for 3 again. If a refresh has reset page to 1
							// meanwhile, page is left alone.
							page--;
						}
						if (!isAdded()) {
							return;
						}
						listView.stopRefresh();
						listView.stopLoadMore();
						errorView.endLoad(getString(R.string.click_retry));
					}
				});
	}
}
