package com.torrelia.grouping.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A camera group kept on the phone: its uuid (shared by its LocalDataGroupBean rows) and the
 * nickname of the user who made it.
 */
public class DeviceGroup extends LitePalSupport {
    private String uuid;
    private String username;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
