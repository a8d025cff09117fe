/*
 * Hosts the group square list for the current game below a header that shows the selected game.
 * Tapping the header opens the game picker. When the game changes, onChanged reads the current
 * game from the application again and passes it to the fragment. The add button opens a small
 * dialog listing two menu entries, whose clicks go to ChoiceItemClickListener.
 */
package com.valvavia.tita.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.ChoiceListAdapter;
import com.valvavia.tita.android.fragment.GroupSquareFragment;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListActivity extends GameRoleActivity implements
        View.OnClickListener, GameRoleActivity.OnGameChangedListener {

    private ImageView addButton;
    private GroupSquareFragment squareFragment;
    private List<String> menuItems;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_find_same_game_list);
        initViews();
        initMenuItems();
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        addButton = (ImageView) findViewById(R.id.message_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);

        // The game header is made visible here and, together with the back button, routed to this
        // class's onClick.
        layoutContainer = (RelativeLayout) findViewById(R.id.game_container);
        layoutContainer.setVisibility(View.VISIBLE);
        gameIconView = (MImageView) findViewById(R.id.game_icon);
        tvTitle = (TextView) findViewById(R.id.game_role_name);
        tvGameName = (TextView) findViewById(R.id.game_server_name);

        back.setOnClickListener(this);
        layoutContainer.setOnClickListener(this);

        refresh();
        // Registers this activity so onChanged runs after a new game is chosen.
        setGameChangedListener(this);
        // Read after the header is set up. When no game is current, the fragment is created
        // without arguments.
        game = ((MApplication) getApplication()).getCurrentGame();

        back.setOnClickListener(this);

        squareFragment = new GroupSquareFragment();
        if (game != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GameBean", game);
            squareFragment.setArguments(bundle);
        }


        // replace ensures the container holds only this fragment, even if something was already
        // attached.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_fragment_container, squareFragment)
                .commit();
    }

    /**
     * 初始化Item
     */
    private void initMenuItems() {
        // Order matters: the dialog lists entries by position, create first and my groups second.
        menuItems = new ArrayList<String>();
        menuItems.add(getString(R.string.group_create));
        menuItems.add(getString(R.string.group_my));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    GameBean game;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.game_container:
                // A fresh, empty role map is handed to the callback on every tap.
                Map<String, List<Integer>> roleMap = new HashMap<String, List<Integer>>();

                GameHelper.selectGame(this, new GameSelectCallback(this, v, roleMap));
                break;
            case R.id.message_add:
                showMenuDialog(menuItems);
                break;
            default:
                break;
        }

    }

    @Override
    public void onChanged() {
        // Reads the game from the application rather than trusting the field, and does not push a
        // null game to the fragment.
        game = ((MApplication) getApplication()).getCurrentGame();
        if (squareFragment != null && game != null) {
            squareFragment.setGameRole(game);
        }
    }

    /**
     * 弹出菜单选项
     *
     * @param items 菜单项列表
     */
    public void showMenuDialog(List<String> items) {
        // Null or empty lists show no dialog.
        if (items != null && items.size() != 0) {
            final AlertDialog menuDialog = new AlertDialog.Builder(this)
                    .create();
            // show() comes first because AlertDialog installs its own layout when shown, which
            // would replace content set on the window beforehand.
            menuDialog.show();
            Window window = menuDialog.getWindow();
            window.setContentView(R.layout.view_choose_emotional_dialog);
            ListView lvEmotionMenu = (ListView) window
                    .findViewById(R.id.lv_choose_emotional);
            lvEmotionMenu.setAdapter(new ChoiceListAdapter(this, items));
            lvEmotionMenu.setOnItemClickListener(new ChoiceItemClickListener(
                    GroupListActivity.this, menuDialog));
        }
    }
}
