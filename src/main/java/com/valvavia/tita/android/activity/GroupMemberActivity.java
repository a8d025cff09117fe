/*
 * Lists a group's members in a grid, all in one request sized to the group's maximum.
 * MemberAdapter adds two extra cells at the end, add and remove. They stay hidden unless the
 * logged-in user created the group. The remove cell's listener switches the adapter into delete
 * mode, which shows a badge on each member and hides both extra cells. A RESULT_OK from the
 * add-member screen sends the chosen ids to HessianApi. A blacklist result runs BlacklistRunnable
 * on a new thread behind a loading indicator.
 */
package com.valvavia.tita.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class GroupMemberActivity extends BaseActivity {

    private ExpandGridView gridView;

    MemberAdapter adapter;
    private List<NearUserInfoBean> nearUsers;

    /**
     * 添加群成员
     */
    private static final int REQUEST_ADD_MEMBER = 0;

    private static final int REQUEST_BLACKLIST = 4;

    private static final String TAG = GroupMemberActivity.class.getSimpleName();

    UserBeanV2 user;
    GroupBeanV2 group;

    String blackListUserId = null;

    float lastX = 0;
    float tailX = 0;
    float touchX = 0;
    float touchY = 0;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_group_members);

        this.gridView = (ExpandGridView) findViewById(R.id.gridview);

        // Without a group extra nothing is loaded. loadMembers dereferences group, so it must only
        // run once group is set.
        group = (GroupBeanV2) getIntent().getSerializableExtra("group");
        // Captured once here. removeMember and the adapter use this copy, while addMembers and
        // loadMembers read the user again.
        user = MApplication.getInstance().getUserV2();

        if (group != null) {
            loadMembers();

        }

        gridView.setOnTouchListener(new GridTouchListener(this));
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MEMBER:// 添加群组成员

                    // A RESULT_OK add-member result must carry an Intent. An empty or missing
                    // array is ignored.
                    String[] newmembers = data
                            .getStringArrayExtra("newmembers");

                    if (newmembers != null && newmembers.length > 0
                            && group != null) {
                        // 添加成员
                        addMembers(newmembers, group.getGameId(),
                                group.getGroupId());
                    }

                    break;
                case REQUEST_BLACKLIST:
                    CommonUtils2.showLoading(this, "正在移入至黑名单");
                    // The work runs off the main thread once the loading indicator is up.
                    new Thread(new BlacklistRunnable(this)).start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加成员
     *
     * @param contacts
     *            要添加的成员
     * @param gameId
     * @param groupId
     *            群组ID
     */
    private void addMembers(String[] contacts, int gameId, String groupId) {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user != null) {

            // The loading indicator is shown only when a request is actually sent.
            CommonUtils2.showLoading(this);

            HessianApi.addGroupMembers(CommonUtils2.getToken(getApplicationContext()),
                    user.getQdId(), contacts, gameId, groupId,
                    new AddMembersCallback(this));
        }

    }

    /**
     * 移除群组成员
     *
     * @param id
     *            要移除的群组成员
     */
    void removeMember(final String id) {

        if (user != null && group != null) {

            CommonUtils2.showLoading(this);

            // Unlike the other calls here, removal goes through TeamApi and identifies the caller
            // by uid, not QdId.
            TeamApi.removeGroupMember(user.getUid(), group.getGroupId(), id,
                    new RemoveMemberCallback(this));
        }

    }

    final void loadMembers() {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user != null) {
            CommonUtils2.showLoading(this);
            // Always asks for page 1, since nothing in this class changes pageIndex.
            // group.getMax() is passed so a single page can cover the whole group.
            HessianApi.getGroupMembers(CommonUtils2.getToken(getApplicationContext()),
                    user.getQdId(), group.getGameId(), group.getGroupId(),
                    pageIndex, group.getMax(), new MembersCallback(this));
        }

    }

    private int pageSize = 20;
    private int pageIndex = 1;

    void showMembers(List<GroupMember> members) {
        // A new adapter is built on every call, which also resets delete mode to off.
        adapter = new MemberAdapter(this, R.layout.im_grid, members);
        gridView.setAdapter(adapter);
    }

    /** 显示群组成员的适配器Adapter */
    class MemberAdapter extends ArrayAdapter<GroupMember> {

        private int itemLayoutRes;
        List<GroupMember> members;

        public MemberAdapter(Context context, int itemLayoutRes,
                             List<GroupMember> members) {
            super(context, itemLayoutRes, members);
            this.members = members;
            this.itemLayoutRes = itemLayoutRes;
            // Each new adapter starts out of delete mode.
            deleteMode = false;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(
                        itemLayoutRes, null);
            } else {
                view = convertView;
            }

            RoundedImageView memberAvatar = (RoundedImageView) view
                    .findViewById(R.id.button_avatar);

            TextView userNameText = (TextView) view
                    .findViewById(R.id.member_name);

            // Positions map as members 0..n−1, add at n, and remove at n+1. For example, with 3
            // members getCount is 5, position 4 is remove, 3 is add, and 0–2 are members.
            if (position == getCount() - 1) {// 移除群成员
                userNameText.setText("");
                memberAvatar.setImageResource(R.drawable.im_smiley_minus_btn);
                // Cleared because a recycled convertView may still carry a member's long-click
                // listener.
                memberAvatar.setOnLongClickListener(null);

                // Only the group creator sees the extra cells. A null creator id here would throw.
                if (!group.getCreateQdId().equals(user.getQdId())) {
                    view.setVisibility(View.GONE);
                } else {
                    if (deleteMode) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.badge_delete).setVisibility(
                                View.GONE);
                    }

                    memberAvatar.setOnClickListener(new DeleteModeClickListener(this));
                }

            } else if (position == getCount() - 2) {// 增加群成员

                userNameText.setText("");
                memberAvatar.setImageResource(R.drawable.im_smiley_add_btn);
                memberAvatar.setOnLongClickListener(null);


                if (!group.getCreateQdId().equals(user.getQdId())) {
                    view.setVisibility(View.GONE);
                } else {
                    if (deleteMode) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.badge_delete).setVisibility(
                                View.GONE);
                    }
                    memberAvatar.setOnClickListener(new AddMemberClickListener(this));
                }
            } else {

                final GroupMember member = getItem(position);

                userNameText.setText(member.getNickName());// dislayname

                // Forced visible because a recycled convertView may be a hidden add or remove
                // cell.
                view.setVisibility(View.VISIBLE);
                memberAvatar.setVisibility(View.VISIBLE);

                memberAvatar.loadImage(member.getUserIcon(), "photo",
                        100, 100);
                // The delete badge follows deleteMode, which is read afresh on each getView call.
                if (deleteMode) {
                    view.findViewById(R.id.badge_delete).setVisibility(
                            View.VISIBLE);
                } else {
                    view.findViewById(R.id.badge_delete).setVisibility(
                            View.GONE);
                }

                // New listeners are set on every bind, so a recycled view always acts on the
                // member at its current position.
                memberAvatar.setOnClickListener(new MemberClickListener(this, member));

                memberAvatar.setOnLongClickListener(new MemberLongClickListener(this, member));
            }
            return view;
        }

        /** 末尾多出两项：添加成员和移除成员按钮 */
        @Override
        public int getCount() {
            return super.getCount() + 2;
        }

        /**
         * Public so listeners outside the adapter can toggle it. It takes effect on the next
         * getView for each cell.
         */
        public boolean deleteMode;
    }

    private static class ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView deleteBadge;
    }

}
