/*
 * Fetches profile data from the server for the users and groups in local chat history and for team
 * or group members, keeps the application's in-memory contact and group caches and the local
 * database in step with it, and reports back to a caller's Handler.
 * loadConversationsWithRecentChat reduces the chat SDK's conversations to a "groupIds@userIds"
 * string, and getUserMessagesIds splits it. pushMessageToCache and loadAllMessageInfoData use
 * those ids when none are supplied. Member lists are merged into MApplication's contact cache and
 * ContactsDao. aysnDBList merges a fetched id-to-UserMessageBean map into both caches and both
 * DAOs.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.db.ContactsDao;
import com.valvavia.tita.android.db.GroupsDao;
import com.valvavia.tita.android.modle.GroupBean;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.modle.Response;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.modle.UserMessageBean;
import com.valvavia.tita.android.net.RequestClient;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamUser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AppMessageCacheHelper {

	private static final String TAG = "AppMessageCacheHelper";

	/**
	 * Null id lists count as empty. Only when both are empty are ids taken from chat history, and
	 * nothing is requested if history yields none.
	 */
	public static void pushMessageToCache(final Context context, String uid,
			String ugIds, String uuIds, boolean isAppend,Handler handler) {
		String gids = ugIds != null ? ugIds : "";
		String uids = uuIds != null ? uuIds : "";
		if ("".equals(gids) && "".equals(uids)) {
			String[] ids = getUserMessagesIds(context);
			// A length of 0 means history had no non-empty conversations, since "@".split("@")
			// gives an empty array.
			if (ids == null || ids.length == 0)
				return;
			gids = ids[0];
			// History with groups but no users, e.g. "g1@", splits to ["g1"], so uids becomes "".
			uids = ids.length == 1 ? "" : ids[1];
		}
		bindMessageUsers(context, uid, gids, uids, isAppend,handler);
	}

	public static void loadAllMessageInfoData(final Context context,
			String uid, Handler handler) {
		String[] ids = getUserMessagesIds(context);
		if (ids == null || ids.length == 0)
			return;
		String gids = ids[0];
		String uids = ids.length > 1 ? ids[1] : "";
		getMessageUser(context, uid, gids, uids,handler);
	}

	public static void getMessageUser(final Context context, String uid,
			String groupIds, String userIds,final Handler handler) {
		// On success the response is parsed into a map keyed by id and posted to the handler. A
		// failure is only logged and a JSON parse error only printed, so the handler gets no
		// message in either case.
		RequestClient.getMessageUserInfo(uid, groupIds, userIds,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						Log.v(TAG, "get message user info failure.");
						super.onFailure(error);
					};

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						Log.v(TAG, "get message user info success.");
						super.onSuccess(content);
						Response response = Response.init(content);
						try {
							Map<String, UserMessageBean> userMessages = response
									.getMessageUserList(UserMessageBean.class);
							if(handler != null){
								Message msg = new Message();
								// The same what value, 4354, is sent by every request method here.
								// Only the two message-user requests attach the map as obj; the
								// member requests send an empty message after merging into the
								// cache.
								msg.what = 4354;
								msg.obj = userMessages;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public static void getTeamMembers(final Context context, String uid,
			String teamId, final Handler handler) {
		RequestClient.getTeamDetail(uid, teamId, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error) {
				// In this method the progress dialog is dismissed on failure and on success.
				Tools.dissProgressDialog();
				super.onFailure(error);
			}

			@Override
			public void onSuccess(String content) {
				Tools.dissProgressDialog();
				Log.i(TAG, "get team users success :" + content);
				Response response = Response.init(content);
				// Only code 200 triggers the merge and the handler message; other codes just
				// finish the callback.
				if (response.getCode() == 200) {
					TeamModle teamModle = response.getObject(TeamModle.class);
					final List<TeamUser> datas = teamModle.getTeamUsers();
					// The merge completes before the message is sent, so the receiver sees the
					// updated contact cache.
					aysnDBTeamMembers(context, datas);
					if (handler != null) {
						Message msg = new Message();
						msg.what = 4354;
						handler.sendMessage(msg);
					}
				}
				super.onSuccess(content);
			}
		});
	}

	public static void getMembers(final Context context, String uid,
			String groupId, final Handler handler) {
		RequestClient.getGroupUsers(uid, groupId, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

			@Override
			public void onFinish() {
				// Dismissing in onFinish covers both success and failure with one call.
				Tools.dissProgressDialog();
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				Log.i(TAG, "getGroupUsers success :" + content);
				Response response = Response.init(content);
				if (response.getCode() == 200) {
					try {
						List<NearUserInfoBean> datas = response
								.getList(NearUserInfoBean.class);
						aysnDBMembers(context, datas);
						if (handler != null) {
							Message msg = new Message();
							msg.what = 4354;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A non-200 response logs the server message and sends nothing to the handler.
					Log.w(TAG, response.getMessage());
				}
				super.onSuccess(content);
			}
		});
	}

	public static void bindMessageUsers(final Context context, String uid,
			String groupIds, String userIds, boolean isAppend,
			final Handler handler) {
		// Sends the same request and posts the same message as getMessageUser, without the log
		// lines.
		RequestClient.getMessageUserInfo(uid, groupIds, userIds,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					};

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Response response = Response.init(content);
						try {
							Map<String, UserMessageBean> userMessages = response
									.getMessageUserList(UserMessageBean.class);
							if(handler!= null){
								Message msg = new Message();
								msg.what = 4354;
								msg.obj = userMessages;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@SuppressWarnings("static-access")
	public static String loadConversationsWithRecentChat(Context context) {
		String result = "";
		String siginResult = "";
		String groupResult = "";
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				// 获取用户username或者群聊groupid
				String username = conversation.getUserName();
				boolean isGroup = false;
				// Linear scan of all groups for each conversation; break stops at the first match.
				for (EMGroup group : groups) {
					if (group.getGroupId().equals(username)) {
						isGroup = true;
						groupResult += username + ",";
						break;
					}
				}
				if (!isGroup) {
					siginResult += username + ",";
				}
			}
		}
		// Trailing commas are trimmed before joining. Groups "g1,g2," and users "u1," give
		// "g1,g2@u1"; no groups and users "u1," give "@u1"; no groups and no users give "@".
		result = groupResult.endsWith(",") ? groupResult.substring(0,
				groupResult.length() - 1) + "@" : result + "@";
		result = siginResult.endsWith(",") ? result
				+ siginResult.substring(0, siginResult.length() - 1) : result;
		return result;
	}

	public static String[] getUserMessagesIds(Context context) {
		String ids = loadConversationsWithRecentChat(context);
		// "@u1" splits to ["", "u1"] (empty group ids), "g1@" splits to ["g1"], and "@" splits to
		// an empty array.
		String[] result = ids.split("@");
		return result;
	}

	/**
	 * Merges server data for each id into the application caches and the database. When a cache is
	 * null, a local map stands in, so the database is still written but the new entries are not
	 * kept in the application cache.
	 */
	public static void aysnDBList(Context context,
			Map<String, UserMessageBean> userMessages) {
		Map<String, UserInfoDetailBean> users = MApplication.getInstance()
				.getContactCache();
		Map<String, GroupBean> groups = MApplication.getInstance()
				.getGroupCache();
		if (users == null)
			users = new HashMap<String, UserInfoDetailBean>();
		if (groups == null)
			groups = new HashMap<String, GroupBean>();
		if (userMessages != null) {
			Iterator<Map.Entry<String, UserMessageBean>> iter = userMessages
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, UserMessageBean> info = iter.next();
				if (users.containsKey(info.getKey())) {
					UserInfoDetailBean userDetail = users.get(info.getKey());
					// A known contact is rewritten only when isAddContactDB finds missing or
					// changed data or a missing icon file.
					if (isAddContactDB(userDetail, info)) {
						users.remove(info.getKey());
						saveContact(context, info, users);
					}
				} else if (groups.containsKey(info.getKey())) {
					GroupBean group = groups.get(info.getKey());
					if (isAddGroupDB(group, info)) {
						groups.remove(info.getKey());
						saveGroup(context, info, groups);
					}
				} else {
					// An id found in neither cache is stored as a contact when the bean carries a
					// uid, otherwise as a group.
					if (userMessages.get(info.getKey()).getUid() != null) {
						saveContact(context, info, users);
					} else {
						saveGroup(context, info, groups);
					}
				}
			}
		}
	}

	/**
	 * True when the cached group is null, lacks an icon or name, differs from the server's icon or
	 * name, has no icon path, or its icon file is absent on disk. For example, a matching name and
	 * icon URL with a deleted icon file still gives true, so the group is saved again.
	 */
	private static boolean isAddGroupDB(GroupBean group,
			Map.Entry<String, UserMessageBean> info) {
		return group == null
				|| group.getGroupIcon() == null
				|| group.getGroupName() == null
				|| !group.getGroupIcon().equals(
						info.getValue().getGroupIcon())
				|| !group.getGroupName().equals(
						info.getValue().getGroupName())
				|| group.getGroupIconPath() == null
				|| !FileUtils
						.isFileExist(group.getGroupIconPath());
	}

	/**
	 * Same test as isAddGroupDB, applied to a contact's icon URL, nickname and local icon file.
	 */
	private static boolean isAddContactDB(UserInfoDetailBean userDetail,
			Map.Entry<String, UserMessageBean> info) {
		return userDetail == null
				|| userDetail.getUserIconUrl() == null
				|| userDetail.getNickName() == null
				|| !userDetail.getUserIconUrl().equals(
						info.getValue().getUserIcon())
				|| !userDetail.getNickName().equals(
						info.getValue().getNickName())
				|| userDetail.getUserIconPath() == null
				|| !FileUtils.isFileExist(userDetail
						.getUserIconPath());
	}

	/**
	 * Does nothing when the list or the application contact cache is null. Null entries in the
	 * list are skipped.
	 */
	private static void aysnDBMembers(Context context, List<NearUserInfoBean> datas) {
		if (datas == null)
			return;
		Map<String, UserInfoDetailBean> contactCache = MApplication
				.getInstance().getContactCache();
		if(contactCache == null)
			return;
		for (NearUserInfoBean user : datas) {
			if (user == null)
				continue;
			if (contactCache.containsKey(user.getUid())) {
				UserInfoDetailBean userCache = contactCache.get(user.getUid());
				// The entry is replaced when either the cached name or icon URL is missing or
				// differs from the server's.
				if (userCache == null
						|| userCache.getNickName() == null
						|| userCache.getUserIconUrl() == null
						|| !userCache.getUserIconUrl().equals(
								user.getUserIcon())
						|| !userCache.getNickName().equals(user.getNickName())) {
					contactCache.remove(user.getUid());
					saveContact(context, user, contactCache);
				} else {
					// An unchanged contact with no local icon path is saved again; put overwrites
					// the cache entry under the same uid.
					if(userCache.getUserIconPath() == null){
						saveContact(context, user, contactCache);
					}
				}
			} else {
				saveContact(context, user, contactCache);
			}
		}
	}

	private static void aysnDBTeamMembers(Context context, List<TeamUser> datas) {
		if (datas == null)
			return;
		Map<String, UserInfoDetailBean> contactCache = MApplication
				.getInstance().getContactCache();
		// Unlike aysnDBMembers, a null cache is replaced by a local map, so the database is still
		// updated.
		if (contactCache == null)
			contactCache = new HashMap<String, UserInfoDetailBean>();
		for (TeamUser user : datas) {
			if (contactCache.containsKey(user.getUid())) {
				UserInfoDetailBean userCache = contactCache.get(user.getUid());
				if (userCache == null
						|| userCache.getNickName() == null
						|| userCache.getUserIconUrl() == null
						|| !userCache.getUserIconUrl().equals(
								user.getUserIcon())
						|| !userCache.getNickName().equals(user.getNickName())) {
					contactCache.remove(user.getUid());
					saveContact(context, user, contactCache);
				} else {
					if (userCache.getUserIconPath() == null) {
						saveContact(context, user, contactCache);
					}
				}
			} else {
				saveContact(context, user, contactCache);
			}
		}
	}

	private static void saveContact(Context context,
			Map.Entry<String, UserMessageBean> info,
			Map<String, UserInfoDetailBean> users) {
		// Builds a fresh bean holding only uid, icon URL and nickname. It goes into the given map
		// first and is then saved through a new ContactsDao.
		UserInfoDetailBean userInfo = new UserInfoDetailBean();
		userInfo.setUid(info.getKey());
		userInfo.setUserIconUrl(info.getValue().getUserIcon());
		userInfo.setNickName(info.getValue().getNickName());
		users.put(info.getKey(), userInfo);
		ContactsDao contactDao = new ContactsDao(context);
		contactDao.saveUser(userInfo);
	}

	/**
	 * Same as the entry-based saveContact, with fields taken from a NearUserInfoBean.
	 */
	private static void saveContact(Context context, NearUserInfoBean user,
			Map<String, UserInfoDetailBean> users) {
		UserInfoDetailBean userInfo = new UserInfoDetailBean();
		userInfo.setUid(user.getUid());
		userInfo.setUserIconUrl(user.getUserIcon());
		userInfo.setNickName(user.getNickName());
		users.put(user.getUid(), userInfo);
		ContactsDao contactDao = new ContactsDao(context);
		contactDao.saveUser(userInfo);
	}

	/**
	 * Same as the entry-based saveContact, with fields taken from a TeamUser.
	 */
	private static void saveContact(Context context, TeamUser user,
			Map<String, UserInfoDetailBean> users) {
		UserInfoDetailBean userInfo = new UserInfoDetailBean();
		userInfo.setUid(user.getUid());
		userInfo.setUserIconUrl(user.getUserIcon());
		userInfo.setNickName(user.getNickName());
		users.put(user.getUid(), userInfo);
		ContactsDao contactDao = new ContactsDao(context);
		contactDao.saveUser(userInfo);
	}

	private static void saveGroup(Context context,
			Map.Entry<String, UserMessageBean> info, Map<String, GroupBean> groups) {
		// Builds a fresh group holding only id, icon and name, puts it into the given map, then
		// saves it through a new GroupsDao.
		GroupBean group = new GroupBean();
		group.setGroupId(info.getKey());
		group.setGroupIcon(info.getValue().getGroupIcon());
		group.setGroupName(info.getValue().getGroupName());
		groups.put(info.getKey(), group);
		GroupsDao groupDao = new GroupsDao(context);
		groupDao.saveGroup(group);
	}
}
