/*
 * Holds two child lists in one container and switches them with a pair of title buttons. The left
 * button shows NearSquareFragment and the right button shows NearGroupListFragment. Both child
 * instances are kept in fields, so switching back and forth reuses them and the rows they already
 * loaded. The filter button is visible only while the left side is selected, and it opens the
 * users list's sex filter dialog.
 */
package com.valvavia.tita.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class NearFragment extends Fragment implements View.OnClickListener {

	/**
	 * True while the left side is shown; it starts true, so the first view opens on the users
	 * list, and initView reads it to restore the button states.
	 */
	private boolean mLeftSelected = true;
	private Button titleLeftBtn;
	private Button titleRightBtn;

	private TextView filterBtn;
	private NearSquareFragment nearSquareFragment;
	private NearGroupListFragment groupListFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_near, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView looks up views through getView(), so it runs here, after onCreateView has
		// returned the inflated layout.
		if (isAdded()) {
			initView();
		}
	}

	private void initView() {
		titleLeftBtn = (Button) getView().findViewById(R.id.group_btn_left);
		titleRightBtn = (Button) getView().findViewById(R.id.group_btn_right);

		filterBtn = (TextView) getView().findViewById(R.id.group_filter);
		titleLeftBtn.setSelected(true);
		filterBtn.setOnClickListener(this);
		titleLeftBtn.setOnClickListener(this);
		titleRightBtn.setOnClickListener(this);

		// On the first build the users list is added to the container. On later builds the
		// existing instance is kept and asked to load or reuse its data. commitAllowingStateLoss
		// lets the add go through even if state has already been saved.
		if (nearSquareFragment == null) {
			nearSquareFragment = new NearSquareFragment();
			FragmentTransaction trx = getChildFragmentManager().beginTransaction();
			trx.replace(R.id.near_fragment_container, nearSquareFragment);
			trx.commitAllowingStateLoss();
		} else {
			nearSquareFragment.loadData();
		}
		// The group list is only created here; it is not put into the container until the right
		// button is pressed.
		if (groupListFragment == null) {
			groupListFragment = new NearGroupListFragment();
		}

		if (this.mLeftSelected) {
			titleLeftBtn.setSelected(true);
			titleRightBtn.setSelected(false);
			filterBtn.setVisibility(View.VISIBLE);
		} else {
			titleLeftBtn.setSelected(false);
			titleRightBtn.setSelected(true);
			filterBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.group_filter:
			nearSquareFragment.showNearSexFilterDialog();
			break;

		case R.id.group_btn_left:
			mLeftSelected = true;
			titleLeftBtn.setSelected(true);
			titleRightBtn.setSelected(false);
			filterBtn.setVisibility(View.VISIBLE);
			// replace removes whichever child is in the container, so only one list is attached at
			// a time.
			getChildFragmentManager().beginTransaction()
					.replace(R.id.near_fragment_container, nearSquareFragment)
					.commit();
			break;
		case R.id.group_btn_right:
			mLeftSelected = false;
			titleLeftBtn.setSelected(false);
			titleRightBtn.setSelected(true);
			filterBtn.setVisibility(View.GONE);
			getChildFragmentManager().beginTransaction().replace(R.id.near_fragment_container, groupListFragment).commit();
			break;
		default:
			break;

		}

	}

}
