/*
 * Shows a chat message that carries an order card and lets the user jump to the live room named on
 * that card. bindContentView reads the message's remote extension map: "cardInfo" becomes
 * mPaidanBean and "fromInfo" gives the sender nickname. It then fills each text view with a
 * resource label followed by a card value. The "to chat" button listener is set once in
 * inflateContentView and reads mPaidanBean when clicked, so it acts on whichever card the last
 * bind left. If no room is recorded in DemoCache, or the same room is, LiveActivity is opened; a
 * different room first asks for confirmation and then broadcasts "action_close_live".
 */
package com.gartavo.qiudai.session.viewholder;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.mode.PaidanBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 发单消息
 */
public class MsgViewHolderSendOrder extends MsgViewHolderBase {
    private Button mToChatBtn;
    private LinearLayout mPaidanLayout;
    private TextView mGameName, mContent, mLevel, mRoomName, mPaidanPeople;
    private TextView mSex;
    private TextView mPrice;

    /**
     * Card of the currently bound message. It is reset to null and refilled on every bind; null
     * means the message had no card, and the button then does nothing.
     */
    private PaidanBean mPaidanBean;

    public MsgViewHolderSendOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mPaidanLayout = findViewById(R.id.layout_paidan);
        mGameName = findViewById(R.id.tv_game_name);
        mLevel = findViewById(R.id.tv_level);
        mSex = findViewById(R.id.tv_sex);
        mPrice = findViewById(R.id.tv_price);
        mContent = findViewById(R.id.tv_content);
        mRoomName = findViewById(com.valvavia.tita.daidai.R.id.tv_room_name);
        mPaidanPeople = findViewById(R.id.tv_paidan_people);
        mToChatBtn = findViewById(R.id.btn_toChat);
        // Registered once per inflated view rather than per bind, so it must read mPaidanBean at
        // click time instead of capturing a card.
        mToChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPaidanBean == null){
                    return;
                }
                // An empty or null room id in DemoCache means no room is open, so the card's room
                // is opened directly with its id in the "roomId" extra.
                if(TextUtils.isEmpty(DemoCache.getRoomId())){//未进入房间
                    context.startActivity(new Intent(context, getCls("com.gartavo.qiudai.avchart.activity.LiveActivity")).putExtra("roomId", mPaidanBean.getRoomid()));
                }else{//进入其他房间 ||已经进入房间
                    // equals is called on the cached id, so a card whose room id is null also
                    // counts as a different room and leads to the dialog.
                    if(!DemoCache.getRoomId().equals(mPaidanBean.getRoomid())){
                        logoutChatRoom(R.string.switch_live_room);
                    }else{
                        context.startActivity(new Intent(context, getCls("com.gartavo.qiudai.avchart.activity.LiveActivity")).putExtra("roomId", mPaidanBean.getRoomid()));
                    }
                }
            }
        });
    }

    /**
     * 切换房间提示
     */
    public void logoutChatRoom(int msgId) {
        // The dialog has no title and uses confirm and cancel labels; cancel does nothing and OK
        // calls switchLiveRoom.
        EasyAlertDialogHelper.createOkCancelDiolag(context, null, context.getString(msgId), context.getString(R.string.confirm), context.getString(R.string.cancel), true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        switchLiveRoom();
                    }
                }).show();
    }

    /**
     * 切换房间
     */
    public void switchLiveRoom() {
        // The switch is not started here: the card's room id is broadcast under
        // "action_close_live". mPaidanBean is read when OK is pressed, not when the dialog opened.
        Intent intent = new Intent("action_close_live");
        intent.putExtra("roomId", mPaidanBean.getRoomid());
        context.sendBroadcast(intent);
    }

    /**
     * Resolves a class by its fully qualified name at run time; on ClassNotFoundException it
     * prints the stack trace and returns null.
     */
    private Class getCls(String cls) {
        Class cls2 = null;
        try {
            cls2 = Class.forName(cls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls2;
    }

    @Override
    protected void bindContentView() {
        // The bubble background and padding depend on message direction and are reapplied on each
        // bind, because holders are reused for both sides.
        layoutDirection();
        mPaidanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        mPaidanLayout.setOnLongClickListener(longClickListener);
        String fromName = null;
        // Cleared before parsing so a reused holder cannot keep the previous message's card when
        // this message has none.
        mPaidanBean = null;
        Map<String, Object> map = message.getRemoteExtension();
        if (map != null && !map.isEmpty()) {
            if (map.containsKey("action")) {
                String action = (String) map.get("action");
            }

            if (map.containsKey("cardInfo")) {
                // The map value is written back to JSON and parsed into PaidanBean with fastjson;
                // a value that is not a HashMap fails the cast with ClassCastException.
                mPaidanBean = JSON.parseObject(JSON.toJSONString((HashMap) map.get("cardInfo")), PaidanBean.class);
            }
            if (map.containsKey("fromInfo")) {
                HashMap fromMap = (HashMap) map.get("fromInfo");
                // The key is read exactly as "nickanme", so the sending side must use the same
                // spelling or the name stays empty.
                if (fromMap != null && fromMap.containsKey("nickanme")) {
                    fromName = fromMap.get("nickanme").toString();
                }
            }
        }

        // Without a card the views are cleared.
        if(mPaidanBean == null){
            mGameName.setText("");
            mLevel.setText("");
            mContent.setText("");
            mPrice.setText("");
            mSex.setText("");
            mRoomName.setText("");
            mPaidanPeople.setText("");
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(context.getString(R.string.msg_code_order_holder_text_f) + mPaidanBean.getCategoryName());
        mGameName.setText(stringBuilder);
        // Level "0" is shown as the no-limit string, for example label + no-limit, while "3" gives
        // label + "3"; an empty or null level shows the label alone.
        if (!TextUtils.isEmpty(mPaidanBean.getLevel())) {
            String level = mPaidanBean.getLevel();
            if ("0".equals(level)) {
                level = context.getString(R.string.no_limit_units);
            }
            stringBuilder = new SpannableStringBuilder(context.getString(R.string.msg_code_order_holder_text_e) + level);
            mLevel.setText(stringBuilder);
        } else {
            mLevel.setText(context.getString(R.string.msg_code_order_holder_text_e));
        }
        if (!TextUtils.isEmpty(mPaidanBean.getContent())) {
            stringBuilder = new SpannableStringBuilder(context.getString(R.string.msg_code_order_holder_text_c) + mPaidanBean.getContent());
            mContent.setText(stringBuilder);
        } else {
            mContent.setText(context.getString(R.string.msg_code_order_holder_text_c));
        }
        // Price and sex are passed as format arguments into the price and sex string resources
        // rather than appended.
        mPrice.setText(context.getString(R.string.price, mPaidanBean.getPrice()));
        mSex.setText(context.getString(R.string.sex, getSex()));
        mRoomName.setText(context.getString(R.string.msg_code_order_holder_text_b) + mPaidanBean.getRoomName());
        // A null or empty nickname leaves only the label, so "null" is never printed.
        mPaidanPeople.setText(context.getString(R.string.msg_code_order_holder_text_a) + (TextUtils.isEmpty(fromName) ? "" : fromName));
    }

    /**
     * Maps the card's sex code: "1" is female, "2" is male, and anything else, including null, is
     * the other string.
     */
    private String getSex() {
        String sex;
        if("1".equals(mPaidanBean.getSex())){
            sex = mContent.getContext().getString(R.string.female);
        }else if("2".equals(mPaidanBean.getSex())){
            sex = mContent.getContext().getString(R.string.male);
        }else{
            sex = mContent.getContext().getString(R.string.sex_other);
        }
        return sex;
    }

    /**
     * Received messages get the left bubble with 15dp on the left and 10dp on the right; sent
     * messages mirror that. Top and bottom are 8dp either way.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            mPaidanLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            mPaidanLayout.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            mPaidanLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            mPaidanLayout.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * Both base backgrounds return 0 here; the bubble is painted on mPaidanLayout by
     * layoutDirection instead.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Returns the fixed order-message label, whatever the card holds.
     */
    protected String getDisplayText() {
        return context.getString(R.string.msg_code_order_holder_paidan);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_send_order;
    }
}
