/*
 * Read-only holder of one group member user's id.
 */
package com.ixvevan.client.bean;

public class GrpMemUser {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
