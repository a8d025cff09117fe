package com.valvavia.tita.android.modle;

import com.easemob.chatuidemo.domain.InviteMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The invitations gathered under one notice entry of the message list (group or team notices). */
public class GroupNoticeMessage implements Serializable {

	private List<InviteMessage> msgs = new ArrayList<InviteMessage>();

	public List<InviteMessage> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<InviteMessage> msgs) {
		this.msgs = msgs;
	}
}
