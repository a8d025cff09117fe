/*
 * Runs the team detail screen: it loads a team from the server, binds it into a member tab and a
 * chat tab, and drives the roll-call and place-confirmation flows along with joining, quitting,
 * disbanding, inviting and removing members. onCreate resolves the team from intent extras before
 * initViews starts the first load, because every request reads the team's game, server and team
 * ids. bindTeam builds the tabs on its first call, so memberFragment is null until then, and every
 * widget update after that goes through the fragment. Roll-call state is shared across screens
 * through MApplication: getMessagesById keeps the latest roll-call message per chat group id, and
 * boolFlags makes sure a countdown starts only once per group. Network calls go through HessianApi
 * and TeamApi with callback objects built around this activity. The package-level static wrappers
 * let those helper classes reach this activity's private methods.
 */
package com.valvavia.tita.android.team.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.exceptions.EaseMobException;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.FragmentTabsAdapter;
import com.valvavia.tita.android.emojicon.EmojiconFragments;
import com.valvavia.tita.android.emojicon.EmojiconKeyboardFragment;
import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.fragment.ChatFragment;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.team.adapter.TeamMenuAdapter;
import com.valvavia.tita.android.team.fragment.TeamMemberFragment;
import com.valvavia.tita.android.team.modle.GamePlaceModle;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.team.modle.TeamUserV2;
import com.valvavia.tita.android.view.dialog.ChooseInviteDialog;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.PagerSlidingTabStrip;
import com.valvavia.tita.android.widget.ScrollAlwaysTextView;
import com.valvavia.tita.android.widget.roundimageview.RoundImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 队伍详情界面<br>
 * 包含点名,车位报备等功能
 */
public class TeamDetailsActivity extends BaseActivity implements View.OnClickListener,
        EmojiconKeyboardFragment.EmojiconBackspaceListener, EmojiconFragments.EmojiconClickListener,
        TeamMemberFragment.TeamMemberListener {
    /**
     * Set in onCreate and cleared in onDestroy, so other classes must check for null before using
     * it.
     */
    public static TeamDetailsActivity instance; // 供其他类与该类交互
    private ScrollAlwaysTextView titleView; // 队伍的描述
    private ImageButton moreButton;
    private ImageButton refreshButton;
    private RoundImageView avatarView;
    private ListView memberList; // 团员列表
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip; // 滑动条
    public String teamId;
    TeamModleV2 team;
    TeamMemberFragment memberFragment;
    ChatFragment chatFragment;
    private TextView footerView;
    /**
     * These indices follow the order initTabs adds the fragments: members first at 0, then chat at
     * 1.
     */
    private final int tabMembers = 0;
    private final int tabChat = 1;
    private final int tabRecords = 2;
    PopupWindow popupMenu = null;  // 更多选项的PopupWindow
    /**
     * Read from the "from" extra, with -1 as the default; the value 1 makes initTabs jump to
     * another tab once.
     */
    private int fromType = -1;  // 来源页面
    GamePlaceModle gamePlace;
    private PopupWindow rolePopup;
    private List<String> menuItems = new ArrayList<String>();
    private List<Fragment> fragments = null;
    private List<String> tabTitles = null;
    private FragmentTabsAdapter pagerAdapter = null;
    /**
     * Set in bindTeam from the member flagged as admin. It chooses between disband and quit in the
     * menu and dialog, and it limits the finish-roll-call request to the leader.
     */
    boolean isAdmin; // 标识是否是队长

    /**
     * False only when the current game role exists and its server id equals the team's server id;
     * with no current role it stays true.
     */
    public boolean isCrossServer; // 是否跨服
    /**
     * Rebuilt on each join click with the user's roles for this game on other servers; the first
     * one is the fallback when no role matches the team's server.
     */
    private List<GameRoleBeanV2> gameRoles = new ArrayList<GameRoleBeanV2>();
    EMConversation conversation;
    private final int statusLimit = 99;
    private TeamBroadcastReceiver receiver;
    /**
     * Stays -1 until initTabs performs the from-type-1 jump, then becomes 1; after that
     * refreshUnreadIfNotTab stops refreshing the unread dot.
     */
    int tabState = -1;
    MDialog dialog;
    /**
     * Created once in onCreate; startCountdown posts its per-second runnable here, so a countdown
     * can only start after onCreate.
     */
    Handler handler;
    /**
     * Seeded by startCountdown with its length argument, in seconds.
     */
    long countdownSeconds; // 点名倒计时剩余秒数
    /**
     * Set to true only when the refresh button starts a reload; the first load and background
     * reloads leave it untouched.
     */
    boolean isRefreshing = false; // 是否正在通过刷新按钮刷新团队详情

    // 接收点名倒计时的广播
    class TeamBroadcastReceiver extends BroadcastReceiver {

        /**
         * Acts only when the "teamHxId" extra matches this team's chat group. "isStart" holds the
         * remaining seconds and is multiplied by 1000 before formatting, so 42 becomes 42000 ms. A
         * positive value updates the countdown text and disables the roll-call button. Zero ends
         * the roll call, and a missing extra also reads as 0, so it counts as finished too.
         * Negative values match neither branch and change nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            long mRemainTime = intent.getLongExtra("isStart", 0);
            String id = intent.getStringExtra("teamHxId");
            if (team != null && !TextUtils.isEmpty(id) && id.equals(team.getMsgGroupId())) {
                if (mRemainTime > 0) {
                    if (memberFragment != null) {
                        memberFragment.setCountdownText(CommonUtils2.formatCountdown(mRemainTime * 1000));
                        memberFragment.rollCallButton.setEnabled(false);
                        memberFragment.rollCallButton.setText("发起点名(" + CommonUtils2.formatCountdown(mRemainTime * 1000) + ")");
                    }
                    setRollCallCountdown(View.VISIBLE);
                } else if (mRemainTime == 0) {// 已经结束
                    // 删除点名信息
                    MApplication.getInstance().getMessagesById().remove(team.getMsgGroupId());
                    if (memberFragment != null) {
                        memberFragment.rollCallButton.setText("发起点名");
                        memberFragment.rollCallButton.setEnabled(true);
                        // On a member's screen the confirm and cancel place controls give way to
                        // the normal member layout when the roll call ends.
                        if (!isAdmin) {
                            memberFragment.memberLayout.setVisibility(View.VISIBLE);
                            memberFragment.placeLayout.setVisibility(View.GONE);
                        }
                    }
                    setRollCallCountdown(View.GONE);
                    // 通知服务器点名结束
                    UserBeanV2 user = MApplication.getInstance().getUserV2();
                    // Only the leader reports the finished roll call to the server; on a member's
                    // device the broadcast just resets the local UI.
                    if (user != null && team != null && isAdmin) {
                        HessianApi.finishRollCall(user.getQdId(), CommonUtils2.getToken(getApplicationContext()),
                                team.getServerId(), team.getGameId(), team.getTeamId(),
                                team.getMsgGroupId(), new HessianCallback());
                    }
                    if (memberFragment != null) {
                        memberFragment.rollCallButton.setEnabled(true);
                    }
                }
            }
        }

    }

    /**
     * A serialized "team_detail" extra wins over the id. Otherwise "data_team_id" is split on
     * underscores, and only a three-part id fills the model. For example, "12_3_77" gives gameId
     * 12, serverId 3 and teamId "12_3_77", the whole string. Any other shape leaves an empty
     * model, and non-numeric first parts throw NumberFormatException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_team_detail);
        Intent intent = getIntent();
        String id = intent.getStringExtra("data_team_id");
        fromType = intent.getIntExtra("from", -1);
        team = (TeamModleV2) intent.getSerializableExtra("team_detail");
        if (team == null) {
            team = new TeamModleV2();
            if (!TextUtils.isEmpty(id)) {
                String[] sids = id.split("_");
                if (sids.length == 3) {
                    team.setGameId(Integer.parseInt(sids[0]));
                    team.setServerId(Integer.parseInt(sids[1]));
                    team.setTeamId(id);
                }
            }
        }
        // Must come after the team is resolved, because initViews starts loadTeamDetail, which
        // reads the team's ids.
        initViews();
        if (handler == null) {
            handler = new TeamHandler(this);
        }
        // Listens for the place-confirmation action that carries countdown ticks; onDestroy
        // unregisters it.
        receiver = new TeamBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.all.makesure.place");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is guarded to keep it from crashing onDestroy.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before super.onDestroy so static callers stop reaching a destroyed activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 初始化界面
    private void initViews() {
        moreButton = (ImageButton) findViewById(R.id.team_more_btn);
        refreshButton = (ImageButton) findViewById(R.id.team_refresh_btn);
        // The refresh button stays hidden, but its click listener is still attached, so showing it
        // later makes it work at once.
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);
        titleView = (ScrollAlwaysTextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
        memberList = (ListView) findViewById(R.id.team_modle_list);
        moreButton.setOnClickListener(this);
        // team is always non-null after onCreate, so this first load always runs with a loading
        // bar. It requires a logged-in user, because getUserV2() is dereferenced without a check.
        if (team != null) {
            loadTeamDetail(MApplication.getInstance().getUserV2().getQdId(), false);
        }
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        // Fragments, titles and the adapter are each created only once, while the adapter and
        // strip binding run on every bindTeam call. This means memberFragment is always non-null
        // once this method has run.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            memberFragment = new TeamMemberFragment();
            chatFragment = new ChatFragment();
            fragments.add(memberFragment);
            fragments.add(chatFragment);
        }
        if (tabTitles == null) {
            tabTitles = new ArrayList<String>();
            tabTitles.add("成员列表");
            tabTitles.add("聊天记录");
        }
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabsAdapter(
                    getSupportFragmentManager(), fragments, tabTitles);
        }
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // The tabState check makes this jump happen at most once, so later rebinds leave the
        // user's current tab alone.
        if (fromType == 1 && tabState == -1) {
            viewPager.setCurrentItem(tabRecords, true);
            setTabBarVisible(View.GONE);
            tabState = 1;
        }

        // A new listener replaces the previous one on each call, and the analytics event is logged
        // on each call as well.
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        MobclickAgent.onEvent(this, "team_tab_id");
    }

    /**
     * 刷新未读消息数
     */
    final void refreshUnread() {
        // The dot on the chat tab shows when the group conversation has any unread message.
        // Otherwise it turns INVISIBLE, which keeps its space in the layout. Nothing changes when
        // no conversation exists.
        if (team != null) {
            conversation = EMChatManager.getInstance().getConversation(
                    team.getMsgGroupId());
            if (conversation != null) {
                if (conversation.getUnreadMsgCount() > 0) {
                    tabStrip.setTabDotVisibility(tabChat, View.VISIBLE);
                } else {
                    tabStrip.setTabDotVisibility(tabChat, View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 刷新未读消息数
     */
    public void refreshUnreadIfNotTab() {
        // Skipped once the from-type-1 jump has set tabState to 1.
        if (tabState != 1) {
            refreshUnread();
        }
    }

    /**
     * Package-level bridge so helper classes can trigger a rebind of the private method.
     */
    static void bindTeam(TeamDetailsActivity teamDetailsActivity, TeamModleV2 team) {
        teamDetailsActivity.bindTeam(team);
    }

    // 绑定队伍数据：队伍标题、点名按钮、滑动条
    private void bindTeam(TeamModleV2 team) {
        // Called after each team load. It first restores roll-call state from chat history, then
        // computes leadership and membership, builds the tabs, and finally shows or hides the
        // fragment's controls by role, roll-call window and team status. Status 1 is treated as
        // disbanded: it hides the more button, disables controls and shows a notice at the end.
        if (team != null) {
            moreButton.setVisibility(team.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
            if (MApplication.getInstance().getCurrentGameRoleValue() != null
                    && MApplication.getInstance().getCurrentGameRoleValue().getSid() == team
                    .getServerId()) {
                isCrossServer = false;
            } else {
                isCrossServer = true;
            }
            // This must run before the lookup below, because it refreshes the map entry and its
            // sendDate attribute from the loaded chat messages.
            rememberRollCall(team.getMsgGroupId());
            EMMessage dataMessage = MApplication.getInstance().getMessagesById()
                    .get(team.getMsgGroupId());
            if (dataMessage != null) {
                String mSendDate = dataMessage.getStringAttribute("sendDate", "");
                // An empty sendDate returns from bindTeam here, so on that call the title, tabs
                // and member controls are not bound at all.
                if (TextUtils.isEmpty(mSendDate)) {
                    return;
                }
                // Elapsed time is clamped at 0 in case of clock skew, and the roll call lasts
                // 180000 ms. For example, an elapsed time of 45500 ms leaves 134500 ms, and the
                // integer division turns that into 134 seconds for the countdown.
                long mTime = System.currentTimeMillis() - CommonUtils2.parseTime(mSendDate);
                mTime = mTime < 0 ? 0 : mTime;
                // 获得倒计时剩余的时间
                if (mTime < 180000L) {
                    String hxId = team.getMsgGroupId();
                    long mRemainTime = 180000L - mTime;
                    mRemainTime /= 1000;
                    // 触发倒计时
                    startCountdown(hxId, mRemainTime, true);
                    setRollCallCountdown(View.VISIBLE);
                } else {
                    // 清除点名信息
                    MApplication.getInstance().getMessagesById().remove(team.getMsgGroupId());
                }
            }
            if (team.getTeamMemberInfos() != null) {
                List<TeamUserV2> null_member = new ArrayList<TeamUserV2>();
                List<TeamUserV2> car_member = new ArrayList<TeamUserV2>();
                List<TeamUserV2> member = new ArrayList<TeamUserV2>();
                String adminQdId = "";
                // Only the first member flagged as admin is taken. If there is none, adminQdId
                // stays "" and isAdmin becomes false for any user whose id is not empty.
                for (TeamUserV2 tug : team.getTeamMemberInfos()) {
                    if (tug.isAdmin()) {
                        adminQdId = tug.getQdId();
                        null_member.add(tug);
                        break;
                    }
                }
                // isAdmin is recomputed on every rebind, so it follows the current leader.
                if (MApplication.getInstance().getUserV2() != null) {
                    UserBeanV2 currentUser = MApplication.getInstance().getUserV2();
                    if (adminQdId != null) {
                        isAdmin = currentUser.getQdId().equals(adminQdId);
                    }
                    // The parameter team shadows the field, so the joined flag is set on
                    // this.team, which can be a different object from the one being bound.
                    for (TeamUserV2 tug : team.getTeamMemberInfos()) {
                        if (currentUser.getQdId().equals(tug.getQdId())) {
                            // 标记自己已加入
                            this.team.setMember(true);
                            break;
                        }
                    }
                }
                // 最终成员列表
                null_member.addAll(car_member);
                null_member.addAll(member);
            }
            titleView.setText(team.getDeclaration());
            titleView.requestFocus();
            // initTabs must run before any memberFragment access below, since the first bind
            // creates the fragment there.
            initTabs();
            refreshUnread();
            if (memberFragment != null) {
                memberFragment.setTeamMemberListener(this);
                memberFragment.setMembers(team.getTeamMemberInfos(), isAdmin, team.getStatus());
            }
            // 界面部分
            if (MApplication.getInstance().getUserV2().getQdId()
                    .equals(team.getAdminQdId())) {
                if (memberFragment != null) {
                    // 当前用户为队长
                    if (team.getTeamMemberInfos() != null
                            && team.getTeamMemberInfos().size() != 1) {
                        if (memberFragment.inviteButton != null) {
                            memberFragment.inviteButton.setText("继续拉人");
                        }
                        if (memberFragment.rollCallButton != null) {
                            memberFragment.rollCallButton.setEnabled(true);
                        }
                    } else {
                        if (memberFragment.rollCallButton != null) {
                            memberFragment.rollCallButton.setEnabled(false);
                        }
                        if (memberFragment.inviteButton != null) {
                            memberFragment.inviteButton.setText("拉人");
                        }
                    }
                    if (memberFragment.leaderLayout != null) {
                        if (team.getStatus() != 1) {
                            memberFragment.leaderLayout.setEnabled(true);
                        } else {
                            memberFragment.leaderLayout.setEnabled(false);
                        }
                        memberFragment.leaderLayout.setVisibility(View.VISIBLE);
                    }
                    if (memberFragment.joinButton != null) {
                        memberFragment.joinButton.setVisibility(View.GONE);
                    }
                    if (memberFragment.placeLayout != null) {
                        memberFragment.placeLayout.setVisibility(View.GONE);
                    }
                    if (memberFragment.statusLayout != null) {
                        memberFragment.statusLayout.setVisibility(View.GONE);
                    }
                }
                // The tip footer is added only once; later rebinds keep the existing view.
                if (footerView == null) {
                    footerView = new TextView(this);
                    footerView.setGravity(Gravity.CENTER);
                    footerView.setTextColor(Color.RED);
                    footerView.setText(getResources().getString(R.string.team_leader_tip));
                    memberFragment.setFooterView(footerView);
                }
            } else {
                // 当前用户为队员
                // 上次报名时间；根据时间判断报备状态
                long joinTime = PreferenceHelper.getInstance(this).getLong(
                        team.getTeamId(), 0L);
                long margin = System.currentTimeMillis() - joinTime;
                // 车满员  默认报备做不可用处理
                if ((team.getCurrentNum() == team.getMax()) && memberFragment != null) {
                    if (memberFragment.leaderLayout != null) {
                        memberFragment.leaderLayout.setVisibility(View.GONE);
                    }
                    if (memberFragment.joinButton != null) {
                        memberFragment.joinButton.setVisibility(View.GONE);
                    }
                    if (memberFragment.placeLayout != null) {
                        memberFragment.placeLayout.setVisibility(View.GONE);
                    }
                    if (memberFragment.statusLayout != null) {
                        memberFragment.statusLayout.setVisibility(View.GONE);
                    }
                }
                if (isMember(team)) {
                    if (memberFragment != null) {
                        // A join older than 180000 ms (or a future or zero timestamp) defers to
                        // updateRollCallState for the place and member layouts. For example, a
                        // member who joined 60 s ago has margin 60000 and takes the else branch,
                        // which hides roll-call, join, place and status controls.
                        if (margin <= 0 || margin >= 180000L) {
                            updateRollCallState(team.getMsgGroupId(), true);
                            if (memberFragment.leaderLayout != null) {
                                memberFragment.leaderLayout.setVisibility(View.GONE);
                            }
                            if (memberFragment.joinButton != null) {
                                memberFragment.joinButton.setVisibility(View.GONE);
                            }
                            if (memberFragment.statusLayout != null) {
                                memberFragment.statusLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (memberFragment.rollCallButton != null) {
                                memberFragment.rollCallButton.setVisibility(View.GONE);
                            }
                            if (memberFragment.joinButton != null) {
                                memberFragment.joinButton.setVisibility(View.GONE);
                            }
                            if (memberFragment.placeLayout != null) {
                                memberFragment.placeLayout.setVisibility(View.GONE);
                            }
                            if (memberFragment.statusLayout != null) {
                                memberFragment.statusLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // A non-member sees only the join button, and it is disabled for a disbanded
                    // team.
                    if (memberFragment != null) {
                        if (memberFragment.leaderLayout != null) {
                            memberFragment.leaderLayout.setVisibility(View.GONE);
                        }
                        if (memberFragment.joinButton != null) {
                            if (team.getStatus() != 1) {
                                memberFragment.joinButton.setEnabled(true);
                            } else {
                                memberFragment.joinButton.setEnabled(false);
                            }
                            memberFragment.joinButton.setVisibility(View.VISIBLE);
                        }
                        if (memberFragment.placeLayout != null) {
                            memberFragment.placeLayout.setVisibility(View.GONE);
                        }
                        if (memberFragment.statusLayout != null) {
                            memberFragment.statusLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Status 1 disables every control. The else branch re-enables all of them except
            // rollCallButton, which keeps whatever the leader logic above set.
            if (memberFragment != null) {
                if (this.team.getStatus() == 1) {
                    if (memberFragment.leaderLayout != null) {
                        memberFragment.leaderLayout.setEnabled(false);
                    }
                    if (memberFragment.placeLayout != null) {
                        memberFragment.placeLayout.setEnabled(false);
                    }
                    if (memberFragment.memberLayout != null) {
                        memberFragment.memberLayout.setEnabled(false);
                    }
                    if (memberFragment.inviteButton != null) {
                        memberFragment.inviteButton.setEnabled(false);
                    }
                    if (memberFragment.rollCallButton != null) {
                        memberFragment.rollCallButton.setEnabled(false);
                    }
                    if (memberFragment.cancelPlaceButton != null) {
                        memberFragment.cancelPlaceButton.setEnabled(false);
                    }
                    if (memberFragment.confirmPlaceButton != null) {
                        memberFragment.confirmPlaceButton.setEnabled(false);
                    }
                } else {
                    if (memberFragment.leaderLayout != null) {
                        memberFragment.leaderLayout.setEnabled(true);
                    }
                    if (memberFragment.placeLayout != null) {
                        memberFragment.placeLayout.setEnabled(true);
                    }
                    if (memberFragment.memberLayout != null) {
                        memberFragment.memberLayout.setEnabled(true);
                    }
                    if (memberFragment.inviteButton != null) {
                        memberFragment.inviteButton.setEnabled(true);
                    }
                    if (memberFragment.cancelPlaceButton != null) {
                        memberFragment.cancelPlaceButton.setEnabled(true);
                    }
                    if (memberFragment.confirmPlaceButton != null) {
                        memberFragment.confirmPlaceButton.setEnabled(true);
                    }
                }
            }
            // 设置长按事件
            memberFragment.setOnItemLongClickListener(new MemberLongClickListener(this,
                    team));
            // isBack is false, so the notice is passed to the dialog listener without the back
            // flag.
            if (team.getStatus() == 1) {
                showTipDialog("组队已经解散", false);
            }
        }
    }

    /** The roll call reaches the team chat as the leader's system message 4; the latest is kept, dated when sent. */
    private void rememberRollCall(String groupId) {
        // Every message with group_sysmsg "4" overwrites the map entry, so the last one in
        // getAllMessages order is the one kept. Its send time, in millis, is stored as the
        // sendDate string that bindTeam parses. The conversation for groupId is dereferenced
        // without a null check.
        for (EMMessage message : EMChatManager.getInstance().getConversation(groupId).getAllMessages()) {
            if ("4".equals(message.getStringAttribute("group_sysmsg", ""))) {
                message.setAttribute("sendDate", String.valueOf(message.getMsgTime()));
                MApplication.getInstance().getMessagesById().put(groupId, message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the activity's own buttons along with the join, invite, place and roll-call ids
        // that the member fragment's controls use.
        switch (v.getId()) {
            // 弹出右上角更多选项的popupWindow
            case R.id.team_more_btn:
                showMoreMenu(v);
                break;
            case R.id.team_refresh_btn:
                if (team != null) {
                    // Marks this as a user-started refresh before the non-background reload, which
                    // shows the loading bar.
                    isRefreshing = true;
                    loadTeamDetail(MApplication.getInstance().getUserV2().getQdId(), false);
                }
                break;
            // 确认加入组队
            case R.id.add_team:
                if (team != null) {
                    // Uses ">=" so that a team at or over its maximum is rejected before any role
                    // lookup.
                    if (team.getCurrentNum() >= team.getMax()) {
                        Toast.makeText(getApplicationContext(), "该队伍已经满员", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    UserBeanV2 user = MApplication.getInstance().getUserV2();
                    if (user != null) {
                        // Scans the roles for this game: an exact server match wins and stops the
                        // scan, while other-server roles found before it are collected in order.
                        // For example, with roles on servers 2 and 7 and a team on server 7,
                        // server 2 is collected and server 7 is used. With a team on server 9, the
                        // server-2 role is used.
                        gameRoles.clear();
                        List<GameRoleBeanV2> roles = MApplication.getInstance().getGameRoles();
                        GameRoleBeanV2 role = null;
                        if (roles != null) {
                            for (GameRoleBeanV2 r : roles) {
                                if (r != null && r.getGid() == team.getGameId()) {
                                    if (r.getSid() == team.getServerId()) {
                                        role = r;
                                        break;
                                    } else {
                                        gameRoles.add(r);
                                    }
                                }
                            }
                        }
                        if (role == null && gameRoles != null && gameRoles.size() > 0) {
                            role = gameRoles.get(0);
                        }
                        // With no role for this game at all, the user gets a prompt to add one
                        // instead of a join request.
                        if (role == null) {
                            final MDialog dialog = new MDialog(this, false);
                            dialog.setTitle("提示");
                            dialog.setMessage("你还没有该游戏下的角色，添加角色，和小伙伴们一起聊天开黑.");
                            dialog.setPositiveButton("添加", new AddRoleConfirmListener(this,
                                    dialog));
                            dialog.setNegativeButton("取消", new AddRoleCancelListener(this,
                                    dialog));
                        } else {
                            // The chosen role's id goes with the join request, and the callback
                            // receives the user.
                            CommonUtils2.showLoadingBar(this, "正在加入组队");
                            HessianApi.joinTeam(user.getQdId(),
                                    CommonUtils2.getToken(getApplicationContext()),
                                    team.getServerId(), team.getGameId(),
                                    role.getRid(), team.getTeamId(),
                                    new JoinTeamCallback(this, user));
                        }
                    }
                }
                break;
            case R.id.invite_team1: // 邀请其它队伍
                showInviteDialog();
                break;
            case R.id.makesure_place:
                // 接受就位提示信息
                sendPlaceResult(1);
                break;
            case R.id.cancle_place:
                // 拒绝就位提示信息
                sendPlaceResult(-2);
                break;
            case R.id.team_makesure_place: // 点名发起
                startRollCall();
                break;
            case R.id.invite_team2: // 邀请其它队伍
                showInviteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 更新点名状态
     */
    public void updateRollCallState(String hxId, boolean isVisiable) {
        // The isVisiable argument is not read. The window is measured from the message's own send
        // time: more than 180000 ms ago counts as expired, so exactly 180000 ms still counts as
        // active here, while bindTeam uses "< 180000". When the window is active, the leader sees
        // leaderLayout, a member sees placeLayout, and memberLayout is hidden.
        EMMessage dataMessage = MApplication.getInstance().getMessagesById().get(hxId);
        if (dataMessage != null) {
            long mTime = dataMessage.getMsgTime();
            if ((System.currentTimeMillis() - mTime) > 180000L) {
                // 点名超时，按钮显示为发起点名
                if (memberFragment != null) {
                    if (isAdmin) {
                        if (memberFragment.leaderLayout != null) {
                            memberFragment.leaderLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (memberFragment.placeLayout != null) {
                            memberFragment.placeLayout.setVisibility(View.GONE);
                        }
                    }
                    if (memberFragment.memberLayout != null) {
                        memberFragment.memberLayout.setVisibility(View.VISIBLE);
                    }
                }
                // 清除倒计时
                setRollCallCountdown(View.GONE);
            } else {
                if (memberFragment != null) {
                    if (isAdmin) {
                        if (memberFragment.leaderLayout != null) {
                            memberFragment.leaderLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (memberFragment.placeLayout != null) {
                            memberFragment.placeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (memberFragment.memberLayout != null) {
                        memberFragment.memberLayout.setVisibility(View.GONE);
                    }
                }
                // 设置倒计时
                setRollCallCountdown(View.VISIBLE);
            }
        } else {
            // 按钮为发起报备
            if (memberFragment != null) {
                if (memberFragment.placeLayout != null) {
                    memberFragment.placeLayout.setVisibility(View.GONE);
                }
                if (memberFragment.memberLayout != null) {
                    memberFragment.memberLayout.setVisibility(View.VISIBLE);
                }
            }
            setRollCallCountdown(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results usually arrive with null data and are ignored, as are results that
        // arrive without a team.
        if (data == null || team == null) {
            return;
        }
        switch (requestCode) {
            case 0: {
                // 邀请好友
                String[] newMembers = data.getStringArrayExtra("newmembers");
                // The ids are joined with a trailing comma that is then trimmed, so ["a","b"]
                // becomes "a,b". Request code 0 sends invite type 1, and request code 1 sends type
                // 2.
                if (newMembers != null && newMembers.length != 0) {
                    String ids = "";
                    for (String id : newMembers) {
                        ids += id + ",";
                    }
                    inviteMembers(ids.substring(0, ids.length() - 1), 1);
                }
                break;
            }
            case 1: {
                // 团员邀请
                String[] newMembers2 = data.getStringArrayExtra("newmembers");
                if (newMembers2 != null && newMembers2.length != 0) {
                    String ids = "";
                    for (String id : newMembers2) {
                        ids += id + ",";
                    }
                    inviteMembers(ids.substring(0, ids.length() - 1), 2);
                }
                break;
            }
            case 2: {
                // 更新描述
                String des = data.getStringExtra("team_des");
                if (!TextUtils.isEmpty(des)) {
                    // Only the model's declaration is updated; the title view keeps its text until
                    // the next bindTeam.
                    team.setDeclaration(des);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The invite goes out only when a user is logged in, and the request carries the comma-joined
     * ids with the invite type chosen by onActivityResult.
     */
    private void inviteMembers(final String ids, final int type) {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user != null && team != null) {
            HessianApi.inviteTeamMembers(user.getQdId(),
                    CommonUtils2.getToken(this), team.getServerId(),
                    team.getGameId(), team.getTeamId(),
                    ids, type, new InviteMembersCallback(this));
        }
    }

    private void sendRollCallInfo() {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        CommonUtils2.showLoadingBar(this, "正在发送点名信息");
        // Uses the user's uid rather than the qdId, and it dereferences the user without a null
        // check.
        TeamApi.sendRollCallInfo(user.getUid(), team.getTeamId(),
                new RollCallInfoCallback(this));
    }

    /**
     * Package-level bridge to the private chat launcher.
     */
    static void openGroupChat(TeamDetailsActivity teamDetailsActivity, TeamModleV2 team) {
        teamDetailsActivity.openGroupChat(team);
    }

    // 队伍群聊
    private void openGroupChat(TeamModleV2 team) {
        Intent intent = new Intent(this, ChatActivity.class);
        // REORDER_TO_FRONT brings an existing ChatActivity to the front instead of stacking
        // another one. The group chat extras use chatType 2 and groupType "2", the same group type
        // tag that sendGroupSysMessage stamps on its messages.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", team.getMsgGroupId() + "");
        intent.putExtra("teamId", team.getTeamId());
        intent.putExtra("groupName", team.getDeclaration());
        intent.putExtra("groupType", "2");
        startActivity(intent);
    }

    // 发送报备状态到服务器
    private void sendPlaceResult(int status) {
        // Any status other than 1 or -2 is still sent, just without a loading bar.
        if (team != null) {
            final UserBeanV2 user = MApplication.getInstance().getUserV2();
            if (status == -2) {
                CommonUtils2.showLoadingBar(this, "正在发送拒绝就位信息");
            } else if (status == 1) {
                CommonUtils2.showLoadingBar(this, "正在发送确认就位信息");
            }
            HessianApi.sendPlaceStatus(user.getQdId(),
                    CommonUtils2.getToken(getApplicationContext()), team.getServerId(),
                    team.getGameId(), team.getMsgGroupId(), team.getTeamId(),
                    status, new PlaceResultCallback(this, status, user));
        }
    }

    // 取消报备
    private void cancelPlace() {
        // The toast shows before the team check, so it appears even when no request is sent.
        Toast.makeText(this, "取消就位", Toast.LENGTH_LONG).show();
        if (team != null) {
            final UserBeanV2 user = MApplication.getInstance().getUserV2();
            if (team != null) {
                CommonUtils2.showLoadingBar(this, "正在发送拒绝就位信息");
                TeamApi.cancelPlace(user.getUid(), team.getTeamId(),
                        new CancelPlaceCallback(this));
            }
        }
    }

    /**
     * 发起点名
     */
    public void startRollCall() {
        // The user is dereferenced without a null check, so this requires a logged-in user.
        if (team != null) {
            final UserBeanV2 user = MApplication.getInstance().getUserV2();
            CommonUtils2.showLoadingBar(this, "正在发起点名");
            HessianApi.startRollCall(user.getQdId(), CommonUtils2.getToken(getApplicationContext()),
                    team.getServerId(), team.getGameId(), team.getTeamId(),
                    new StartRollCallCallback(this));
        }
    }

    // 获取并更新组队成员信息
    public void loadTeamDetail(String qdId, boolean isBackground) {
        // Background loads skip the loading bar, and the flag is also passed to the callback. This
        // reads the team's ids, so team must be non-null.
        if (!isBackground) {
            CommonUtils2.showLoadingBar(this, "正在获取组队详情");
        }
        HessianApi.getTeamDetail(qdId, CommonUtils2.getToken(this),
                team.getServerId(), team.getGameId(), team.getTeamId(), -1,
                new TeamDetailCallback(this, isBackground));
    }

    final void showTipDialog(String msg, boolean isBack) {
        // Skipped while finishing, since showing a dialog on an activity that is going away can
        // fail on its window.
        if (!isFinishing()) {
            MDialog dialog = new MDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage(msg);
            dialog.setPositiveButton("知道了", new TipDialogClickListener(this, dialog, isBack), true);
        }
    }

    // 队伍信息局部刷新
    private void loadTeamInfo(String teamId) {
        // Looks up the team by id alone, with no user credentials, through TeamApi.
        TeamApi.getTeamInfo(teamId,
                new TeamInfoCallback(this));
    }

    /**
     * This requires a logged-in user and a non-null member list. Matching is by qdId.
     */
    private boolean isMember(TeamModleV2 team) {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        String qdId = user.getQdId();
        for (TeamUserV2 member : team.getTeamMemberInfos()) {
            if (qdId.equals(member.getQdId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点击成员条目时的处理，暂不处理
     */
    public void onMemberItemClick(View v, TeamUserV2 tug) {
    }

    /**
     * Returns the same model as getTeamInfo.
     */
    public TeamModleV2 getTeam() {
        return team;
    }

    // 发送服务器的位置信息
    private void sendGamePosition(final String color) {
        // The color string is sent to the server and also handed to the callback.
        if (team != null) {
            CommonUtils2.showLoadingBar(this, "正在发送游戏位置");
            HessianApi.sendGamePosition(MApplication.getInstance().getUserV2().getQdId(),
                    CommonUtils2.getToken(getApplicationContext()), team.getServerId(),
                    team.getGameId(), team.getTeamId(), color,
                    new GamePositionCallback(this, color));
        }
    }

    /**
     * Package-level bridge to the private system-message sender.
     */
    static void sendGroupSysMessage(TeamDetailsActivity teamDetailsActivity, String groupId, String message, int sysMsg) {
        teamDetailsActivity.sendGroupSysMessage(groupId, message, sysMsg);
    }

    // 向群聊发送系统消息
    private void sendGroupSysMessage(final String groupId, final String message,
                                     int sysMsg) {
        final EMConversation conversation = EMChatManager.getInstance().getConversation(
                groupId);
        final EMMessage dataMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        dataMessage.setChatType(EMMessage.ChatType.GroupChat);
        if (sysMsg > 0) {
            dataMessage.setAttribute("group_sysmsg",
                    sysMsg + "");
        }
        if (team != null) {
            dataMessage.setAttribute("teamId",
                    team.getTeamId());
        }
        dataMessage.setAttribute("groupType",
                "2");
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user != null) {
            String user_name = user.getNickName();
            if (user.getNickName() == null) {
                user_name = "";
            }
            dataMessage.setAttribute("msg_user_name", user_name);
            dataMessage.setAttribute("msg_user_icon", user.getUserIcon());
            dataMessage.setAttribute("qd_id", user.getQdId());
            dataMessage.addBody(new TextMessageBody(user_name + message));
            dataMessage.setReceipt(groupId);
            // 设置消息发送者
            dataMessage.setFrom(MApplication.getInstance().getUserV2().getMsgAccount());
            conversation.addMessage(dataMessage);
            // 放到后台去发送消息
            EMChatManager.getInstance().sendMessage(dataMessage, new GroupMessageCallback(
                    this, dataMessage));
            MApplication.getInstance().setFlagEnabled(true);
        }
    }

    /**
     * 开始点名倒计时
     *
     * @param mGroupId
     * @param length
     * @param isStart
     */
    public void startCountdown(String mGroupId, long length, boolean isStart) {
        Log.i("","777777teamdetail1");
        // This requires team and handler to be set. Other groups' ids are ignored, and once the
        // boolFlags key exists for a group, repeated calls start no second countdown.
        if (mGroupId.equals(team.getMsgGroupId())) {
            // 每个群只开启一次倒计时
            if (!MApplication.getInstance().boolFlags.containsKey(mGroupId)) {
                MApplication.getInstance().boolFlags.put(mGroupId, true);
                Intent intent = new Intent();
                countdownSeconds = length;
                // 倒计时回调处理，每秒一次
                CountdownRunnable countdownRunnable = new CountdownRunnable(this, mGroupId, intent);
                // The first tick runs one second after this call; countdownSeconds holds the
                // starting value, and the intent passed along starts out empty.
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    }

    // 刷新组队成员列表，刷新Adapter
    private void refreshTeamMembers() {
        // The refresh needs both a team and a logged-in user, and it sends the uid together with
        // the messaging account.
        if (team != null) {
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            if (user != null) {
                TeamApi.getTeamMembers(user.getUid(), user.getMsgAccount(),
                        team.getTeamId(), team.getMsgGroupId(),
                        new TeamMembersCallback(this));
            }
        }
    }

    static void removeMember(TeamDetailsActivity teamDetailsActivity, TeamUserV2 tug) {
        teamDetailsActivity.removeMember(tug);
    }

    /**
     * 删除成员
     *
     * @param tug
     */
    private void removeMember(TeamUserV2 tug) {
        if (team != null && tug != null) {
            String qdId = team.getAdminQdId();
            if (qdId.equals(tug.getQdId())) {
                Toast.makeText(this, "不能删除自己!", Toast.LENGTH_LONG).show();
            } else {
                final MDialog dialog = new MDialog(this);
                dialog.setTitle(getString(R.string.remind));
                dialog.setMessage(getString(R.string.delete_team_user));
                dialog.setPositiveButton(getString(R.string.ok),
                        new RemoveMemberConfirmListener(this, dialog, tug));
                dialog.setNegativeButton(getString(R.string.cancel),
                        new RemoveMemberCancelListener(this, dialog));
            }
        }
    }

    /**
     * 弹窗提示退出或解散组队
     */
    final void showQuitOrDisbandDialog() {
        if (team != null) {
            try {
                if (dialog == null) {
                    dialog = new MDialog(this);
                } else {
                    dialog.show();
                }
                String title = "";
                String msg = "";
                if (isAdmin) {
                    title = "解散组队";
                    msg = "您确定要解散当前队伍吗";
                } else {
                    title = "退出组队";
                    msg = "您确定要退出当前队伍吗";
                }
                dialog.setTitle(title);
                dialog.setMessage(msg);
                dialog.setPositiveButton(getResources().getString(R.string.ok),
                        new QuitOrDisbandConfirmListener(this));
                dialog.setNegativeButton(getResources().getString(R.string.cancel),
                        new QuitOrDisbandCancelListener(
                                this));
            } catch (Exception e) {

            }

        }
    }

    // 显示PopupWindow，列表显示更多选项
    private void showMoreMenu(View v) {
        if (team != null) {
            if (popupMenu == null) {
                popupMenu = new PopupWindow(this);
                popupMenu.setWidth(CommonUtils2.dip2px(this, 100.0F));
                popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupMenu.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_popup_right));
                View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popupwindow_menu, null);
                popupMenu.setContentView(popupView);
            }
            popupMenu.setFocusable(true);
            ListView list = (ListView) popupMenu.getContentView().findViewById(
                    R.id.list);
            menuItems.clear();
            menuItems.add(getResources().getString(R.string.team_detail));
            if (isAdmin) {
                menuItems.add(getResources().getString(R.string.disable_team));
            } else {
                if (isMember(team)) {
                    menuItems.add(getResources().getString(R.string.quit_team));
                }
            }
            list.setAdapter(new TeamMenuAdapter(this, menuItems));
            // Shifts the dropdown 35 dp to the left of the anchor button.
            int posX = CommonUtils2.dip2px(this, -35.0F);
            int posY = 0;
            popupMenu.showAsDropDown(v, posX, posY);
            list.setOnItemClickListener(new MoreMenuItemClickListener(this));
        }
    }

    // 退出队伍
    final void quitTeam() {
        // This requires a logged-in user, and the callback gets that user.
        if (team != null) {
            final UserBeanV2 user = MApplication.getInstance().getUserV2();
            CommonUtils2.showLoadingBar(this, "正在退出组队");
            HessianApi.quitTeam(user.getQdId(),
                    CommonUtils2.getToken(getApplicationContext()), team.getServerId(),
                    team.getGameId(), team.getTeamId(),
                    new QuitTeamCallback(this, user));
        }
    }

    // 解散队伍
    final void disbandTeam() {
        if (team != null) {
            // The loading bar shows before the user check, and the request includes the chat group
            // id along with the team id.
            CommonUtils2.showLoadingBar(this, "正在解散组队");
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            if (user != null) {
                HessianApi.disbandTeam(user.getQdId(),
                        CommonUtils2.getToken(getApplicationContext()), team.getServerId(),
                        team.getGameId(), team.getMsgGroupId(), team.getTeamId(),
                        new DisbandTeamCallback(this));
            }
        }
    }

    private void showInviteDialog() {
        if (team != null) {
            // Each call builds a new dialog, and its listeners hold both this activity and the
            // dialog.
            final ChooseInviteDialog dialog = new ChooseInviteDialog(this,
                    false);
            dialog.setCloseOnClickListener(new InviteDialogCloseListener(this,
                    dialog));
            dialog.setInviteFrendsOnClickListener(new InviteFriendsClickListener(
                    this, dialog));
            dialog.setInviteGroupsOnClickListener(new InviteGroupsClickListener(
                    this, dialog));
        }
    }

    public TeamModleV2 getTeamInfo() {
        return team;
    }

    /**
     * Raw List bridge, so the caller's element types are not checked at compile time.
     */
    static String joinMemberIds(TeamDetailsActivity teamDetailsActivity, List memberList) {
        return teamDetailsActivity.joinMemberIds(memberList);
    }

    /**
     * Joins the members' qdIds with commas, for example "x,y" for two members; an empty or null
     * list gives "".
     */
    private String joinMemberIds(List<TeamUserV2> memberList) {
        if (memberList != null) {
            String qdIds = "";
            for (TeamUserV2 tug : memberList) {
                qdIds += tug.getQdId() + ",";
            }
            if (qdIds.endsWith(",")) {
                qdIds = qdIds.substring(0, qdIds.length() - 1);
            }
            return qdIds;
        } else {
            return "";
        }
    }

    // 发送组队邀请消息
    private void sendInviteMessage(String tabId, EMMessage.ChatType chatType,
                                   String msgType, String teamDes, String teamIcon,
                                   String teamName, String teamId) {
        // tabId is the receiving conversation's id, and an empty one sends nothing. The chat type
        // is set only when given; otherwise the message keeps the SDK's default. Null nickname,
        // icon and qdId become "" so the attributes always exist.
        if (!TextUtils.isEmpty(tabId)) {
            final EMMessage dataMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (chatType != null) {
                dataMessage.setChatType(chatType);
            }
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            String sender_name = user.getNickName() == null ? "" : user.getNickName();
            String sender_icon = user.getUserIcon() == null ? "" : user.getUserIcon();
            String qd_id = user.getQdId() == null ? "" : user.getQdId();
            dataMessage.addBody(new TextMessageBody("邀请你加入队伍"));
            dataMessage.setAttribute("msg_type", 1);
            dataMessage.setAttribute("in_team_str1", msgType);
            dataMessage.setAttribute("in_team_str2", teamDes);
            dataMessage.setAttribute("msg_user_name", sender_name);
            dataMessage.setAttribute("msg_user_icon", sender_icon);
            dataMessage.setAttribute("qd_id", qd_id);
            dataMessage.setAttribute("groupType",
                    "2");
            if (!TextUtils.isEmpty(teamIcon)) {
                dataMessage.setAttribute("in_team_ic", teamIcon);
            }
            dataMessage.setAttribute("in_team_id", teamId);
            dataMessage.setAttribute("in_team_name", teamName);
            dataMessage.setAttribute("teamId", teamId);
            dataMessage.setReceipt(tabId);
            dataMessage.setAttribute("user_game_nickname",
                    user.getNickName() == null ? "" : user.getNickName());
            EMConversation conversation = EMChatManager.getInstance()
                    .getConversation(tabId);
            // Added locally only when the conversation exists. A send failure is printed, and the
            // message stays wherever it was added.
            if (conversation != null) {
                conversation.addMessage(dataMessage);
            }
            try {
                EMChatManager.getInstance().sendMessage(dataMessage);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }
            MApplication.getInstance().setFlagEnabled(true);
        }
    }

    // 设置点名倒计时的显示状态
    private void setRollCallCountdown(int visible) {
        // Has no effect before the first bindTeam, when memberFragment is still null.
        if (memberFragment != null) {
            memberFragment.setCountdownVisibility(visible);
        }
    }

    static void setTabBarVisible(TeamDetailsActivity teamDetailsActivity, int visible) {
        teamDetailsActivity.setTabBarVisible(visible);
    }

    private void setTabBarVisible(int visible) {
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji are forwarded only while the chat tab is showing; on the member tab they are
        // dropped.
        if (viewPager.getCurrentItem() == tabChat && chatFragment != null) {
            chatFragment.inPut(emojicon);
        }
    }

    /**
     * Reloads without a loading bar.
     */
    @Override
    public void onTeamChanged() {
        // 后台刷新组队详情
        loadTeamDetail(MApplication.getInstance().getUserV2().getQdId(), true);
    }
}
