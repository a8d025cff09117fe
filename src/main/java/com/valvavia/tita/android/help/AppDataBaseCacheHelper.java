/*
 * Fills the application-wide caches of contacts, groups, group relations, teams and message users,
 * from the local database and from server requests. loadAllInfo loads the stored maps into
 * MApplication first and then calls loadConversationsWithRecentChat. That method requests only the
 * groups and users of chat conversations that are not cached or whose cached icon file is missing.
 * Each successful request puts its result into the shared cache and saves it through the matching
 * DAO. Callers can pass a Handler to be told when data has arrived.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.db.ContactsDao;
import com.valvavia.tita.android.db.GroupsDao;
import com.valvavia.tita.android.db.GroupsRelationDao;
import com.valvavia.tita.android.db.TeamsDao;
import com.valvavia.tita.android.modle.GroupBean;
import com.valvavia.tita.android.modle.GroupRelationBean;
import com.valvavia.tita.android.modle.Response;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.modle.UserMessageBean;
import com.valvavia.tita.android.net.RequestClient;
import com.valvavia.tita.android.team.modle.TeamModle;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * App Message Cache Helper
 *
 */
public class AppDataBaseCacheHelper {
    private final static String TAG = "AppMessageCacheHelper";

    public static void pushMessageToCache(final Context context, final String uid, final String sid, final String tid,
                                          final boolean loadAll, final Handler handler) {

    }

    /***
     * 绑定message对应的user
     *
     * @param context
     * @param uid
     * @param sid
     * @param tid
     * @param loadAll
     * @param handler
     */
    public static void bindMessageUsers(final Context context, final String uid, final String sid, final String tid,
                                        final boolean loadAll, final Handler handler) {

        // The response is parsed into a map of message users keyed by id.
        RequestClient.getMessageUserInfo(uid, sid, tid, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Response response = Response.init(content);

                try {
                    Map<String, UserMessageBean> userMessages = response.getMessageUserList(UserMessageBean.class);
                    // When loadAll is set, the whole fetched map replaces the application's
                    // message-user cache; otherwise only the single entry for this conversation is
                    // added.
                    if (loadAll) {// 第一次不刷新消息列表时候
                        MApplication.getInstance().setUserMessages(userMessages);
                    } else {
                        // 如果不存在，放入缓存
                        String key = "";

                        // The key is tid when sid is the empty string and sid otherwise, e.g. sid
                        // "" with tid "t1" uses "t1".
                        if ("".equals(sid)) {
                            key = tid;
                        } else {
                            key = sid;
                        }
                        Map<String, UserMessageBean> map = new HashMap<String, UserMessageBean>();
                        Map<String, UserMessageBean> umMap = MApplication.getInstance().getUserMessages();
                        if (umMap != null && userMessages != null) {
                            // An existing entry is kept and only a missing key is filled. Nothing
                            // is added while either map is null.
                            if (!umMap.containsKey(key)) {
                                umMap.put(key, userMessages.get(key));
                            }
                        }
                    }
                    if (handler != null) {
                        // An empty message tells the handler that the data has been processed; it
                        // is sent in both branches.
                        handler.obtainMessage().sendToTarget();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 根据最近聊天信息拉取信息并入缓存/数据库
     */
    public static void loadConversationsWithRecentChat(Context context) {
        // Walks every chat conversation and skips those with no messages.
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        if (conversations != null) {
            for (final EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {// 确保聊天有聊天记录

                    // Creates empty caches in MApplication when none exist yet, so later request
                    // callbacks have maps to write into.
                    if (MApplication.getInstance().getGroupCache() == null) {
                        Map<String, GroupBean> groupMap = new HashMap<String, GroupBean>();
                        MApplication.getInstance().setGroupCache(groupMap);
                    }

                    if (MApplication.getInstance().getContactCache() == null) {
                        Map<String, UserInfoDetailBean> contactMap = new HashMap<String, UserInfoDetailBean>();
                        MApplication.getInstance().setContactCache(contactMap);
                    }

                    final String username = conversation.getUserName();
                    Map<String, GroupBean> groupCache = MApplication.getInstance().getGroupCache();
                    Map<String, UserInfoDetailBean> contactCache = MApplication.getInstance().getContactCache();
                    if (groupCache == null) {
                        groupCache = new HashMap<String, GroupBean>();
                    }
                    if (contactCache == null) {
                        contactCache = new HashMap<String, UserInfoDetailBean>();
                    }

                    // A group request is made only for the group whose id equals the conversation
                    // name, as decided by isAddGroup.
                    for (EMGroup group : groups) {

                        if (isAddGroup(group, groupCache, username)) {
                            getGroup(context, username);
                        }
                    }

                    // The contact check runs for every conversation that has messages, using the
                    // conversation name as the user id.
                    if (isAddContact(contactCache, username)) {
                        getUser(context, username, null);
                    }
                }
            }
        }
    }

    /**
     * True when the group matches the conversation and is either not cached, or cached with an
     * icon path whose file no longer exists. Because && binds tighter than ||, a cached group with
     * a null icon path is not fetched again.
     */
    private static boolean isAddGroup(EMGroup group, Map<String, GroupBean> groupCache, String username) {
        return group != null && group.getGroupId().equals(username) && groupCache != null
                && (!groupCache.containsKey(group.getGroupId())
                || groupCache.containsKey(group.getGroupId())
                && groupCache.get(group.getGroupId()).getGroupIconPath() != null
                && !FileUtils.isFileExist(groupCache.get(group.getGroupId()).getGroupIconPath()));
    }

    /**
     * Same rule for contacts: fetch when the user is absent, or when the cached icon path points
     * to a missing file. A null icon path counts as up to date.
     */
    private static boolean isAddContact(Map<String, UserInfoDetailBean> contactCache, String username) {
        return contactCache != null && (!contactCache.containsKey(username)
                || contactCache.containsKey(username)
                && contactCache.get(username).getUserIconPath() != null
                && !FileUtils.isFileExist(contactCache.get(username).getUserIconPath()));
    }

    /**
     * 根据群ID获取群数据
     *
     * @param context
     * @param groupId
     */
    private static void getGroup(final Context context, String groupId) {
        RequestClient.getGroup(groupId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "get group onSuccess");
                Response response = Response.init(content);
                // Only a response code of 200 stores the group in the shared cache and in the
                // GroupsDao database.
                if (response.getCode() == 200) {
                    GroupBean group = response.getObject(GroupBean.class);

                    Map<String, GroupBean> groupCache = MApplication.getInstance().getGroupCache();
                    if (groupCache == null) {
                        groupCache = new HashMap<String, GroupBean>();
                    }
                    groupCache.put(group.getGroupId(), group);

                    GroupsDao groupsDao = new GroupsDao(context);
                    groupsDao.saveGroup(group);
                    Log.i(TAG, "save group success, group id is :" + group.getGroupId());
                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                Log.i(TAG, "get group onFailure");
                error.printStackTrace();
                super.onFailure(error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取好友详情
     *
     * @param context
     * @param toUid
     * @param mHandler
     */
    public static void getUser(final Context context, String toUid, final Handler mHandler) {
        UserBean myUser = MApplication.getInstance().getUser_2();
        // Without a logged-in user id no request is made and the handler is never notified.
        if (myUser == null || TextUtils.isEmpty(myUser.getUid())) {
            return;
        }
        RequestClient.getUserInfoDetail(myUser.getUid(), toUid,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        System.out.println("获取用户信息：" + content);
                        Response response = Response.init(content);
                        if (response.getCode() == 200) {
                            UserInfoDetailBean selectedFriend = response.getObject(UserInfoDetailBean.class);
                            // The first photo in the list becomes the icon URL; an empty list
                            // leaves the icon URL as the server returned it.
                            if (!selectedFriend.getPhotoList().isEmpty()) {
                                selectedFriend.setUserIconUrl(selectedFriend.getPhotoList().get(0));
                            }
                            Map<String, UserInfoDetailBean> contactCache = MApplication.getInstance().getContactCache();
                            if (contactCache == null) {
                                contactCache = new HashMap<String, UserInfoDetailBean>();
                            }
                            // The user is cached under its own uid and saved through ContactsDao
                            // before the handler is told.
                            contactCache.put(selectedFriend.getUid(), selectedFriend);

                            ContactsDao contactsDao = new ContactsDao(context);
                            contactsDao.saveUser(selectedFriend);

                            if (mHandler != null) {
                                // Message 1000 is sent only after a 200 response has been cached
                                // and saved.
                                Message msg = mHandler.obtainMessage(1000);
                                mHandler.sendMessage(msg);
                            }
                            Log.i(TAG, "save user success, user id is :" + selectedFriend.getUid());
                        }
                    }
                });
    }

    public static void loadAllInfo(Context context) {
        ContactsDao contactsDao = new ContactsDao(context);
        GroupsDao groupsDao = new GroupsDao(context);
        GroupsRelationDao groupsRelationDao = new GroupsRelationDao(context);
        TeamsDao teamsDao = new TeamsDao(context);

        // Each DAO returns a map keyed by id. A null result leaves the existing cache in place
        // instead of clearing it.
        Map<String, TeamModle> teams = teamsDao.getAllGroups();
        Map<String, UserInfoDetailBean> users = contactsDao.getAllUsers();
        Map<String, GroupBean> groups = groupsDao.getAllGroups();
        Map<String, GroupRelationBean> groupRelations = groupsRelationDao.getAllGroupRelations();

        if (users != null) {
            MApplication.getInstance().setContactCache(users);
        }
        if (groups != null) {
            MApplication.getInstance().setGroupCache(groups);
        }
        if (groupRelations != null) {
            MApplication.getInstance().setGroupRelationCache(groupRelations);
        }
        if (teams != null) {
            MApplication.getInstance().setTeamCache(teams);
        }
        // Runs after the caches are filled, so that only conversations missing from the stored
        // data trigger server requests.
        loadConversationsWithRecentChat(context);
    }
}
