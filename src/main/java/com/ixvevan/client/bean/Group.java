/*
 * Read-only holder of a group: its id, token and owner id, plus lists of member devices and member
 * users.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class Group {
    private ArrayList<GrpMemDevice> deviceList;
    private String groupId;
    private String groupToken;
    private String ownerId;
    private ArrayList<GrpMemUser> userList;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show in this
     * object.
     */
    public ArrayList<GrpMemDevice> getDeviceList() {
        return deviceList;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public ArrayList<GrpMemUser> getUserList() {
        return userList;
    }
}
