/*
 * Holds a logged-in user's identity and session: id, display name, login token, company and app
 * ids, app version, product type, language and a face field. The class is a plain bean with no
 * validation; the two ints, proType and language, read as 0 when unset, and the strings read as
 * null.
 */
package com.torrelia.care.network.bean;

public class UserLoginInfo {
    /**
     * 用户唯一标识
     */
    private String uid;

    /**
     * 用户姓名/昵称
     */
    private String name;
    /**
     * 用户登录uToken
     */
    private String uToken;
    /**
     * 公司id
     */
    private String company_id;
    /**
     * 应用id
     */
    private String app_id;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 产品类型
     */
    private int proType;

    /**
     * Language is kept as an int code, whereas SuborderReqBean stores its language as a String.
     */
    private int language;

    private String face;

    public String getAppVersion() {
        return appVersion;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getFace() {
        return face;
    }

    public int getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getProType() {
        return proType;
    }

    /**
     * The getter is named getUToken, but default Gson reads the field itself, so it is the JSON
     * key uToken, not utoken as in SuborderReqBean, that fills it.
     */
    public String getUToken() {
        return uToken;
    }

    public String getUid() {
        return uid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
