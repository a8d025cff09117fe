package com.gartavo.qiudai.avchart.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's text input: the edit box in the room's layout and its actions. Sending builds a
 * chat-room text message and hands it to the container's proxy.
 */
public class InputPanel {
    private Container container;
    private InputConfig config;
    private final View view;
    private final EditText messageEditText;
    private final List<BaseAction> actions;
    private boolean actionPanelShown;

    public InputPanel(Container container, View view, List<BaseAction> actions, InputConfig config) {
        this.view = view;
        this.actions = actions;
        this.messageEditText = view.findViewById(R.id.editTextMessage);
        reload(container, config);
    }

    public void reload(Container container, InputConfig config) {
        this.container = container;
        this.config = config;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    public InputConfig getConfig() {
        return config;
    }

    /** Sends the text; a board answer that was wrong is marked so the room only notes it. */
    public void onTextMessageSendButtonPressed(String text, boolean wrongAnswer) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
        if (wrongAnswer) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("wrongAnswer", true);
            message.setRemoteExtension(ext);
        }
        if (container.proxy.sendMessage(message) && messageEditText != null) {
            messageEditText.setText("");
        }
    }

    public void hideInputPanel() {
        if (messageEditText != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            messageEditText.clearFocus();
        }
    }

    /** Hides the keyboard and the actions; immediately or not, it is the same here. */
    public void collapse(boolean immediately) {
        hideInputPanel();
        actionPanelShown = false;
    }

    /** Shows or hides the action list. */
    public void toggleActionPanelLayout() {
        actionPanelShown = !actionPanelShown;
    }
}
