/*
 * Builds and shows the message list: one row per chat conversation from the Easemob chat SDK, plus
 * a recommendation row and a comment-notice row. Each row is a SimpleTalk.
 * loadConversationsWithRecentChat fills it from the SDK's conversations and groups, from the user,
 * group and team maps cached on MApplication, and from invite data kept by MainActivity, then
 * sorts the rows newest first. notifyDataChange rebuilds the shared simpleTalks list whenever a
 * refresh broadcast arrives, the host asks for a refresh, the user pulls to refresh or the
 * fragment becomes visible. Clicks are sent by each row's messageType to a notice screen or to a
 * chat or team screen, and a context menu deletes real conversations.
 */
package com.valvavia.tita.android.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.CommentListActivity;
import com.valvavia.tita.android.activity.GroupMessageActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.MyFansOrAttentionActivity;
import com.valvavia.tita.android.activity.RecommendMessageActivity;
import com.valvavia.tita.android.adapter.SimpleTalkAdapter;
import com.valvavia.tita.android.logic.TeamDisbandHelper;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupNoticeMessage;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.team.activity.TeamMessageActivity;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 消息列表界面
 */
public class MessageListFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainActivity.Refreshable, XListView.IXListViewListener {

    private XListView listView;

    /**
     * The one list the adapter displays. notifyDataChange clears and refills it in place, and the
     * delete paths remove rows from it directly, so the adapter and this field must keep referring
     * to the same list.
     */
    private List<SimpleTalk> simpleTalks = new ArrayList<SimpleTalk>();

    private SimpleTalkAdapter adapter;

    /**
     * Created once in init and registered for the refresh action there. onDestroy unregisters it
     * together with myReceiver.
     */
    private MessageBroadcast broadcast;

    /**
     * Tags stored in SimpleTalk.messageType to mark rows that are not ordinary conversations.
     * onCreateContextMenu and onItemClick compare rows against these exact strings.
     */
    public static final String ITEM_ITE_GROUP_MESSAGE = "group_message";

    public static final String ITEM_ITE_RECOMMEND_MESSAGE = "recommend_message";

    public static final String ITEM_ITE_INVITE_TEAM_MESSAGE = "invite_team_message";

    public static final String ITEM_ITE_INVITE_COMMENT = "invite_comment";

    /**
     * Compared with the string form of a message's groupType attribute. A non-group conversation
     * whose last message carries this value is named with the official-account string and opens
     * ChatActivity with chatType 9.
     */
    public static final String ITEM_ITE_OFFICIAL_MESSAGE = "9";

    private ErrorView mErrorView;

    private static final String TAG = "MessageListFragment";

    public static final int LOAD_SERVER_DATA_FINISH = 0x1102;

    public static final int LOAD_FINISH = 0x1101;

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there. It expects
     * msg.obj to be a conversation id String. It deletes that conversation, passing true in the
     * argument slot that onContextItemSelected fills with isGroup, and then rebuilds the whole
     * list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            EMChatManager.getInstance().deleteConversation(
                    (String) msg.obj, true);
            notifyDataChange();
        }
    };

    /**
     * Broadcast action that myReceiver listens for. On receipt it only dismisses the CommonUtils2
     * loading indicator and leaves the list untouched.
     */
    public static final String ACTION_DATA_LOAD_FINISH = "com.valvavia.tita.android.data.load.finish";

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // stopLoading is called only while an indicator is showing, so a stray broadcast does
            // nothing.
            if (CommonUtils2.isLoading()) {
                CommonUtils2.stopLoading();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. Finding views and registering receivers wait for
        // onActivityCreated, because init needs both getView() and getActivity().
        return inflater.inflate(R.layout.fragment_message_xlist, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init registers receivers on the activity and looks up views, so it runs only while the
        // fragment is attached.
        if (isAdded()) {
            init();
        }
    }

    private Button mButton;

    /**
     * 初始化
     */
    private void init() {

        ((TextView) getView().findViewById(R.id.tv_title)).setText(getString(R.string.message));

        // Registered on the activity. onDestroy must unregister it through getActivity(), so both
        // calls depend on the fragment still being attached at those points.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_LOAD_FINISH);
        getActivity().registerReceiver(myReceiver, filter);

        // Lets MainActivity call refresh() on this fragment through the Refreshable interface.
        MainActivity.refreshNotifier.register(this);

        // The null check keeps one receiver instance for the fragment's life. A second init would
        // still register that instance a second time.
        if (broadcast == null) {
            broadcast = new MessageBroadcast();
        }
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("intent.action.refresh.message");
        getActivity().registerReceiver(broadcast, filter1);

        listView = (XListView) getView().findViewById(R.id.lv_message_list);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-to-load-more is switched on but its footer is hidden, and onLoadMore only ends the
        // spinner, since the list has no further pages to load.
        listView.setFootVisible(View.GONE);
        mButton = (Button) getView().findViewById(R.id.btn_ahead);
        mButton.setText(getString(R.string.create_single_chat));

        mButton.setOnClickListener(this);

        mErrorView = (ErrorView) getView().findViewById(R.id.error_view);

        mErrorView.setOnClickListener(this);

        // The first load fills simpleTalks before the adapter is created, so the adapter starts
        // with the current rows.
        simpleTalks.addAll(loadConversationsWithRecentChat());

        adapter = new SimpleTalkAdapter(getActivity(), simpleTalks);

        listView.setAdapter(adapter);

        // Long presses on rows then reach onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);
    }

    /**
     * 获取所有会话
     */
    private List<SimpleTalk> loadConversationsWithRecentChat() {

        // Returns this empty list when the fragment has no activity. Otherwise it returns the rows
        // sorted by time, newest first.
        List<SimpleTalk> talks = new ArrayList<SimpleTalk>();

        if (getActivity() != null) {

            MApplication mApplication = MApplication.getInstance();

            UserBeanV2 mUserBeanV2 = mApplication.getUserV2();
            Map<String, UserInfoDetailBean> details = mApplication.getUserDetails();
            Map<String, GroupBeanV2> gs = mApplication.getGroupsV2();
            Map<String, TeamModleV2> ts = mApplication.getTeamsV2();

            Hashtable<String, EMConversation> conversations = EMChatManager
                    .getInstance().getAllConversations();
            List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();

            // 加载推荐和组队邀请通知
            InviteMessgeDao dao = null;
            GroupNoticeMessage superMessage = null;
            // The notice caches on MApplication are filled from the DAO only when they are null.
            // Once set they are reused on every later refresh, and a single DAO is shared between
            // the two lookups.
            if (mApplication.getGroupNotice() == null) {
                dao = new InviteMessgeDao(getActivity());
                mApplication.setGroupNotice(dao.getRecommendList());
            }

            if (mApplication.getTeamNotice() == null) {
                if (dao == null) {
                    dao = new InviteMessgeDao(getActivity());
                }
                superMessage = dao.getInviteTeamList();
                mApplication.setTeamNotice(superMessage);
            }
            GroupNoticeMessage message = mApplication.getGroupNotice();

            // One summary row stands for every recommendation. It takes its time from the first
            // stored message, and an empty list adds no row.
            if (message != null && message.getMsgs().size() > 0) {

                SimpleTalk talk = new SimpleTalk();

                InviteMessage info = (InviteMessage) message.getMsgs().get(0);

                talk.setName("好友推荐");
                talk.setTime(info.getTime());
                talk.setMessage("推荐关注");

                talk.setMessageType(ITEM_ITE_RECOMMEND_MESSAGE);
                talks.add(talk);
            }

            // The host activity must be a MainActivity, or this cast throws.
            MainActivity mainActivity = (MainActivity) getActivity();

            InviteMessage infoMessage = mainActivity.getInviteMessage();

            if (infoMessage != null) {
                SimpleTalk talk = new SimpleTalk();

                talk.setName("留言通知");

                talk.setMessageType(ITEM_ITE_INVITE_COMMENT);

                if (getActivity() != null) {
                    InviteMessage inviteMessage = mainActivity.getInviteMessage();
                    // Caps the displayed count at 99. A stored count of 150 shows 99, and 7 shows
                    // 7.
                    talk.setUnReadMsgCount(inviteMessage
                            .getIsInviteFromMe() > 99 ? 99 : inviteMessage
                            .getIsInviteFromMe());
                    talk.setMessage(inviteMessage.getReason());
                    talk.setTime(inviteMessage.getTime());
                    talks.add(talk);
                }

            }

            // Builds one row per SDK conversation, in the Hashtable's own order. The sort at the
            // end fixes the display order.
            for (EMConversation conversation : conversations.values()) {

                // 已经删除的消息就不显示,
                if (conversation.getAllMessages().size() == 0) {
                    // A conversation with no messages left has been cleared, so it gets no row.
                    continue;
                }

                EMMessage emMessage = conversation.getLastMessage();
                SimpleTalk talk = new SimpleTalk();
                talk.setUnReadMsgCount(conversation.getUnreadMsgCount());

                int groupType = -1;
                String mGroupType = "";

                // groupType may be stored as an int or as a string. The int is read first, and if
                // that read throws, the string form is read. For example, an int 2 becomes "2",
                // while a missing attribute leaves groupType at -1 and mGroupType empty.
                try {
                    groupType = emMessage.getIntAttribute("groupType", -1);
                    if (groupType != -1) {
                        mGroupType = groupType + "";
                    }
                } catch (Exception e) {
                    mGroupType = emMessage.getStringAttribute("groupType", "");
                }

                // With no usable groupType, the group_sysmsg int is used instead. If that is also
                // missing, mGroupType becomes "-1", which is not empty, so group rows still get a
                // messageType.
                if (groupType == -1 && TextUtils.isEmpty(mGroupType)) {
                    groupType = emMessage.getIntAttribute("group_sysmsg", -1);
                    mGroupType = groupType + "";
                }

                String groupId = "";
                String stid;

                // teamId as an int gives, for example, "15", and when missing gives "-1". If the
                // int read throws, the string form is used. groupId keeps whatever it read before
                // any exception and otherwise stays "".
                try {
                    groupId = emMessage.getStringAttribute("groupId", "");
                    stid = emMessage.getIntAttribute("teamId", -1) + "";
                } catch (Exception e) {
                    stid = emMessage.getStringAttribute("teamId", "");
                }

                talk.setTime(emMessage.getMsgTime());
                talk.setType(emMessage.getType().name());

                talk.setStId(stid);
                talk.setGroupId(groupId);

                // The conversation id. It is matched against the SDK's group ids to decide whether
                // this is a group chat, and it becomes the row id that deletion and chat screens
                // use.
                String mId = conversation.getUserName();
                boolean isGroup = false;

                // Linear scan of every joined group for each conversation. The first match gives
                // the display name and marks the row as a group.
                for (EMGroup group : groups) {
                    if (group.getGroupId().equals(mId)) {
                        talk.setName(group.getNick());
                        isGroup = true;
                        break;
                    }
                }

                if (!isGroup) {
                    String mFrom = emMessage.getFrom();

                    // The official check comes before the sender checks, so an official message
                    // from one of the fixed sender ids below is still named as official.
                    if (ITEM_ITE_OFFICIAL_MESSAGE.equals(mGroupType)) {
                        talk.setName(getString(R.string.qiudai_official));
                    } else {
                        // Messages from these two fixed sender ids become the group-notice and
                        // team-notice rows. Those rows get the matching ITEM_ITE tags and, through
                        // them, their own screens on click.
                        if (mFrom.equals("25631002")) {
                            talk.setName(getString(R.string.msg_group_notice_text));
                            talk.setMessageType(ITEM_ITE_GROUP_MESSAGE);
                        } else if (mFrom.equals("25631001")) {
                            talk.setName(getString(R.string.msg_team_notice_text));
                            talk.setMessageType(ITEM_ITE_INVITE_TEAM_MESSAGE);
                        } else {

                            // When the last message was sent by the current user, the other party
                            // is its recipient, so the name lookup uses getTo() instead of
                            // getFrom().
                            if (mUserBeanV2 != null && mUserBeanV2.getMsgAccount() != null) {
                                if (mFrom.equals(mUserBeanV2.getMsgAccount())) {
                                    mFrom = emMessage.getTo();
                                }
                                // Accounts are turned into user ids that key the details map. An
                                // unknown id gives an empty name and icon, and an empty key leaves
                                // both unset.
                                String mKey = CommonUtils2.getUserIdByAccount(mFrom);
                                if (!TextUtils.isEmpty(mKey)) {
                                    talk.setName(details.get(mKey) != null ?
                                            details.get(mKey).getNickName() : "");

                                    talk.setIcon(details.get(mKey) != null ?
                                            details.get(mKey).getUserIcon() : "");
                                }
                            }

                            // "0" marks an ordinary one-to-one chat. onItemClick sends any
                            // non-official, non-group row to ChatActivity with chatType 1.
                            talk.setMessageType("0");
                        }
                    }
                } else {
                    // For group rows the messageType holds the groupType string, which onItemClick
                    // tests for "2".
                    talk.setMessageType(mGroupType);
                    // 判断组队加入方式
                    int sysMsgType = 0;
                    // Like groupType, group_sysmsg may be an int or a string. The string form is
                    // parsed with a "-1" default.
                    try {
                        sysMsgType = emMessage.getIntAttribute("group_sysmsg", -1);
                    } catch (Exception e) {
                        sysMsgType = Integer.parseInt(emMessage.getStringAttribute("group_sysmsg", "-1"));
                    }

                    talk.setSysMsgType(sysMsgType);

                    if (!TextUtils.isEmpty(mGroupType)) {
                        // Type "2" rows are named and iconed from the team map keyed by the
                        // message recipient, using the team's declaration as the name. Every other
                        // non-empty type uses the group map. A missing entry yields empty strings,
                        // and an empty type leaves the group nick set above.
                        if (mGroupType.equals("2")) {
                            talk.setName(ts.get(emMessage.getTo()) != null ? ts.get(emMessage.getTo()).getDeclaration() : "");
                            talk.setIcon(ts.get(emMessage.getTo()) != null ? ts.get(emMessage.getTo()).getUserIcon() : "");
                        } else {
                            talk.setName(gs.get(emMessage.getTo()) != null ? gs.get(emMessage.getTo()).getName() : "");
                            talk.setIcon(gs.get(emMessage.getTo()) != null ? gs.get(emMessage.getTo()).getIcon() : "");
                        }
                    }
                }

                // The list shows a one-line preview of the last message, built by getMessageDigest
                // from its type.
                talk.setMessage(getMessageDigest(emMessage, getActivity()));
                talk.setId(mId);
                talk.setGroup(isGroup);

                talks.add(talk);
            }

            // Sorting covers the notice rows too, so they sit among the conversations by their own
            // time.
            sortConversationByLastChatTime(talks);

            return talks;
        }
        return talks;
    }

    /**
     * Parses JSON into cls with a new Gson instance. It returns null when data is null or parsing
     * throws, and the exception is only printed.
     */
    public <T> T getObject(String data, Class<T> cls) {
        T t = null;
        if (data != null) {
            Gson gson = new Gson();
            try {
                t = gson.fromJson(data, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // One is subtracted from the list position to get the adapter index, as
        // onContextItemSelected also does.
        SimpleTalk simpleTalk = adapter
                .getTalk(adapterContextMenuInfo.position - 1);
        String mMessageType = simpleTalk.getMessageType();
        // The delete menu is offered only for real conversations. The four notice row types, and
        // only those, get no menu, and a row with a null type does get one.
        if (mMessageType == null
                || (!mMessageType.equals(ITEM_ITE_GROUP_MESSAGE)
                && !mMessageType.equals(ITEM_ITE_RECOMMEND_MESSAGE)
                && !mMessageType.equals(ITEM_ITE_INVITE_TEAM_MESSAGE) && !mMessageType
                .equals(ITEM_ITE_INVITE_COMMENT))) {
            super.onCreateContextMenu(menu, v, menuInfo);
            getActivity().getMenuInflater().inflate(R.menu.im_delete_message, menu);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            // Deletes the SDK conversation, the DAO records stored under the row name, and the row
            // itself. It then redraws without reloading, and any exception leaves the list as it
            // was.
            SimpleTalk tag = adapter.getTalk(info.position - 1);

            if (tag != null && !TextUtils.isEmpty(tag.getId())) {
                try {
                    EMChatManager.getInstance().deleteConversation(tag.getId(), tag.isGroup());
                    new InviteMessgeDao(getActivity()).deleteMessage(tag
                            .getName());
                    simpleTalks.remove(tag);
                    // 删除会话消息
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<SimpleTalk> list) {
        // Sorts newest first. Rows with times 200 and 100 end up in the order 200, 100, and equal
        // times keep their relative order because the sort is stable.
        Collections.sort(list, new Comparator<SimpleTalk>() {
            @Override
            public int compare(final SimpleTalk con1, final SimpleTalk con2) {

                if (con2.getTime() == con1.getTime()) {
                    return 0;
                } else if (con2.getTime() > con1.getTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again the list is rebuilt, so it catches messages
        // that arrived while it was hidden.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(EMMessage message, Context context) {
        // Starts from a type-specific string resource. Images add the file name, voice calls add
        // the text body, and received locations format the sender id into the resource. Unlisted
        // types print an error and return an empty preview.
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // A received location returns its formatted text at once. A sent location just
                // uses the prefix resource.
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = getString(context, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getString(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message
                        .getBody();
                digest = getString(context, R.string.picture)
                        + imageBody.getFileName();
                break;
            case VOICE:// 语音消息
                digest = getString(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getString(context, R.string.video);
                break;
            case TXT: // 文本消息
                // A text message flagged with is_voice_call gets the voice-call resource placed
                // before its body. Without the flag, the plain body text is shown.
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = getString(context, R.string.voice_call)
                            + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getString(context, R.string.file);
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Looks up resources through the given context, which is the activity passed in from
     * loadConversationsWithRecentChat.
     */
    String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public void refresh() {
        notifyDataChange();
    }

    @Override
    public void onRefresh() {
        notifyDataChange();
    }

    /**
     * Rebuilds every row from scratch rather than updating single rows, then hands the same list
     * object back to the adapter. It also stops any pull spinner that is running.
     */
    final void notifyDataChange() {
        simpleTalks.clear();
        simpleTalks.addAll(loadConversationsWithRecentChat());
        adapter.setTalks(simpleTalks);
        // The list view is set only in init, so before init this skips stopping the spinner. The
        // adapter, however, must already exist.
        if (listView != null) {
            stopOnLoad();
        }
    }

    @Override
    public void onLoadMore() {
        stopOnLoad();
    }

    private void stopOnLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Sets the pull header's time text to a fixed success message instead of a timestamp.
        listView.setRefreshTime("刷新成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view retries by rebuilding the list.
            case R.id.error_view:
                onRefresh();
                break;
            case R.id.btn_ahead:
                // Opens the fans/attention screen with type "2" to choose someone for a new single
                // chat.
                Intent intent = new Intent(getActivity(), MyFansOrAttentionActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers that init registered on the same activity.
        getActivity().unregisterReceiver(myReceiver);
        getActivity().unregisterReceiver(broadcast);
    }

    /**
     * 广播接收,刷新聊天列表
     */
    class MessageBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context cc, Intent intent) {
            // Any broadcast with the refresh action rebuilds the list.
            refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Here the raw position is used against the parent's adapter, while the context-menu paths
        // subtract one and read from the fragment's adapter.
        SimpleTalk tag = (SimpleTalk) parent.getAdapter().getItem(position);

        if (tag != null) {

            // The notice rows are checked first, and each opens its own screen and returns. Only
            // real conversations reach the group and single-chat branches below.
            if (tag.getMessageType() != null
                    && tag.getMessageType().equals(ITEM_ITE_GROUP_MESSAGE)) {
                Intent intent = new Intent(getActivity(), GroupMessageActivity.class);
                intent.putExtra("simpleTalk", tag);
                startActivity(intent);
                return;
            }

            if (tag.getMessageType() != null
                    && tag.getMessageType().equals(ITEM_ITE_INVITE_TEAM_MESSAGE)) {
                startActivity(new Intent(getActivity(), TeamMessageActivity.class));
                return;
            }

            if (tag.getMessageType() != null
                    && tag.getMessageType().equals(ITEM_ITE_RECOMMEND_MESSAGE)) {
                Intent intent = new Intent(getActivity(), RecommendMessageActivity.class);
                startActivity(intent);
                return;
            }

            if (tag.getMessageType() != null
                    && tag.getMessageType().equals(ITEM_ITE_INVITE_COMMENT)) {
                Intent intent = new Intent(getActivity(), CommentListActivity.class);
                startActivity(intent);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getInviteMessage().setIsInviteFromMe(0);
                    ContentValues values = new ContentValues();
                    values.put("isInviteFromMe", 0);
                    ((MainActivity) getActivity()).getInviteMessageDao()
                            .updateCommentNo(values);
                }
                return;
            }


            if (tag.isGroup()) {

                boolean bol = true;

                // Only team rows (type "2") found in the MApplication team map are checked for
                // expiry. Rows not in the map always open normally.
                if (tag.getMessageType().equals("2")) {
                    Map<String, TeamModle> mTeamModles = MApplication
                            .getInstance().getTeams();
                    if (mTeamModles != null
                            && mTeamModles.containsKey(tag.getId())) {
                        TeamModle mTeamModle = mTeamModles.get(tag.getId());
                        // A team expires when requestTime + remainTime × 1000 − now is under 10
                        // ms. For example, requested at 1,000,000 ms with 60 s remaining, it
                        // expires at 1,060,000. At that moment the result is 0, so the
                        // conversation is deleted and the team is disbanded.
                        if (mTeamModle.getRequestTime()
                                + mTeamModle.getRemainTime() * 1000L
                                - System.currentTimeMillis() < 10L) {
                            try {
                                EMChatManager.getInstance().deleteConversation(
                                        tag.getId(), tag.isGroup());
                                new InviteMessgeDao(getActivity())
                                        .deleteMessage(tag.getName());
                                // 删除会话消息
                                simpleTalks.remove(tag);
                                adapter.notifyDataSetChanged();
                                // 解散组队
                                new TeamDisbandHelper(getActivity()).disband(tag.getStId());
                                // Clearing bol stops the expired team from opening. If deletion
                                // throws, bol stays true and the details screen still opens.
                                bol = false;
                                Toast.makeText(getActivity(), "组队已解散", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                String mGroupType = tag.getMessageType();
                if (mGroupType.equals("2")) {
                    if (bol) {
                        Intent intent = new Intent(getActivity(), TeamDetailsActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupType", tag.getMessageType());
                        intent.putExtra("teamId", tag.getStId());
                        intent.putExtra("groupId", tag.getId());
                        intent.putExtra("groupName", tag.getName());
                        intent.putExtra("data_team_id", tag.getStId());

                        // The extra "from" is set to 1 unless the row's sysMsgType is 2 or 3.
                        if (tag.getSysMsgType() != 2 && tag.getSysMsgType() != 3) {
                            intent.putExtra("from", 1);
                        }

                        // Started through the activity with request code 100, so the result goes
                        // to the activity's onActivityResult, not this fragment's.
                        getActivity().startActivityForResult(intent, 100);
                    }
                } else {
                    if (bol) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupType", tag.getMessageType());
                        intent.putExtra("groupStid", tag.getGroupId());
                        intent.putExtra("groupId", tag.getId());
                        intent.putExtra("groupName", tag.getName());
                        getActivity().startActivityForResult(intent, 100);
                    }

                }

            } else {
                // Single chats pass the whole row to ChatActivity. Official rows use chatType 9
                // and all others use chatType 1.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                if (tag.getMessageType() != null
                        && tag.getMessageType().equals(ITEM_ITE_OFFICIAL_MESSAGE)) {
                    intent.putExtra("chatType", 9);
                } else {
                    intent.putExtra("chatType", 1);
                }
                intent.putExtra("simpleTalk", tag);
                getActivity().startActivityForResult(intent, 100);
            }

        }
    }
}
