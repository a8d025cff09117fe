/*
 * Shows a team's members as plain text rows and holds the action buttons and layouts that the
 * hosting activity shows or hides through the public fields. setMembers, the countdown setters,
 * setOnItemLongClickListener and setFooterView store their values in fields and apply them to the
 * views when these exist. They can therefore be called before onCreateView, and their values are
 * applied again when the view is made again. Row taps go to the TeamMemberListener with the member
 * at that position.
 */
package com.valvavia.tita.android.team.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

	/**
	 * Public so the activity can show, hide or relabel them; all are null until onCreateView.
	 */
	public Button rollCallButton, inviteButton, joinButton, cancelPlaceButton, confirmPlaceButton;
	public LinearLayout leaderLayout, memberLayout, placeLayout, statusLayout;
	private TextView countdownView;
	private ListView listView;
	private final List<TeamUserV2> members = new ArrayList<TeamUserV2>();
	private boolean admin;
	private int status;
	private TeamMemberListener listener;
	private AdapterView.OnItemLongClickListener longClickListener;
	private View footer;
	private ViewGroup footerHolder;
	/**
	 * Last countdown values, applied again by show when the views are made again.
	 */
	private String countdownText = "";
	private int countdownVisibility = View.GONE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_team_member, container, false);
		countdownView = (TextView) root.findViewById(R.id.team_countdown);
		listView = (ListView) root.findViewById(R.id.team_member_list);
		leaderLayout = (LinearLayout) root.findViewById(R.id.team_leader_layout);
		inviteButton = button(root, R.id.invite_team1);
		rollCallButton = button(root, R.id.team_makesure_place);
		memberLayout = (LinearLayout) root.findViewById(R.id.team_member_layout);
		// The member's invite button gets the same click listener but is not kept in a field.
		button(root, R.id.invite_team2);
		placeLayout = (LinearLayout) root.findViewById(R.id.team_place_layout);
		confirmPlaceButton = button(root, R.id.makesure_place);
		cancelPlaceButton = button(root, R.id.cancle_place);
		statusLayout = (LinearLayout) root.findViewById(R.id.team_status_layout);
		joinButton = button(root, R.id.add_team);
		footerHolder = (ViewGroup) root.findViewById(R.id.team_member_footer);
		// Attaches a footer set before the view existed.
		showFooter();
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				// The list has no header rows, so the position is the member's index.
				listener.onMemberItemClick(view, members.get(position));
			}
		});
		show();
		return root;
	}

	private Button button(View root, int id) {
		Button button = (Button) root.findViewById(id);
		if (getActivity() instanceof View.OnClickListener) {
			button.setOnClickListener((View.OnClickListener) getActivity());
		}
		return button;
	}

	private void show() {
		if (listView == null) {
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (TeamUserV2 member : members) {
			// A member without a nickname is shown by id; the leader's name goes through the
			// team_member_leader format.
			String name = member.getNickName() == null ? member.getQdId() : member.getNickName();
			rows.add(member.isAdmin() ? getString(R.string.team_member_leader, name) : name);
		}
		// A new ArrayAdapter is built on each call from the members list.
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		// Rows stop taking taps only when status is 1 and the user is admin; status 1 for a
		// member, or status 2 for the admin, leaves them enabled.
		listView.setEnabled(status != 1 || !admin);
		listView.setOnItemLongClickListener(longClickListener);
		countdownView.setText(getString(R.string.team_roll_call_countdown, countdownText));
		countdownView.setVisibility(countdownVisibility);
	}

	public void setMembers(List<TeamUserV2> list, boolean isAdmin, int status) {
		// The entries are copied into the fragment's own list, so later changes to the caller's
		// list do not show; null leaves it empty.
		members.clear();
		if (list != null) {
			members.addAll(list);
		}
		admin = isAdmin;
		this.status = status;
		show();
	}

	/** A long press on a member's row (its position is the member's in the list last set). */
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		longClickListener = listener;
		if (listView != null) {
			listView.setOnItemLongClickListener(listener);
		}
	}

	/** A view under the members (the leader's tip), kept for the views made again. */
	public void setFooterView(View view) {
		footer = view;
		showFooter();
	}

	private void showFooter() {
		if (footer != null && footerHolder != null) {
			// A view can have only one parent, so it is detached from the old holder before it is
			// added to the new one.
			if (footer.getParent() != null) {
				((ViewGroup) footer.getParent()).removeView(footer);
			}
			footerHolder.addView(footer);
		}
	}

	public void setTeamMemberListener(TeamMemberListener listener) {
		this.listener = listener;
	}

	public void setCountdownText(String text) {
		countdownText = text;
		if (countdownView != null) {
			countdownView.setText(getString(R.string.team_roll_call_countdown, countdownText));
		}
	}

	public void setCountdownVisibility(int visibility) {
		countdownVisibility = visibility;
		if (countdownView != null) {
			countdownView.setVisibility(visibility);
		}
	}
}
