// Stand-in for Easemob 2.x (not served): the signed-in user's chat groups (those of the stand-in server's groups and
// teams the user is a member of) and group listeners, in process.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final List<GroupChangeListener> listeners = new ArrayList<>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }

    /** The chat groups (id: the chat group's account, nick: the name) of the signed-in user's groups and teams. */
    @SuppressWarnings("unchecked")
    public List<EMGroup> getAllGroups() {
        standin.server.State state = standin.server.State.get();
        String account = EMChatManager.getInstance().getCurrentUser();
        List<EMGroup> groups = new ArrayList<>();
        for (Map<String, Object> user : state.users.values()) {
            if (account == null || !account.equals(user.get("hxName"))) {
                continue;
            }
            for (Map<String, Object> g : state.groups.values()) {
                if (((List<String>) g.get("members")).contains(user.get("uid"))) {
                    groups.add(group((String) g.get("groupAccount"), g.get("name")));
                }
            }
            for (Map<String, Object> t : state.teams.values()) {
                if (((List<String>) t.get("members")).contains(user.get("uid"))) {
                    groups.add(group((String) t.get("msgGroupId"), t.get("declaration")));
                }
            }
        }
        return groups;
    }

    private static EMGroup group(String id, Object name) {
        EMGroup group = new EMGroup(id);
        group.setGroupName(name == null ? null : String.valueOf(name));
        return group;
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        return getAllGroups();
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }
}
