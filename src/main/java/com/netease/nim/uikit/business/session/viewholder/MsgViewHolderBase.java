package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Base of a message row of the kit: inflates the subclass's content layout once, then binds each
 * message to it. A message is received when it is not from the signed-in account.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    /** Long presses are taken (no menu is offered here), so they don't count as clicks. */
    protected final View.OnLongClickListener longClickListener = v -> true;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        bindContentView();
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), DemoCache.getAccount());
    }

    /** A tap on the message; nothing by default. */
    protected void onItemClick() {
    }
}
