/*
 * Shows the one-to-one chat's incoming message texts in a plain list. onCreate reads the peer's
 * account from the intent, builds the adapter and registers the incoming observer, and onDestroy
 * unregisters that same observer instance. The observer reads account and adapter, so both must be
 * set before it is registered.
 */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** The one-to-one chat with "account" (titled "nickname"): its incoming messages as they arrive. */
public class P2PMessageActivity extends UI {
    private String account;
    private ArrayAdapter<String> adapter;

    /**
     * Each arriving batch is scanned, and a message's text is added only when its session id or
     * its sender equals the peer account; other messages in the batch are skipped.
     */
    private final Observer<List<IMMessage>> incoming = messages -> {
        for (IMMessage message : messages) {
            if (account.equals(message.getSessionId()) || account.equals(message.getFromAccount())) {
                adapter.add(message.getContent());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        setContentView(R.layout.activity_p2p_message);
        setTitle(getIntent().getStringExtra("nickname"));
        ListView list = findViewById(R.id.lvP2PMessages);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The true flag registers the observer, and onDestroy passes the same instance with false
        // to remove it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroy();
    }
}
