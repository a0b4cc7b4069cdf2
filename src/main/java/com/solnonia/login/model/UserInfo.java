package com.solnonia.login.model;

import android.os.Bundle;

import com.solnonia.login.operator.UserInfoCachingOperator;

import java.io.Serializable;

/**
 * Immutable user info.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String userName;
    private final String identityId;

    public UserInfo(String userId, String userName, String identityId) {
        this.userId = userId;
        this.userName = userName;
        this.identityId = identityId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getIdentityId() {
        return this.identityId;
    }

    public static UserInfo createFromCache(Bundle bundle) {
        return new UserInfo(UserInfoCachingOperator.getUserId(bundle),
                UserInfoCachingOperator.getUserName(bundle),
                UserInfoCachingOperator.getIdentityId(bundle));
    }

    public Bundle toCacheBundle() {
        Bundle bundle = new Bundle();
        // The put helpers reject null, so every field must be set.
        UserInfoCachingOperator.putUserId(bundle, this.userId);
        UserInfoCachingOperator.putUserName(bundle, this.userName);
        UserInfoCachingOperator.putIdentityId(bundle, this.identityId);
        return bundle;
    }
}
