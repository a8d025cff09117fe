/*
 * Hosts a two-tab group screen in which two title buttons swap one child fragment in a shared
 * container. The left button shows a group square page, which is shown first, and the right button
 * shows a group list page. The selected tab is kept in mLeftSelected, which outlives view
 * recreation and is reapplied in onActivityCreated. The make-group entry opens NewGroupActivity
 * for a result, and any return from it switches to the right tab by simulating that button's
 * click.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.NewGroupActivity;
import com.valvavia.tita.daidai.R;

public class GroupFragment extends Fragment implements View.OnClickListener{

	private GroupListFragment groupListFragment;
	private GroupSquareFragment groupSquareFragment;
	private final static int REQUEST_CODE_NEWGROUP = 100;
	private TextView makeGroupBtn;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView mFilterTv;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_list,container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleLeftBtn = (Button) getView().findViewById(R.id.group_btn_left);
		titleRightBtn = (Button) getView().findViewById(R.id.group_btn_right);
		makeGroupBtn = (TextView) getView().findViewById(R.id.group_make);
		mFilterTv = (TextView) getView().findViewById(R.id.group_game_filter);
		mFilterTv.setOnClickListener(this);
		mFilterTv.setVisibility(View.VISIBLE);
		
		makeGroupBtn.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
		titleRightBtn.setOnClickListener(this);
		
		// Both pages are created once per fragment instance and reused on every tab switch. The
		// square page is put into the container only when it is first created, so later view
		// creations leave the child manager's content as it is.
		if(groupListFragment == null){
			groupListFragment = new GroupListFragment();
		}
		if(groupSquareFragment == null){
			groupSquareFragment = new GroupSquareFragment();
			// commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
			// host has saved its state, at the cost that this transaction may not be saved.
			getChildFragmentManager().beginTransaction().replace(R.id.group_fragment_container, groupSquareFragment).commitAllowingStateLoss();
		}	
		// Reapplies the button highlight and filter visibility for the remembered tab. The filter
		// is shown only while the left tab is selected.
		if(mLeftSelected){
			mFilterTv.setVisibility(View.VISIBLE);
			titleLeftBtn.setSelected(true);
			titleRightBtn.setSelected(false);
		}else{
			mFilterTv.setVisibility(View.GONE);
			titleLeftBtn.setSelected(false);
			titleRightBtn.setSelected(true);
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			//新建群
			case REQUEST_CODE_NEWGROUP: {
				// resultCode is not checked, so even a cancelled group creation switches to the
				// list tab. performClick goes through onClick, so the same selection and replace
				// code runs.
				titleRightBtn.performClick();
				break;
				}
			default:
				break;
		}
	}
	
	/**
	 * Defaults to the left tab; onClick updates it so that onActivityCreated can restore the
	 * choice.
	 */
	private boolean mLeftSelected = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_make: {
				startActivityForResult(new Intent(getActivity(), NewGroupActivity.class), REQUEST_CODE_NEWGROUP);
				break;
				}
			case R.id.group_btn_left:{
				mLeftSelected = true;
				mFilterTv.setVisibility(View.VISIBLE);
				titleLeftBtn.setSelected(true);
				titleRightBtn.setSelected(false);
				getChildFragmentManager().beginTransaction().replace(R.id.group_fragment_container, groupSquareFragment).commitAllowingStateLoss();
				break;
				}
			case R.id.group_btn_right:{
				mLeftSelected = false;
				mFilterTv.setVisibility(View.GONE);
				titleLeftBtn.setSelected(false);
				titleRightBtn.setSelected(true);
				getChildFragmentManager().beginTransaction().replace(R.id.group_fragment_container, groupListFragment).commitAllowingStateLoss();
				break;
				}
			default:
				break;
		}
	}
}
