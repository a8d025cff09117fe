package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;

import java.util.Map;

/** TiTa's HXSDKHelper: it also holds the contact list built at log in. */
public class MHXSDKHelper extends HXSDKHelper {

	private Map<String, User> contactList;

	public static MHXSDKHelper getInstance() {
		return (MHXSDKHelper) HXSDKHelper.getInstance();
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** Drops the contacts of the account that logs out; the chat session is closed if still open. */
	public void logoutHX(String hxId, String password) {
		contactList = null;
		if (EMChatManager.getInstance().getCurrentUser() != null) {
			EMChatManager.getInstance().logout();
		}
	}
}
