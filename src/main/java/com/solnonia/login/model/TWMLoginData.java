/*
 * A flat, string-only snapshot of a login result. The constructors copy the user id and name, the
 * code, the token and the name of the token type out of the model objects, and the class has no
 * setters. Changes made to the models later do not reach an instance that already exists.
 */
package com.solnonia.login.model;

public class TWMLoginData {
    private String userId;
    private String userName;
    private String authCode;
    private String token;
    private String retCode;
    private String loginType;
    private Boolean isFirstTime = false;

    /**
     * Every argument except retCode is dereferenced, and so is accessToken.getType(), so none of
     * them may be null. A token from createEmptyToken yields the text of NONE.
     */
    public TWMLoginData(UserInfo userInfo, AuthCode authCode, AccessToken accessToken, String retCode) {
        this.userId = userInfo.getUserId();
        this.userName = userInfo.getUserName();
        this.authCode = authCode.getCode();
        this.token = accessToken.getToken();
        this.loginType = accessToken.getType().toString();
        this.retCode = retCode;
    }

    /**
     * Passing null for isFirstTime replaces the false default, and getIsFirstTime then returns
     * null.
     */
    public TWMLoginData(UserInfo userInfo, AuthCode authCode, AccessToken accessToken, String retCode, Boolean isFirstTime) {
        this.userId = userInfo.getUserId();
        this.userName = userInfo.getUserName();
        this.authCode = authCode.getCode();
        this.token = accessToken.getToken();
        this.loginType = accessToken.getType().toString();
        this.retCode = retCode;
        this.isFirstTime = isFirstTime;
    }

    /**
     * This constructor is for results without a login: every field except retCode stays null, and
     * isFirstTime stays false.
     */
    public TWMLoginData(String retCode) {
        this.retCode = retCode;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getLoginType() {
        return this.loginType;
    }

    public String getUserId() {
        return this.userId;
    }


    public String getAuthCode() {
        return this.authCode;
    }

    public String getToken() {
        return this.token;
    }

    public String getRetCode(){
        return this.retCode;
    }

    public Boolean getIsFirstTime(){
        return this.isFirstTime;
    }
}
