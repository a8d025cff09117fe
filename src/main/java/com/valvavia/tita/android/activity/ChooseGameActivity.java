/*
 * Lists the games supplied by GameHelper. Tapping one opens ChooseServerActivity with the chosen
 * GameBean and the "isManager" flag from this screen's own intent, then finishes this screen so
 * going back skips the list. A tap while the list is null or empty just closes the screen.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.adapter.GameListAdapter;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseGameActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private List<GameBean> games;
    private ListView gameList;
    private GameListAdapter gameAdapter;
    
    /**
     * Comes from the "isManager" extra (false when absent) and is forwarded unchanged.
     */
    private boolean managerMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_game);

        initViews();
        loadGames();
    }

    private void initViews() {
    	((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.choose_often_game));
    	((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
    	
        gameList = (ListView) findViewById(R.id.list_game);
        // The adapter starts empty, and loadGames fills it after initViews has run, since it uses
        // gameAdapter.
        gameAdapter = new GameListAdapter(this, new ArrayList<GameBean>());
        gameList.setAdapter(gameAdapter);
        gameList.setOnItemClickListener(this);
        managerMode = getIntent().getBooleanExtra("isManager", false);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics sessions are paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
    private void loadGames() {
        games = GameHelper.getGameList(this);
        gameAdapter.setData(games);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	if (games == null || games.size() == 0) {
    		finish();
    		return;
    	}
    	
        // position indexes games directly because the adapter was given this same list.
        GameBean game = games.get(position);

        Intent intent = new Intent(this, ChooseServerActivity.class);
        intent.putExtra("GameBean", game);
        intent.putExtra("isManager", managerMode);
        startActivity(intent);
        finish();
    }
}
