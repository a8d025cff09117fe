/*
 * Shows a static screen inflated from fragment_qiudai. Once the host activity exists, init sets
 * the title, hides the back button and makes this fragment the click listener for four layouts,
 * which onClick then sorts by view id.
 */
package com.valvavia.tita.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class QiuDaiFragment extends Fragment implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		 // Passing false lets the fragment manager attach the returned view to container; passing
		 // true would attach it here as well.
		 return inflater.inflate(R.layout.fragment_qiudai, container,false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(
			@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here rather than in onCreate because getView() is only non-null after
		// onCreateView has returned.
		init();
	}
	
	private void init(){
		((TextView)getView().findViewById(R.id.tv_title)).setText(getString(R.string.qiudai));
		getView().findViewById(R.id.btn_back).setVisibility(View.GONE);

		getView().findViewById(R.id.layout_player).setOnClickListener(this);
		getView().findViewById(R.id.layout_group).setOnClickListener(this);
		getView().findViewById(R.id.layout_goddess).setOnClickListener(this);
		getView().findViewById(R.id.layout_topic).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_player:
			break;
		case R.id.layout_group:
			break;
		case R.id.layout_goddess:
			break;
		case R.id.layout_topic:
			break;
		}
	}
	
}
