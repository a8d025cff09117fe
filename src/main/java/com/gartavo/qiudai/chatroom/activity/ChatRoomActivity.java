/*
 * A screen whose initView titles the top bar, makes its back button finish the activity, and
 * places a new ChatRoomHomeFragment into flChatRoom.
 */
package com.gartavo.qiudai.chatroom.activity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.fragment.ChatRoomHomeFragment;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

/** The party rooms (ChatRoomHomeFragment's tabs) as a screen of their own, under a top bar. */
public class ChatRoomActivity extends BaseActivity {
    /**
     * Not assigned here; initView needs it bound before it runs.
     */
    QMUITopBar mTopBar;

    @Override
    public int layoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        initTopBarHeight();
        mTopBar.setTitle(R.string.str_tab_chat_room);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // replace drops any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.flChatRoom, ChatRoomHomeFragment.newInstance()).commit();
    }

    @Override
    public void initData() {
    }
}
