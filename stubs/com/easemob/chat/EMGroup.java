// Stand-in for Easemob 2.x (not served): a chat group.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private String groupName;

    public EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNick() {
        return groupName;
    }
}
