package com.valvavia.tita.android.team.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.team.modle.TeamUserV2;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members tab of a team: the member list, the roll-call countdown and the action rows (the
 * leader's invite and roll call, a member's invite, the place report, join). Button clicks go to
 * the activity when it is a View.OnClickListener.
 */
public class TeamMemberFragment extends Fragment {

	public interface TeamMemberListener {
		void onTeamChanged();

		void onMemberItemClick(View v, TeamUserV2 member);
	}

	public Button rollCallButton, inviteButton, joinButton, cancelPlaceButton, confirmPlaceButton;
	public LinearLayout leaderLayout, memberLayout, placeLayout, statusLayout;
	private TextView countdownView;
	private ListView listView;
	private final List<TeamUserV2> members = new ArrayList<TeamUserV2>();
	private boolean admin;
	private int status;
	private TeamMemberListener listener;
	private String countdownText = "";
	private int countdownVisibility = View.GONE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		countdownView = new TextView(getActivity());
		root.addView(countdownView);
		listView = new ListView(getActivity());
		root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
		leaderLayout = row(root);
		inviteButton = button(leaderLayout, R.id.invite_team1, "拉人");
		rollCallButton = button(leaderLayout, R.id.team_makesure_place, "发起点名");
		memberLayout = row(root);
		button(memberLayout, R.id.invite_team2, "邀请");
		placeLayout = row(root);
		confirmPlaceButton = button(placeLayout, R.id.makesure_place, "确认就位");
		cancelPlaceButton = button(placeLayout, R.id.cancle_place, "拒绝就位");
		statusLayout = row(root);
		joinButton = button(root, R.id.add_team, "加入组队");
		leaderLayout.setVisibility(View.GONE);
		placeLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		joinButton.setVisibility(View.GONE);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				listener.onMemberItemClick(view, members.get(position));
			}
		});
		show();
		return root;
	}

	private LinearLayout row(LinearLayout parent) {
		LinearLayout row = new LinearLayout(getActivity());
		parent.addView(row);
		return row;
	}

	private Button button(LinearLayout parent, int id, String text) {
		Button button = new Button(getActivity());
		button.setId(id);
		button.setText(text);
		if (getActivity() instanceof View.OnClickListener) {
			button.setOnClickListener((View.OnClickListener) getActivity());
		}
		parent.addView(button);
		return button;
	}

	private void show() {
		if (listView == null) {
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (TeamUserV2 member : members) {
			String name = member.getNickName() == null ? member.getQdId() : member.getNickName();
			rows.add(member.isAdmin() ? name + "（队长）" : name);
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		listView.setEnabled(status != 1 || !admin);
		countdownView.setText(countdownText);
		countdownView.setVisibility(countdownVisibility);
	}

	public void setMembers(List<TeamUserV2> list, boolean isAdmin, int status) {
		members.clear();
		if (list != null) {
			members.addAll(list);
		}
		admin = isAdmin;
		this.status = status;
		show();
	}

	public void setTeamMemberListener(TeamMemberListener listener) {
		this.listener = listener;
	}

	public void setCountdownText(String text) {
		countdownText = "点名倒计时 " + text;
		if (countdownView != null) {
			countdownView.setText(countdownText);
		}
	}

	public void setCountdownVisibility(int visibility) {
		countdownVisibility = visibility;
		if (countdownView != null) {
			countdownView.setVisibility(visibility);
		}
	}
}
