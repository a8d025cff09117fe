// Stand-in for Easemob 2.x (not served): contacts and black list, in process.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<>();
    private final List<String> blackList = new ArrayList<>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getContactUserNames() throws EaseMobException {
        return new ArrayList<>(contacts);
    }

    /**
     * Adds the name at once and ignores the reason; the SDK sends a contact request carrying the
     * reason, and the contact is added only when the other user accepts.
     */
    public synchronized void addContact(String username, String reason) throws EaseMobException {
        if (!contacts.contains(username)) {
            contacts.add(username);
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blackList.remove(username);
    }
}
