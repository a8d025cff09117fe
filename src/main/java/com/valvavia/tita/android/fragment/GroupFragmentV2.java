/*
 * Builds the team tab: a ViewPager with two child pages, the team list and the user's own teams,
 * labelled by a sliding tab strip, under a game-role header inherited from GameRoleFragment.
 * onActivityCreated wires the views and registers a receiver that reloads the role header. It then
 * builds or reuses the page list, titles and adapter, which are kept in fields. Page changes and
 * header clicks both refresh whichever page currentPosition names, and page timings are reported
 * to Umeng analytics. The add button starts team creation once a role for the current game is
 * found, and otherwise prompts the user to add one.
 */
package com.valvavia.tita.android.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.ChooseGameActivity;
import com.valvavia.tita.android.activity.ChooseGroupTypeActivity;
import com.valvavia.tita.android.activity.MyGroupActivity;
import com.valvavia.tita.android.adapter.ChoiceListAdapter;
import com.valvavia.tita.android.adapter.FragmentTabsAdapter;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.activity.CreateTeamActivityV2;
import com.valvavia.tita.android.team.activity.MyTeamListActivity;
import com.valvavia.tita.android.team.fragment.MyTeamFragment;
import com.valvavia.tita.android.team.fragment.TeamListFragment;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupFragmentV2 extends GameRoleFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, GameRoleFragment.OnGameRoleClickListener{

	private ViewPager fragmentContainer;
	private PagerSlidingTabStrip pagerTabStrip;
	private TextView titleView;
	private TextView leftBtn;
	private ImageView rightBtn;
	/**
	 * Request codes for startActivityForResult. Results for them are passed unchanged to
	 * GameRoleFragment's onActivityResult, and nothing in this class reacts to them.
	 */
	private final int REQUEST_CODE_NEWGROUP = 100;//建群
	public final int REQUEST_CODE_NEWTEAM = 101;//组队
	private final int REQUEST_CODE_CHOOSE_GAME_ROLE = 102;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_container_group,container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		initData();
	}
	
	/**
	 * Must run before initData. The header fields assigned here belong to GameRoleFragment and are
	 * set before initGameRole and the role listener are hooked up.
	 */
	private void initUI() {
		fragmentContainer = (ViewPager) getView().findViewById(R.id.viewpager);
		pagerTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.pagertab);
		titleView = (TextView) getView().findViewById(R.id.title);
		leftBtn = (TextView) getView().findViewById(R.id.leftBtn);
		rightBtn= (ImageView) getView().findViewById(R.id.message_add);
		
		
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		pagerTabStrip.setOnPageChangeListener(this);
		
		titleView.setText("求带");
		pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.white));
		
		gameContanerLayout = (RelativeLayout) getView().findViewById(R.id.game_container);
		gameIconView = (MImageView) getView().findViewById(R.id.game_icon);
		gameRoleNameView = (TextView) getView().findViewById(R.id.game_role_name);
		gameServerNameView = (TextView) getView().findViewById(R.id.game_server_name);
		gameContanerLayout.setOnClickListener(this);
		initGameRole();
		//监听
		setOnGameRoleClickListener(this);
		// A new receiver object replaces the field on each view creation; onDestroyView and
		// onDetach unregister whichever instance the field holds at that time.
		mGameRoleRefresh = new GameRoleRefresh();
		// A receiver is registered on each view creation and is unregistered in onDestroyView.
		getActivity().registerReceiver(mGameRoleRefresh, new IntentFilter(ACTION_GAMEROLE_REFRESH));
	}

	/**
	 * The lists and adapter survive view recreation because onDestroy, not onDestroyView, clears
	 * them. Only the pager and the tab strip are rewired each time.
	 */
	private void initData() {
		if(fragments == null){
			fragments = new ArrayList<Fragment>();
			// Pages restored by the child fragment manager are reused instead of replaced.
			List<Fragment> restored = getChildFragmentManager().getFragments();
			if (restored != null) {
				for (Fragment f : restored) {
					if (f instanceof MyTeamFragment) {
						myTeamListFragment = (MyTeamFragment) f;
					} else if (f instanceof TeamListFragment) {
						teamListFragment = (TeamListFragment) f;
					}
				}
			}
			if (myTeamListFragment == null) {
				myTeamListFragment= new MyTeamFragment();
			}
			if (teamListFragment == null) {
				teamListFragment= new TeamListFragment();
			}
			// The insertion order defines page positions: index 0 is the team list and index 1 is
			// my teams. This matches the tab titles and the cases in onPageSelected and
			// onGameRoleClick.
			fragments.add(teamListFragment);
			fragments.add(myTeamListFragment);
		}
		
		if(tabs == null){
			tabs = new ArrayList<String>();
			tabs.add("组队列表");
			tabs.add("我的组队");
		}
		
		if(fragmentAdapter == null){
			fragmentAdapter = new FragmentTabsAdapter(getChildFragmentManager(), fragments, tabs);
		}
		
		// Runs on every view creation so that the new ViewPager gets the retained adapter; the tab
		// strip is then bound to that pager.
		fragmentContainer.setAdapter(fragmentAdapter);
		pagerTabStrip.setViewPager(fragmentContainer);
		
		//统计组队页
		MobclickAgent.onEvent(getActivity(), "team_tab_id");
	}

	private List<Fragment> fragments = null;
	private List<String> tabs = null;
	private FragmentTabsAdapter fragmentAdapter = null;
	/**
	 * Index of the page last reported by onPageSelected. It starts at 0, the team list.
	 */
	private int currentPosition = 0;
	//我的组队
	private MyTeamFragment myTeamListFragment;
	//组队列表
	private TeamListFragment teamListFragment;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		
			case R.id.message_add:{
				toCreateTeam();
				break;
			}
			case R.id.game_container:{
				// Keyed by game id, so several roles in the same game yield a single entry. The
				// map is filled inside the asynchronous callback, after getGameList returns.
				final Map<Integer, GameBean> exitMap = new HashMap<Integer, GameBean>();
				GameHelper.getGameList(getActivity(), new HessianCallback(){
					public void onSucced(HessianResult result) {
						super.onSucced(result);
						List<GameRoleBeanV2> roles = MApplication.getInstance().getGameRoles();
						//没有游戏角色时显示前两个游戏
						if(roles == null || roles.size() == 0){
							if(result.getObjectList() != null && result.getObjectList().size() > 0){
								// With no roles, the popup offers at most the first two games: a
								// list of five games yields indices 0 and 1, and a list of one
								// game yields just that game.
								List<GameBean> lists = result.getObjectList().subList(0, Math.min(2, result.getObjectList().size()));
								showPopUpWindow(v, lists);
							}
							
							return;
						}
						
						if(result.getObjectList() == null){//用户已经有游戏角色，检查是否有game列表
							return;
						}
						
						//继续判断游戏角色与game的关系，迭代覆盖
						List<GameBean> beans = new ArrayList<GameBean>();
						// The nested scan matches each non-null role against every game. For roles
						// in games 5, 5 and 7 and a server list of games 5, 7 and 9, the map ends
						// with keys 5 and 7.
						for(GameRoleBeanV2 role:roles){
							if(role == null){
								continue;
							}
							for(GameBean bean:(List<GameBean>)result.getObjectList()){
								if(role.getGid() == bean.getGameId()){
									exitMap.put(role.getGid(), bean);
								}
							}
						}
						
						// The popup order follows HashMap iteration, not the order of the roles or
						// of the games.
						Iterator it = exitMap.entrySet().iterator();
						while(it.hasNext()){
							Map.Entry entry = (Map.Entry) it.next();
							beans.add((GameBean) entry.getValue());
						}
						
						// An empty list is passed here when no role's game appears in the server
						// list.
						showPopUpWindow(v, beans);
					};
				});
				
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		
		// Closes timing for the previous tab before starting the new one. When the same position
		// is selected again, only onPageStart is called. Tab titles serve as the analytics page
		// names.
		if(currentPosition != position){
			//以前的
			MobclickAgent.onPageEnd(tabs.get(currentPosition));
		}
		currentPosition = position;
		//正在进行的
		MobclickAgent.onPageStart(tabs.get(currentPosition));
		switch (position) {
		case 0:
			// 初始化界面
			MobclickAgent.onEvent(getActivity(), "team_tab_id");
			// The team list is refreshed only when a current game is known, using the role that
			// getGameRoleBean returns for that game.
			if(teamListFragment != null){
				if(currentGame != null){
					teamListFragment.refresh(getGameRoleBean(currentGame.getGameId()),null,true);
				}
			}
			break;
		case 1:
			// 初始化界面
			if(myTeamListFragment != null){
				// My teams refreshes here without any game condition, unlike in onGameRoleClick.
				myTeamListFragment.refresh();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The empty catch absorbs that, since onDetach tries to unregister the same
		// receiver again.
		try {
			getActivity().unregisterReceiver(mGameRoleRefresh);
		} catch (Exception e) {
		}
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// Clearing these makes initData rebuild the page list, titles and adapter the next time it
		// runs.
		fragments = null;
		tabs = null;
		fragmentAdapter = null;
		gameContanerLayout = null;
		teamListFragment = null;
		super.onDestroy();
	}
	
	public static final String ACTION_GAMEROLE_REFRESH = "action_gamerole_refresh";
	/**
	 * 角色刷新广播
	 * */
	private GameRoleRefresh mGameRoleRefresh;
	/**
	 * Each ACTION_GAMEROLE_REFRESH broadcast reloads the role header through initGameRole. It only
	 * receives while registered, between initUI and onDestroyView.
	 */
	private class GameRoleRefresh extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("group 收到刷新广播");
			initGameRole();
		}
		
	}

	@Override
	public void onGameRoleClick() {
		// Reads the current game from the application before refreshing, so the page uses the game
		// just chosen in the header. Nothing is refreshed while no game is set.
		currentGame = MApplication.getInstance().getCurrentGame();
		//进行回调，来修改相应tab数据
		if(currentPosition == 0){
			//组队
			if(teamListFragment != null){
				if(currentGame != null){
					teamListFragment.refresh(getGameRoleBean(currentGame.getGameId()),null,true);
				}
			}
		}else if(currentPosition == 1){
			//我的组队
			if(myTeamListFragment != null){
				if(currentGame != null){
					myTeamListFragment.refresh();
				}
			}
		}
	}
	
	/**
	 * The stored current role is used if it belongs to the current game; otherwise the first role
	 * of that game is taken. For example, with current game 7, a stored role from game 5, and
	 * roles A then B in game 7, A is used.
	 */
	public void toCreateTeam() {
		//组队
		GameBean bean = MApplication.getInstance().getCurrentGame();
		if(bean == null){
			return;
		}
		// This is null when the user has no roles at all and empty when none belong to this game;
		// both cases leave hasRole false.
		List<GameRoleBeanV2> roleList = getRoleByGameId(bean.getGameId());
		boolean hasRole = false;
		gameRoleBean = MApplication.getInstance().getCurrentGameRoleValue();
		if(gameRoleBean == null){
			if(roleList!=null && roleList.size() > 0){
				gameRoleBean = roleList.get(0);
				hasRole = true;
			}
		}else if(bean.getGameId() != gameRoleBean.getGid()){
			if(roleList!=null && roleList.size() > 0){
				gameRoleBean = roleList.get(0);
				hasRole = true;
			}
		}else{
			hasRole = true;
		}
		// gameRoleBean stays in the field, so showMenuDialog can later reuse the role picked here.
		if(hasRole && gameRoleBean != null){
			startActivityForResult(new Intent(getActivity(), CreateTeamActivityV2.class).putExtra("data", bean).putExtra("game_role", gameRoleBean), REQUEST_CODE_NEWTEAM);
		}else{
			// Without a role, the user is offered to add one through ChooseGameActivity, started
			// with request code 4354.
			final MDialog dialog = new MDialog(getActivity(), false);
			dialog.setTitle("提示");
			dialog.setMessage("添加你的游戏角色，和小伙伴们一起聊天开黑.");
			dialog.setNegativeButton("添加", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),ChooseGameActivity.class);
					startActivityForResult(intent, 4354);
					dialog.dismiss();
				}
			});
			
			dialog.setPositiveButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}
	
	/**
	 * 显示菜单
	 * 
	 * @param strs
	 */
	public void showMenuDialog(List<String> strs) {
		// Nothing is shown for a null or empty menu.
		if(strs==null || strs.size()==0){
			return;
		}
        final  AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        // 注意此处要放在show之后 否则会报
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_choose_emotional_dialog);
        ListView listView = (ListView) window.findViewById(R.id.lv_choose_emotional);
        ChoiceListAdapter adapter = new ChoiceListAdapter(getActivity(), strs);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                dialog.dismiss();
                // Actions are chosen by comparing the clicked text with string resources, so
                // entries in strs must equal those strings exactly. Any other text only closes the
                // dialog.
                String clickString = (String) parent.getAdapter().getItem(position);
                if(clickString.equals(getString(R.string.team_my))){
                	startActivity(new Intent(getActivity(), MyTeamListActivity.class));
                	return;
                }
                
                if(clickString.equals(getString(R.string.team_create))){
                	// Creates a team for currentGame without a game_role extra, unlike
                	// toCreateTeam.
                	startActivityForResult(new Intent(getActivity(), CreateTeamActivityV2.class).putExtra("data", currentGame), REQUEST_CODE_NEWTEAM);
                	return;
                }
                
                if(clickString.equals(getString(R.string.group_my))){
                	startActivity(new Intent(getActivity(), MyGroupActivity.class));
                	return;
                }
                
                // Group creation starts only when a role was set earlier, for example by
                // toCreateTeam; otherwise the click just closes the dialog.
                if(clickString.equals(getString(R.string.group_create))){
                	//判断有无角色
            	   if(gameRoleBean != null){
	                   startActivity((new Intent(getActivity(), ChooseGroupTypeActivity.class)).putExtra("data", gameRoleBean));
            	   }
                }
            }
        });
    }
	
	/**
	 * 根据gameid筛取角色
	 * @param gid
	 * @return
	 */
	private List<GameRoleBeanV2> getRoleByGameId(int gid){
		List<GameRoleBeanV2> list = MApplication.getInstance().getGameRoles();
		if(list == null || list.size() == 0){
			return null;
		}
		
		// Null entries are skipped. For example, roles from games 3, 5 and 3 with gid 3 give the
		// first and third roles.
		List<GameRoleBeanV2> result = new ArrayList<GameRoleBeanV2>();
		for(GameRoleBeanV2 role:list){
			if(role != null){
				if(role.getGid() == gid){
					result.add(role);
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Second unregister attempt. When onDestroyView has already removed the receiver, the
		// resulting exception is swallowed here.
		try {
			getActivity().unregisterReceiver(mGameRoleRefresh);
		} catch (Exception e) {
		}
	}
}
