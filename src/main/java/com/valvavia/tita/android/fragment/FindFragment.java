/*
 * Shows a menu of four rows, each of which logs an Umeng event and opens another activity.
 * onActivityCreated wires the row listeners once the view exists, and onClick maps the clicked
 * view's id to its target screen.
 */
package com.valvavia.tita.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.activity.GroupListActivity;
import com.valvavia.tita.android.activity.NearUserActivity;
import com.valvavia.tita.android.activity.PlayerActivity;
import com.valvavia.tita.android.activity.TopicSquareActivity;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现
 */
public class FindFragment extends Fragment implements View.OnClickListener{

    /**
     * Rows from fragment_find; init assigns them and routes all four to onClick.
     */
    private LinearLayout mBtnNearUser;
    private LinearLayout mBtnSameGameGroup;
    private LinearLayout mBtnGroup;
    private LinearLayout mBtnTopic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init reads getView() and string resources, so it runs only while the fragment is
        // attached.
        if(isAdded()){
            init();
        }
    }


    private void init(){

        ((TextView) getView().findViewById(R.id.tv_title)).setText(getString(R.string.find));

        // The back button from the shared title layout is hidden on this page.
        getView().findViewById(R.id.btn_back).setVisibility(View.GONE);

        mBtnNearUser = (LinearLayout)getView().findViewById(R.id.btn_near_user);
        mBtnSameGameGroup = (LinearLayout)getView().findViewById(R.id.btn_game_group);
        mBtnGroup = (LinearLayout)getView().findViewById(R.id.btn_group);
        mBtnTopic = (LinearLayout)getView().findViewById(R.id.btn_topic_square);

        mBtnNearUser.setOnClickListener(this);
        mBtnSameGameGroup.setOnClickListener(this);
        mBtnGroup.setOnClickListener(this);
        mBtnTopic.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // The near-user row opens PlayerActivity and logs its event after starting it.
            case R.id.btn_near_user:

                startActivity(new Intent(getActivity(), PlayerActivity.class));

                MobclickAgent.onEvent(getActivity(), "near_user_id");
                break;

            // The game-group row opens NearUserActivity with a fixed int under "type" in the
            // intent extras.
            case R.id.btn_game_group:
                MobclickAgent.onEvent(getActivity(), "samegame_user_id");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 8465);
                Intent intent = new Intent(getActivity(), NearUserActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            // The group and topic rows log their events before starting their activities.
            case R.id.btn_group:

                MobclickAgent.onEvent(getActivity(), "group_id");
                startActivity(new Intent(getActivity(), GroupListActivity.class));
                break;
            case R.id.btn_topic_square:

                MobclickAgent.onEvent(getActivity(), "topic_square_id");
                startActivity(new Intent(getActivity(), TopicSquareActivity.class));
                break;
        }
    }

    public static void getTeamDetail(Context context, String gameId, final String teamId, Handler observer) {
    }
}
