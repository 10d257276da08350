/*
 * User card holder: the nickname can be read and set, while mobile and email have getters only.
 */
package com.ixvevan.client.bean;

public class UserVCardInfo {
    private String nickname;
    private String mobile;
    private String email;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
