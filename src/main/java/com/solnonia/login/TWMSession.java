package com.solnonia.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.listener.LoginCallback;
import com.solnonia.login.model.AccessToken;
import com.solnonia.login.model.AuthCode;
import com.solnonia.login.model.UserInfo;
import com.solnonia.login.operator.AuthCodeCachingOperator;
import com.solnonia.login.operator.TokenCachingOperator;
import com.solnonia.login.operator.UserInfoCachingOperator;
import com.solnonia.login.utils.Settings;

/**
 * The library's session: the pending login request, and the login data kept by the caching
 * operators, which the server calls read.
 */
public class TWMSession {
	/**
	 * Manifest meta-data key under which the host app sets its channel.
	 */
	public static final String CHANNEL_KEY = "com.solnonia.login.Channel";

	private static TWMSession activeSession;

	private final TokenCachingOperator tokenCachingOperator;
	private final AuthCodeCachingOperator authCodeCachingOperator;
	private final UserInfoCachingOperator userInfoCachingOperator;
	private final String channel;
	private AuthorizationRequest pendingARequest;

	public TWMSession(Context context) {
		tokenCachingOperator = new TokenCachingOperator(context);
		authCodeCachingOperator = new AuthCodeCachingOperator(context);
		userInfoCachingOperator = new UserInfoCachingOperator(context);
		channel = Settings.getMetaData(context, CHANNEL_KEY, String.class);
	}

	public static void setActiveSession(TWMSession session) {
		activeSession = session;
	}

	public static TWMSession getActiveSession() {
		return activeSession;
	}

	/**
	 * Opens a login request for the given activity, which later screens start through, and keeps
	 * it as the pending request.
	 */
	public AuthorizationRequest open(Activity activity, LoginCallback callback) {
		pendingARequest = new AuthorizationRequest(activity).setCallback(callback);
		return pendingARequest;
	}

	public AuthorizationRequest getPendingARequest() {
		return pendingARequest;
	}

	public String getChannel() {
		return channel;
	}

	public String getAccessToken() {
		AccessToken accessToken = loadAccessToken();
		return accessToken == null ? null : accessToken.getToken();
	}

	public IdentityType getIdentityType() {
		AccessToken accessToken = loadAccessToken();
		return accessToken == null ? IdentityType.NONE : accessToken.getType();
	}

	public String getAuthCode() {
		Bundle bundle = authCodeCachingOperator.load();
		return AuthCodeCachingOperator.hasInformation(bundle) ? AuthCode.createFromCache(bundle).getCode() : null;
	}

	public String getUserId() {
		UserInfo userInfo = loadUserInfo();
		return userInfo == null ? null : userInfo.getUserId();
	}

	public String getIdentityId() {
		UserInfo userInfo = loadUserInfo();
		return userInfo == null ? null : userInfo.getIdentityId();
	}

	private AccessToken loadAccessToken() {
		Bundle bundle = tokenCachingOperator.load();
		return TokenCachingOperator.hasInformation(bundle) ? AccessToken.createFromCache(bundle) : null;
	}

	private UserInfo loadUserInfo() {
		Bundle bundle = userInfoCachingOperator.load();
		return UserInfoCachingOperator.hasInformation(bundle) ? UserInfo.createFromCache(bundle) : null;
	}
}
