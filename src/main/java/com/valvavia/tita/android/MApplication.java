/*
 * Keeps one process-wide object that the rest of the app reaches through getInstance, holding the
 * signed-in user, game data, location and in-memory caches for groups, teams and user details. On
 * start it records the instance and then starts the resident service, the chat helper, the image
 * loader and the game and tag helpers. A location fix flows from initLocation or requestLocation
 * to onReceiveLocation, which falls back to coordinates cached in preferences, stores the result,
 * uploads it and broadcasts success or failure. User details are reconciled across the memory map,
 * the database and fresh values by comparing version numbers.
 */
package com.valvavia.tita.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.MHXSDKHelper;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valvavia.tita.android.db.UserInfoDetailDao;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.help.BaiduLocationResultcode;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.TagHelper;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.GroupBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupNoticeMessage;
import com.valvavia.tita.android.modle.GroupRelationBean;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.modle.SysDic;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.modle.UserMessageBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.service.STResidentService;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MApplication extends Application implements BDLocationListener {

	/**
	 * Set in onCreate and cleared in onTerminate, so getInstance returns null before the
	 * application has been created.
	 */
	private static MApplication instance;
	// HX
	public static MHXSDKHelper hxHelper = new MHXSDKHelper();
	public static String defaultText = "";
	/* * * 系统相关的数据* */
	// 选择的游戏
	private GameBean currentGame;
	// 游戏id到游戏bean的映射
	private Map<Integer, GameBean> gamesById;
	// 服务器
	private HashMap<String, HashMap<String, ServerBean>> serverMap;
	private List<SysDic> typeDics;
	private List<SysDic> roleDics;
	// 游戏等级
	private List<SysDic> levelDics;
	// 等级范围
	private int[] levelRanges;
	// 当前城市
	private String currentCity;

	/* * * 自身相关的数据* */
	// 用户信息
	private UserBean user;
	private UserBeanV2 userV2;
	// 上次定位的位置
	private BDLocation lastLocation;
	// 定位客户端
	private LocationClient locationClient;
	/**
	 * Not created lazily, unlike the group and detail maps, so getUserMessages and getMessageUsers
	 * return null until setUserMessages is called.
	 */
	private Map<String, UserMessageBean> userMessages;
	private GroupNoticeMessage groupNoticeCache;
	// 群聊中的通知
	private GroupNoticeMessage groupNotice;
	// 队伍通知
	private GroupNoticeMessage teamNotice;
	// 用户详细信息
	private Map<String, UserInfoDetailBean> userDetails;
	// 群聊的群组map
	private Map<String, GroupBean> groups;
	// 群聊的群组map
	private Map<String, GroupBeanV2> groupsV2;
	// 队伍的群组map
	private Map<String, TeamModle> teams;
	// 队伍的群组map
	private Map<String, TeamModleV2> teamsV2;
	
	private Map<String, InviteMessage> inviteMessages;
	private boolean ready;
	private boolean notified;
	// 标记位置信息是否已加载完成
	private boolean locationReady;
	// 当前游戏选中的角色
	private GameRoleBeanV2 currentGameRole;
	// 游戏角色列表
	private List<GameRoleBeanV2> gameRoles = new java.util.ArrayList<GameRoleBeanV2>();

	private int selectedIndex;
	private int lastIndex;

	private boolean flagEnabled;
	public boolean debugMode = false;
	private boolean hxConnected = false;

	// 用户名
	public final String usernameKey = "username";
	/**
	 * Created eagerly and handed out directly by getVisitedFlags, so callers read and write this
	 * same shared map.
	 */
	private Map<String, Boolean> visitedFlags = new HashMap<String, Boolean>();
	// 附近的人列表
	private List<NearUserV2> nearUsers = null;

	/* * * 系统其它数据* */
	// 用来标志附近的人是否已经加载完毕
	private boolean nearLoaded = false;
	// 字典id和显示名称的映射
	private HashMap<String, String> dicRemarks = new HashMap<String, String>();
	// 聊天消息列表
	private Map<String, EMMessage> messagesById = new HashMap<String, EMMessage>();
	/**
	 * Starts true and changes only through setFirstLaunch.
	 */
	private boolean firstLaunch = true;
	// 其它一些bool标志
	public HashMap<String, Boolean> boolFlags = new HashMap<String, Boolean>();
	private boolean refreshing = false;

	/**
	 * Left empty; all setup waits for onCreate, where the application context is available.
	 */
	public MApplication() {

	}

	@Override
	public void onCreate() {
		// The instance is assigned before the service and helpers start, so anything that calls
		// getInstance during the rest of this setup gets this object.
		super.onCreate();
		instance = this;

		startResidentService();
		hxHelper.onInit(this);
		// ImageLoader must be initialised before any image is displayed through it, which is why
		// this runs during application start.
		initImageLoader();
		GameHelper.init(getApplicationContext());
		TagHelper.getInstance().init(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// The platform does not call onTerminate when it kills the process on a device, so this
		// cleanup cannot be counted on.
		instance = null;

		lastLocation = null;
		locationClient = null;
	}

	private void startResidentService() {
		startService(new Intent(this, STResidentService.class));
	}

	public static MApplication getInstance() {
		return instance;
	}

	/**
	 * Does nothing until initLocation has created the client, and nothing while the client is
	 * already running; unlike requestLocation it never creates a client.
	 */
	public void startLocation() {
		if (locationClient != null) {
			if (!locationClient.isStarted()) {
				locationClient.start();
				locationClient.requestLocation();
			}
		}
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	/**
	 * 获取地理位置
	 */
	public void initLocation() {

		// Each call builds a new client and registers this object as its listener, so fixes arrive
		// in onReceiveLocation.
		locationClient = new LocationClient(getApplicationContext());

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("gcj02");// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setOpenGps(true); // Open gps
		// The coordinate type is set twice; the later value is the one the client keeps, so
		// results use bd09ll.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all"); // 返回地址信息
		option.setProdName("TiTa");

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
		boolean isNetWorkAvilable = CommonUtils2
				.isNetworkAvailable(getApplicationContext());
		// With no network the client is left stopped, and a later startLocation or requestLocation
		// has to start it.
		if (isNetWorkAvilable) {
			locationClient.start();
		}
	}

	/***
	 * 请求定位
	 */
	public void requestLocation() {
		// When no client exists yet this branch only calls initLocation, which starts the client
		// if the network is up; it issues no separate request.
		if (locationClient != null) {
			if (!locationClient.isStarted()) {
				locationClient.start();
			}
			locationClient.requestLocation();
		} else {
			getInstance().initLocation();
		}

	}

	/**
	 * Double.MIN_VALUE in the longitude is the check for a failed fix, so there are three
	 * outcomes: a null result just stops the client, a failed fix uses the cached coordinates, and
	 * a real fix is stored as is.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			locationClient.stop();
			return;
		} else if (location.getLongitude() == Double.MIN_VALUE) {
			System.out
					.println("定位失败返回码："
							+ location.getLocType()
							+ BaiduLocationResultcode
									.getMessageByCode(location.getLocType()));
			// 定位失败时使用上次缓存的位置
			String l1 = PreferenceHelper.getInstance(this).getString(
					"longitude");
			String l2 = PreferenceHelper.getInstance(this).getString(
					"latitude");
			// saveLocation is what writes these keys, so an empty longitude means no fix has been
			// saved yet; the failure broadcast goes out and nothing is uploaded.
			if (l1.length() == 0) {
				locationClient.stop();
				sendLocationBroadcast(false);
				return;
			} else {
				// With cached strings such as "116.4" and "39.9", the failed result object gets
				// these coordinates and then follows the success path below.
				location.setLongitude(Double.valueOf(l1));
				location.setLatitude(Double.valueOf(l2));
			}
		}

		locationReady = true;
		System.out.println("applictaion获取地理位置：" + location.getLongitude()
				+ "------" + location.getLatitude());
		saveLocation(location.getLongitude(), location.getLatitude());
		// lastLocation must be set before uploadLocation, because that method reads the location
		// through getLastLocation.
		lastLocation = location;
		uploadLocation();
		sendLocationBroadcast(true);
		// The client is stopped after each handled fix, so every later fix needs a fresh start,
		// which startLocation and requestLocation provide.
		locationClient.stop();
	}

	private void saveLocation(double longitude, double latitude) {
		// Only real coordinates reach the cache: (0.0, 39.9) is rejected, and so is a longitude of
		// Double.MIN_VALUE.
		if (longitude != 0.0 && latitude != 0.0
				&& longitude != Double.MIN_VALUE) {
			PreferenceHelper helper = PreferenceHelper.getInstance(this);
			helper.put("longitude",
					String.valueOf(longitude));
			helper.put("latitude",
					String.valueOf(latitude));
		}
	}

	public List<NearUserV2> getNearUsers() {
		return nearUsers;
	}

	public void setNearUsers(List<NearUserV2> nearUsers) {
		this.nearUsers = nearUsers;
	}

	public void setRefreshing(Boolean refreshing) {
		// The Boolean argument is unboxed here, so passing null throws a NullPointerException.
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public GroupNoticeMessage getGroupNotice() {
		return groupNotice;
	}

	public void setGroupNotice(GroupNoticeMessage groupNotice) {
		this.groupNotice = groupNotice;
	}

	/**
	 * Receivers registered for action_dynamic_fresh get a "location" flag for success and an
	 * "option" value telling them this broadcast is the location update.
	 */
	private void sendLocationBroadcast(boolean success) {
		Intent intent = new Intent();
		intent.putExtra("location", success);
		intent.putExtra("option", DynamicFragmentV2.DYNAMIC_OPTION_LOCATION);
		intent.setAction("action_dynamic_fresh");
		sendBroadcast(intent);
	}

	public Map<String, EMMessage> getMessagesById() {
		return messagesById;
	}

	// 初始化imageLoader
	private void initImageLoader() {
		// RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888, and IN_SAMPLE_INT
		// scales down by whole-number factors while decoding; the two drawables are shown while an
		// image loads and when it fails.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(R.drawable.app_icon_default_square)
				.showImageOnFail(R.drawable.ic_picture_loadfailed)
				.resetViewBeforeLoading(true)
				.considerExifParams(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).delayBeforeLoading(0).build();
		// Bitmaps kept in memory are capped at 480 by 800, three threads do the loading, and LIFO
		// order loads the most recent request first. Each URI keeps one size in memory, and the
		// weak cache lets the garbage collector reclaim entries.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).build();

		ImageLoader.getInstance().init(config);

	}

	// 上传位置信息到服务器
	public void uploadLocation() {
		// User and location are read through getInstance and the getters, and these locals hide
		// the fields of the same name; getUserV2 may reload the user from preferences.
		UserBeanV2 user = getInstance().getUserV2();
		BDLocation lastLocation = getInstance().getLastLocation();
		// Nothing is sent without a user or a location, or when the longitude still holds the
		// failure value.
		if (user != null && lastLocation != null
				&& lastLocation.getLongitude() != Double.MIN_VALUE) {
			String imei = CommonUtils2
					.getImei(getApplicationContext());
			HessianApi.uploadLocation(imei, user.getQdId(),
					lastLocation, new UploadLocationCallback(this, false));
		}
	}

	// HX
	public boolean isHxConnected() {
		return hxConnected;
	}

	public void setHxConnected(boolean hxConnected) {
		this.hxConnected = hxConnected;
	}

	public Map<String, User> getContactList() {
		return hxHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxHelper.setContactList(contactList);
	}

	public String getHXId() {
		return hxHelper.getHXId();
	}

	public String getPassword() {
		return hxHelper.getPassword();
	}

	public void setHXId(String hxId) {
		hxHelper.setHXId(hxId);
	}

	public void setPassword(String pwd) {
		hxHelper.setPassword(pwd);
	}

	/**
	 * Both logout paths run, one after the other; the second reads the chat id and password only
	 * after the first call returns.
	 */
	public void logout(final EMCallBack emCallBack) {
		hxHelper.logout(emCallBack);
		// 同步退出
		hxHelper.logoutHX(getHXId(), getPassword());
	}

	// 用户信息
	public UserBean getUser_2() {
		// When there is no cached user, or its uid is empty, the stored user is reloaded from
		// preferences, and whatever preferences return is cached and returned.
		if (user == null || TextUtils.isEmpty(user.getUid())) {
			user = PreferenceHelper.getInstance(getApplicationContext()).getUser();
		}
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public UserBeanV2 getUserV2() {
		// Follows the same reload rule as getUser_2, but for the V2 user, which uploadLocation and
		// the alias getters below depend on.
		if (userV2 == null || TextUtils.isEmpty(userV2.getUid())) {
			userV2 = PreferenceHelper.getInstance(getApplicationContext()).getUserV2();
		}
		return userV2;
	}

	public void setUserV2(UserBeanV2 user) {
		this.userV2 = user;
	}

	public Map<String, UserMessageBean> getUserMessages() {
		return userMessages;
	}

	public void setUserMessages(Map<String, UserMessageBean> userMessages) {
		this.userMessages = userMessages;
	}

	public void setLastLocation(BDLocation lastLocation) {
		this.lastLocation = lastLocation;
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public Map<String, UserInfoDetailBean> getUserDetails() {
		// This getter and the other lazy map getters never return null: after
		// setUserDetails(null), the next call creates a new empty map.
		if (userDetails == null) {
			userDetails = new HashMap<String, UserInfoDetailBean>();
		}
		return userDetails;
	}

	public void setUserDetails(Map<String, UserInfoDetailBean> userDetails) {
		this.userDetails = userDetails;
	}

	public Map<String, GroupBean> getGroups() {
		if (groups == null) {
			groups = new HashMap<String, GroupBean>();
		}
		return groups;
	}

	public void setGroups(Map<String, GroupBean> groups) {
		this.groups = groups;
	}

	public Map<String, GroupBeanV2> getGroupsV2() {
		if (groupsV2 == null) {
			groupsV2 = new HashMap<String, GroupBeanV2>();
		}
		return groupsV2;
	}

	public void setGroupsV2(Map<String, GroupBeanV2> groups) {
		this.groupsV2 = groups;
	}

	public Map<String, InviteMessage> getInviteMessages() {
		if (inviteMessages == null) {
			inviteMessages = new HashMap<String, InviteMessage>();
		}
		return inviteMessages;
	}

	public void setInviteMessages(Map<String, InviteMessage> inviteMessages) {
		this.inviteMessages = inviteMessages;
	}

	public boolean isNotified() {
		return notified;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	public void setLocationReady(boolean locationReady) {
		this.locationReady = locationReady;
	}

	public boolean isLocationReady() {
		return locationReady;
	}

	public void setGameRoles(List<GameRoleBeanV2> roles) {
		// A null or empty list is ignored, so the previous roles stay and this setter cannot clear
		// them; the field starts as an empty list, so getGameRoles is never null.
		if (roles == null || roles.size() == 0) {
			return;
		}
		this.gameRoles = roles;
	}

	public List<GameRoleBeanV2> getGameRoles() {
		return gameRoles;
	}

	// 设置当前游戏角色
	public void setCurrentGameRole(GameRoleBeanV2 role) {
		// A null role is ignored. Otherwise the role id is written to preferences under
		// "user_game_id" and its game id is saved through GameHelper.
		if (role != null) {
			this.currentGameRole = role;
			PreferenceHelper.getInstance(this)
					.put("user_game_id", role.getRid());
			GameHelper.saveGameId(this, role.getGid());
		}
	}

	// 得到当前游戏角色
	public GameRoleBeanV2 getCurrentGameRoleValue() {
		return currentGameRole;
	}

	public GroupNoticeMessage getTeamNotice() {
		return teamNotice;
	}

	public void setTeamNotice(GroupNoticeMessage teamNotice) {
		this.teamNotice = teamNotice;
	}

	public Map<String, TeamModle> getTeams() {
		// Not created lazily, unlike getTeamsV2; this returns null until setTeams or addTeam runs.
		return teams;
	}

	public void setTeams(Map<String, TeamModle> teams) {
		this.teams = teams;
	}

	public Map<String, TeamModleV2> getTeamsV2() {
		if (teamsV2 == null) {
			teamsV2 = new HashMap<String, TeamModleV2>();
		}
		return teamsV2;
	}

	public void setTeamsV2(Map<String, TeamModleV2> teams) {
		this.teamsV2 = teams;
	}

	/**
	 * 添加队伍到队伍的群组map
	 * 
	 * @param team
	 */
	public void addTeam(TeamModle team) {
		// The key is the team's chat id turned into a string, so id 42 becomes "42". An existing
		// key keeps its first team and later duplicates are dropped. A null team throws a
		// NullPointerException.
		if (teams == null) {
			teams = new HashMap<String, TeamModle>();
			teams.put(team.getTeamHxId() + "", team);
		} else {
			if (!teams.containsKey(team.getTeamHxId() + "")) {
				teams.put(team.getTeamHxId() + "", team);
			}
		}
	}

	/**
	 * 添加队伍到队伍的群组map
	 * 
	 * @param team
	 */
	public void addTeamV2(TeamModleV2 team) {
		// Same rule as addTeam, keyed by the message group id; the first team stored under a key
		// stays.
		if (teamsV2 == null) {
			teamsV2 = new HashMap<String, TeamModleV2>();
			teamsV2.put(team.getMsgGroupId() + "", team);
		} else {
			if (!teamsV2.containsKey(team.getMsgGroupId() + "")) {
				teamsV2.put(team.getMsgGroupId() + "", team);
			}
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public boolean isNearLoaded() {
		return nearLoaded;
	}

	public void setNearLoaded(boolean nearLoaded) {
		this.nearLoaded = nearLoaded;
	}

	public Map<String, Boolean> getVisitedFlags() {
		return visitedFlags;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	public void setFirstLaunch(boolean firstLaunch) {
		this.firstLaunch = firstLaunch;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	public boolean isFlagEnabled() {
		return flagEnabled;
	}

	public void setFlagEnabled(boolean flagEnabled) {
		this.flagEnabled = flagEnabled;
	}

	public GameBean getCurrentGame() {
		return currentGame;
	}

	public void setCurrentGame(GameBean currentGame) {
		this.currentGame = currentGame;
		// Passing null clears the field but leaves the saved game id as it was.
		if (currentGame != null) {
			GameHelper.saveGameId(this.getApplicationContext(),
					currentGame.getGameId());
		}
	}

	public HashMap<String, HashMap<String, ServerBean>> getServerMap() {
		return serverMap;
	}

	public void setServerMap(
			HashMap<String, HashMap<String, ServerBean>> serverMap) {
		this.serverMap = serverMap;
	}

	public List<SysDic> getTypeDics() {
		return typeDics;
	}

	public void setTypeDics(List<SysDic> typeDics) {
		this.typeDics = typeDics;
	}

	public List<SysDic> getRoleDics() {
		return roleDics;
	}

	public void setRoleDics(List<SysDic> roleDics) {
		this.roleDics = roleDics;
	}

	public List<SysDic> getLevelDics() {
		return levelDics;
	}

	public void setLevelDics(List<SysDic> levelDics) {
		this.levelDics = levelDics;
		// The first entry's value must hold three comma-separated whole numbers: "10,20,30" gives
		// {10,20,30}. Any other count leaves a new array of {0,0,0}, a part that is not a number
		// throws NumberFormatException, and a null or empty list keeps the old ranges.
		if (levelDics != null && levelDics.size() != 0) {
			this.levelRanges = new int[3];
			String val = levelDics.get(0).getVal();
			String[] arr = val.split(",");
			if (arr != null && arr.length == 3) {
				for (int i = 0; i < arr.length; i++) {
					this.levelRanges[i] = Integer.valueOf(arr[i]);
				}
			}
		}
	}

	/**
	 * Returns the internal array itself, so changes a caller makes to it are seen here; it is null
	 * until setLevelDics gets a non-empty list.
	 */
	public int[] getLevelRanges() {
		return levelRanges;
	}

	public HashMap<String, String> getDicRemarks() {
		return dicRemarks;
	}

	public void loadDicRemarks(List<SysDic> dics) {
		if (dics != null) {
			// Entries are added to the existing map, which is never cleared, and a repeated id
			// takes the remark of the later entry.
			for (int i = 0, len = dics.size(); i < len; i++) {
				SysDic dic = dics.get(i);
				dicRemarks.put(dic.getId(), dic.getRemark());
			}
		}
	}

	/**
	 * 加载用户详细信息
	 * 
	 * @param context
	 * @param version
	 */
	public UserInfoDetailBean loadUserDetail(Context context, int version,
			String qdId, String nickName, String userIcon, String birthday,
			String userTag) {
		// Looks first in the memory map, then in the database, and writes the given fields only
		// when the version is newer. With a stored version of 3, an incoming 5 builds, saves and
		// caches a new bean, while an incoming 3 returns the stored one. The result is never null.
		UserInfoDetailBean userDetail = new UserInfoDetailBean();
		UserInfoDetailDao helper = new UserInfoDetailDao(context);
		UserInfoDetailBean temp = getUserDetails().get(qdId);
		// 缓存中没有该用户，从数据库查找并同步到缓存
		if (temp == null) {
			temp = helper.getUserDetail(qdId);
			if (temp == null) {
				fillUserDetail(userDetail, version, qdId, nickName, userIcon,
						birthday, userTag);
				helper.saveUserDetail(userDetail);
			} else {
				if (version > temp.getVersion()) {
					fillUserDetail(userDetail, version, qdId, nickName,
							userIcon, birthday, userTag);
					helper.saveUserDetail(userDetail);
				} else {
					userDetail = temp;
				}
			}
			// Whichever bean was chosen, the database copy or the newly filled one, goes into
			// memory, so the next call for this id skips the database.
			getUserDetails().put(qdId, userDetail);
		} else {
			// 同步到缓存和数据库
			if (version > temp.getVersion()) {
				fillUserDetail(userDetail, version, qdId, nickName, userIcon,
						birthday, userTag);
				helper.saveUserDetail(userDetail);
				getUserDetails().put(qdId, userDetail);
			} else {
				userDetail = temp;
			}
		}
		return userDetail;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
	/**
	 * 缓存用户详细信息
	 * 
	 * @param version
	 * @param userDetail
	 */
	public UserInfoDetailBean saveUserDetail(Context context, int version,
			UserInfoDetailBean userDetail) {
		// Works like loadUserDetail but with a bean the caller has already built. The version
		// argument is compared with the stored bean's version, and the caller's bean is returned
		// only when it is the one stored.
		UserInfoDetailDao helper = new UserInfoDetailDao(context);
		UserInfoDetailBean temp = getUserDetails().get(userDetail.getQdId());
		// 缓存中没有该用户，从数据库查找并同步到缓存
		if (temp == null) {
			temp = helper.getUserDetail(userDetail.getQdId());
			if (temp == null) {
				helper.saveUserDetail(userDetail);
				temp = userDetail;
			} else {
				// A database copy whose version is not older than the argument is kept and cached,
				// and the caller's bean is discarded.
				if (version > temp.getVersion()) {
					helper.updateUserDetail(userDetail);
					temp = userDetail;
				}
			}
			// 同步新的情况到缓存
			getUserDetails().put(userDetail.getQdId(), temp);
		} else {
			// 同步到缓存和数据库
			if (version > temp.getVersion()) {
				getUserDetails().put(userDetail.getQdId(), userDetail);
				helper.saveUserDetail(userDetail);
				temp = userDetail;
			}
		}
		return temp;
	}

	private void fillUserDetail(UserInfoDetailBean userDetail, int version,
			String qdId, String nickName, String userIcon, String birthday,
			String userTag) {
		// A null bean is left alone.
		if (userDetail != null) {
			userDetail.setVersion(version);
			userDetail.setQdId(qdId);
			userDetail.setNickName(nickName);
			userDetail.setUserIcon(userIcon);
			userDetail.setBirthday(birthday);
			userDetail.setUserTag(userTag);

		}
	}

	// Caches the message screens and their helpers read and fill.
	private Map<String, UserInfoDetailBean> contactCache;
	private Map<String, GroupBean> groupCache;
	private Map<String, GroupRelationBean> groupRelationCache;
	private HashMap<String, String> userTags = new HashMap<String, String>();
	private boolean messageChanged;
	private boolean refresh;

	/**
	 * getCurrentUser and getUserBean both delegate to getUserV2, so they share its reload from
	 * preferences.
	 */
	public UserBeanV2 getCurrentUser() {
		return getUserV2();
	}

	public UserBeanV2 getUserBean() {
		return getUserV2();
	}

	/**
	 * Returns the same field as getLastLocation.
	 */
	public BDLocation getLocation() {
		return lastLocation;
	}

	public GameRoleBeanV2 getGameRoleBean() {
		return currentGameRole;
	}

	/**
	 * Returns the same map as getUserMessages, and is likewise null until it is set.
	 */
	public Map<String, UserMessageBean> getMessageUsers() {
		return userMessages;
	}

	public Map<String, UserInfoDetailBean> getUserDetailCache() {
		return getUserDetails();
	}

	/**
	 * Passes its arguments straight to loadUserDetail, with the same version rules.
	 */
	public UserInfoDetailBean getUserInfoDetail(Context context, int version, String qdId, String nickName,
			String userIcon, String birthday, String userTag) {
		return loadUserDetail(context, version, qdId, nickName, userIcon, birthday, userTag);
	}

	public HashMap<String, String> getUserTags() {
		return userTags;
	}

	public Map<String, UserInfoDetailBean> getContactCache() {
		return contactCache;
	}

	public void setContactCache(Map<String, UserInfoDetailBean> contactCache) {
		this.contactCache = contactCache;
	}

	public Map<String, GroupBean> getGroupCache() {
		return groupCache;
	}

	public void setGroupCache(Map<String, GroupBean> groupCache) {
		this.groupCache = groupCache;
	}

	public Map<String, GroupRelationBean> getGroupRelationCache() {
		return groupRelationCache;
	}

	public void setGroupRelationCache(Map<String, GroupRelationBean> groupRelationCache) {
		this.groupRelationCache = groupRelationCache;
	}

	/**
	 * Writes the same map that getTeams and addTeam use.
	 */
	public void setTeamCache(Map<String, TeamModle> teams) {
		setTeams(teams);
	}

	public void addTeamCache(TeamModle team) {
		addTeam(team);
	}

	public boolean isMessageChanged() {
		return messageChanged;
	}

	public void setMessageChanged(boolean messageChanged) {
		this.messageChanged = messageChanged;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	/**
	 * False when a server reply says the login token is no longer valid (code 401): the
	 * "intent.action.token.invalid" broadcast then sends the user back to the login screen.
	 */
	public boolean checkSession(Context context, Object result, boolean notify) {
		// A null result fails instanceof, so null or any object that is not a Result counts as a
		// live session. With notify false the method only reports the expired token and sends no
		// broadcast.
		if (result instanceof com.valvavia.tita.android.modle.Result
				&& ((com.valvavia.tita.android.modle.Result) result).getStatusCode() == 401) {
			if (notify) {
				context.sendBroadcast(new Intent("intent.action.token.invalid"));
			}
			return false;
		}
		return true;
	}
}
