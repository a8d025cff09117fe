/*
 * Builds a tabbed message screen inside this fragment: a ViewPager filled through
 * FragmentTabsAdapter with a single message-list page, a tab strip bound to that pager, and a
 * header holding a title, a hidden edit button, an add button and the game-role block inherited
 * from GameRoleFragment. onActivityCreated runs initUI before initData, because initData uses the
 * pager and strip views that initUI looks up. Selecting a page toggles the header buttons, and
 * tapping the add button opens AddContactActivity. A returned result that carries data and uses
 * request code 4354 re-runs initGameRole.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.valvavia.tita.android.adapter.FragmentTabsAdapter;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmentV2 extends GameRoleFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager fragmentContainer;
    private PagerSlidingTabStrip pagerTabStrip;
    private TextView titleView;
    private TextView filterBtn;
    private ImageView addView;
    /**
     * fragments and tabs are parallel lists: entry i of tabs is the strip label for the page at
     * index i of fragments, and both go to the adapter together.
     */
    private List<Fragment> fragments = null;
    private List<String> tabs = null;
    private FragmentTabsAdapter fragmentAdapter = null;
    private MessageListFragment msgListFragment;
    private ContactFragment contactFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData dereferences fragmentContainer and pagerTabStrip, which stay
        // null until initUI assigns them.
        initUI();
        initData();
    }

    private void initUI(){
        fragmentContainer = (ViewPager) getView().findViewById(R.id.viewpager);
        pagerTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.pagertab);
        titleView =  (TextView) getView().findViewById(R.id.title);
        filterBtn = (TextView) getView().findViewById(R.id.group_filter);
        addView = (ImageView) getView().findViewById(R.id.message_add);
        addView.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
        pagerTabStrip.setOnPageChangeListener(this);

        titleView.setText("消息");
        filterBtn.setText("编辑");
        filterBtn.setVisibility(View.GONE);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.white));


        // These view fields belong to GameRoleFragment and are assigned here, before initGameRole
        // is called as the last step.
        gameContanerLayout = (RelativeLayout)getView().findViewById(R.id.game_container);
        gameIconView = (MImageView)getView().findViewById(R.id.game_icon);
        gameRoleNameView = (TextView)getView().findViewById(R.id.game_role_name);
        gameServerNameView = (TextView)getView().findViewById(R.id.game_server_name);
        gameContanerLayout.setOnClickListener(this);
        initGameRole();
    }

    private void initData(){
        // Each list and the adapter is created only when null, so a repeat call keeps the existing
        // page instances; the adapter is still set on the pager and the strip rebound on every
        // call.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            msgListFragment = new MessageListFragment();
            fragments.add(msgListFragment);
        }
        if (tabs == null) {
            tabs = new ArrayList<String>();
            tabs.add("消息");
        }
        if (fragmentAdapter == null) {
            // The child fragment manager is used because the pages are nested inside this fragment
            // rather than owned by the activity.
            fragmentAdapter = new FragmentTabsAdapter(getChildFragmentManager(), fragments, tabs);
        }
        fragmentContainer.setAdapter(fragmentAdapter);
        pagerTabStrip.setViewPager(fragmentContainer);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_add:
                //加好友、群组
                Intent intent = new Intent(getActivity(), AddContactActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the message list, where both header buttons are hidden; on any other index the
        // add button is shown and the edit button stays hidden.
        if (position == 0) {
            filterBtn.setVisibility(View.GONE);
            addView.setVisibility(View.GONE);
        } else {
            addView.setVisibility(View.VISIBLE);
            filterBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the cached lists and adapter means a later initData finds them null and builds
        // fresh pages and a fresh adapter.
        fragments = null;
        tabs = null;
        fragmentAdapter = null;
        msgListFragment = null;
        contactFragment = null;
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored whatever its request code, so initGameRole runs
        // only when data comes back.
        if(data == null){
            return;
        }
        switch (requestCode){
            // game role picked: refresh the shown role
            case 4354:
                initGameRole();
                break;
            default:
                break;
        }
    }
}
