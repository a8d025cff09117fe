/*
 * Lists the servers of one game sorted by pinyin, with a text filter and a letter sidebar for
 * jumping, and hands the tapped server to RegisterStepThreeActivity. The game arrives as a
 * GameBean extra, and its id selects an inner map from the application's server map. onCreate
 * starts a LoadServersThread. sortServers fills in each bean's pinyin, sorts the list, stores it
 * in servers and posts an UpdateServerListRunnable to the handler. Filtering, letter search and
 * item clicks all read servers, so until it is set they do nothing, return 0 or just close the
 * screen.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.ServerAdapter;
import com.valvavia.tita.android.data.ServerLoader;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PinyinHelper;
import com.valvavia.tita.android.help.PinyinUtils;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.widget.SideBar;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChooseServerActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    /**
     * Created with the activity, so the runnables posted to it run on that thread's looper. The
     * letter-hint timer and list updates both use it.
     */
    private Handler handler = new Handler();
    private Runnable hideLetterRunnable = new HideLetterRunnable(this);

    TextView letterHint;
    private EditText searchEdit;
    ServerAdapter adapter;
    private ListView serverList;
    private SideBar sideBar;

    /**
     * The full sorted list set by sortServers. It stays null until then, and every reader checks
     * for that.
     */
    List<ServerBean> servers;
    /**
     * Stays 0 when no GameBean extra was given, and loadServers then loads nothing.
     */
    int gameId;
    private PinyinComparator pinyinComparator;
    private PinyinHelper pinyinHelper;
    private boolean isManager;
    private GameBean game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_server);
        initViews();
        loadServers();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.choose_server));
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        serverList = (ListView) findViewById(R.id.list_server);
        serverList.setTextFilterEnabled(true);
        serverList.setOnItemClickListener(this);

        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setOnTouchingLetterChangedListener(this);
        letterHint = (TextView) findViewById(R.id.tv_letter);

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(this);

        adapter = new ServerAdapter(this, new ArrayList<ServerBean>());
        serverList.setAdapter(adapter);

        game = (GameBean) getIntent().getSerializableExtra("GameBean");
        if (game != null) {
            gameId = game.getGameId();
        }

        isManager = getIntent().getBooleanExtra("isManager", false);

        pinyinComparator = new PinyinComparator();
        pinyinHelper = PinyinHelper.getInstance();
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

    private List<ServerBean> getServersByGameId(int gameId) {
        List<ServerBean> servers = new ArrayList<ServerBean>();

        // The outer map is keyed by the game id as a string. Only the inner values are collected,
        // in HashMap iteration order, so the result is unsorted. A missing game gives an empty
        // list, not null.
        HashMap<String, HashMap<String, ServerBean>> map = MApplication.getInstance().getServerMap();
        if (map != null && map.containsKey(gameId + "")) {
            HashMap<String, ServerBean> secMap = map.get(gameId + "");
            if (secMap != null) {
                for (Object key : secMap.keySet()) {
                    ServerBean bean = secMap.get(key.toString());
                    servers.add(bean);
                }
                return servers;
            }
        }

        return servers;
    }

    void sortServers(List<ServerBean> servers) {
        // Each bean's pinyin is stored upper-cased, or as an empty string when PinyinUtils returns
        // null. The comparator and letter search therefore always see a non-null value.
        for (int i = 0; i < servers.size(); ++i) {
            String pinyin = PinyinUtils.toPinyin(servers.get(i).getServerName());
            servers.get(i).setPinyin(pinyin == null ? "" : pinyin.toUpperCase());
        }
        Collections.sort(servers, pinyinComparator);
        // Posting through the handler lets the adapter update on the handler's thread, whatever
        // thread calls this method.
        handler.post(new UpdateServerListRunnable(this, servers));

        this.servers = servers;
    }

    private void loadServers() {

        // With gameId 0, no loading indicator appears and no thread starts.
        if (gameId != 0) {
            ServerLoader serverLoader = new ServerLoader(this);
            CommonUtils2.showLoading(this);
            new LoadServersThread(this, serverLoader).start();
        }
    }

    public void loadServerList(int gameId) {
        // Queries ServerBean records for this game, passing -1 and the id as a string. The results
        // go to a ServerListCallback that holds this activity and the game id.
        HessianApi.queryList(ServerBean.class, -1, gameId + "", new ServerListCallback(this, gameId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        letterHint.setText(letter);
        letterHint.setVisibility(View.VISIBLE);

        // Removing and re-posting the runnable keeps the hint visible until one second after the
        // last letter touched.
        handler.removeCallbacks(hideLetterRunnable);
        handler.postDelayed(hideLetterRunnable, 1000);
        // A result of 0 means either the first item or no match, so position 0 moves the list
        // only when the first item really matches.
        int position = findPositionByLetter(letter);
        if (position > 0 || (servers != null && !servers.isEmpty()
                && !TextUtils.isEmpty(servers.get(0).getPinyin())
                && servers.get(0).getPinyin().startsWith(letter))) {
            serverList.setSelection(position);
        }
    }

    /**
     * Scans for the first stored pinyin that starts with letter. The test is case-sensitive
     * against the upper-cased values. For example, with pinyins AN, BA, BE, the letter B returns
     * 1.
     */
    public int findPositionByLetter(String letter) {
        if (servers != null) {
            for (int i = 0; i < servers.size(); i++) {
                String firstLetter = servers.get(i).getPinyin();
                if (!TextUtils.isEmpty(firstLetter) && firstLetter.startsWith(letter)) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change refilters from the full list, not from the previous result.
        filterServers(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no servers loaded, a tap just closes the screen.
        if (servers == null || servers.size() == 0) {
            ChooseServerActivity.this.finish();
            return;
        }
        // Reads the bean from the adapter and not from servers, because position indexes the
        // filtered list on screen.
        ServerBean server = (ServerBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, RegisterStepThreeActivity.class);
        intent.putExtra("ServerBean", server);
        intent.putExtra("GameBean", game);
        intent.putExtra("isManager", isManager);
        startActivity(intent);
        // Finishing here means Back from the next step does not return to this list.
        finish();
    }

    private void filterServers(String filterStr) {
        if (servers == null) {
            return;
        }
        List<ServerBean> filterList = new ArrayList<ServerBean>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses servers itself, so the sort below reorders that same list in
            // place.
            filterList = servers;
        } else {
            filterList.clear();
            ServerBean temp = null;
            for (int i = 0, length = servers.size(); i < length; ++i) {
                temp = servers.get(i);
                String name = temp.getServerName();
                // A server matches when its name contains the query or when PinyinHelper's pinyin
                // for the name starts with it. The pinyin test is case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1
                        || pinyinHelper.getPinyin(name).startsWith(filterStr.toString())) {
                    filterList.add(servers.get(i));
                }
            }
        }

        Collections.sort(filterList, pinyinComparator);

        // Only the adapter's list changes, and servers keeps the full list for the next filter.
        adapter.updateList(filterList);
    }

    public class PinyinComparator implements Comparator<Object> {

        @Override
        public int compare(Object arg0, Object arg1) {
            // Passes the stored pinyin through PinyinUtils.toPinyin again, then orders by
            // String.compareTo, which compares UTF-16 code units.
            String pinyin1 = PinyinUtils.toPinyin(((ServerBean) arg0).getPinyin());
            String pinyin2 = PinyinUtils.toPinyin(((ServerBean) arg1).getPinyin());
            return pinyin1.compareTo(pinyin2);
        }

    }

}
