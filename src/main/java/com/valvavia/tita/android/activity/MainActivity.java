package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.fragment.FindFragment;
import com.valvavia.tita.android.fragment.GroupFragmentV2;
import com.valvavia.tita.android.fragment.MessageFragmentV2;
import com.valvavia.tita.android.fragment.MineFragment;
import com.valvavia.tita.android.fragment.NearFragmentV2;
import com.valvavia.tita.daidai.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TiTa's main screen: a bottom tab bar over the main fragments (dynamics, near, groups, messages, find, me).
 * The running instance is kept in {@link #instance}; screens that change messages ask the
 * registered {@link Refreshable}s to refresh through {@link #refreshNotifier}.
 */
public class MainActivity extends BaseActivity {

	/** A part of the main screen that reloads when messages change. */
	public interface Refreshable {
		void refresh();
	}

	/** Keeps the Refreshables and tells them to refresh. */
	public static class RefreshNotifier {

		private final List<Refreshable> items = new CopyOnWriteArrayList<Refreshable>();

		public void register(Refreshable item) {
			if (!items.contains(item)) {
				items.add(item);
			}
		}

		public void unregister(Refreshable item) {
			items.remove(item);
		}

		public void notifyRefresh() {
			for (Refreshable item : items) {
				item.refresh();
			}
		}
	}

	public static MainActivity instance;
	public static final RefreshNotifier refreshNotifier = new RefreshNotifier();

	private static final int[] TAB_IDS = { R.id.main_tab_dynamic, R.id.main_tab_near, R.id.main_tab_group,
			R.id.main_tab_message, R.id.main_tab_find, R.id.main_tab_mine };

	private final Fragment[] fragments = new Fragment[TAB_IDS.length];
	private final TextView[] tabs = new TextView[TAB_IDS.length];
	private int currentTab = -1;
	private boolean userInfoLoaded;
	private InviteMessgeDao inviteMessageDao;
	private InviteMessage inviteMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		inviteMessageDao = new InviteMessgeDao(this);
		inviteMessage = inviteMessageDao.getCommentMessage();
		setContentView(R.layout.activity_main);
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(v -> selectTab(index));
		}
		selectTab(0);
	}

	/** Shows the tab's fragment (made on first use) and hides the others. */
	public void selectTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] == null) {
				fragments[i] = fm.findFragmentByTag("main_tab_" + i);
			}
			if (i == index) {
				if (fragments[i] == null) {
					fragments[i] = newTab(i);
					ft.add(R.id.main_container, fragments[i], "main_tab_" + i);
				} else {
					ft.show(fragments[i]);
				}
			} else if (fragments[i] != null) {
				ft.hide(fragments[i]);
			}
			tabs[i].setTextColor(i == index ? Color.rgb(0xFF, 0x66, 0x99) : Color.GRAY);
		}
		ft.commitAllowingStateLoss();
		currentTab = index;
		MApplication.getInstance().setSelectedIndex(index);
	}

	private static Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new DynamicFragmentV2();
		case 1:
			return new NearFragmentV2();
		case 2:
			return new GroupFragmentV2();
		case 3:
			return new MessageFragmentV2();
		case 4:
			return new FindFragment();
		default:
			return new MineFragment();
		}
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/** Without a logged-in user (a phone login) the login screen is opened. */
	public void checkPhone() {
		if (MApplication.getInstance().getUserV2() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	public boolean isUserInfoLoaded() {
		return userInfoLoaded;
	}

	public void setUserInfoLoaded(boolean loaded) {
		userInfoLoaded = loaded;
	}

	/** The comment notice shown at the top of the message list, or null. */
	public InviteMessage getInviteMessage() {
		return inviteMessage;
	}

	public InviteMessgeDao getInviteMessageDao() {
		return inviteMessageDao;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
