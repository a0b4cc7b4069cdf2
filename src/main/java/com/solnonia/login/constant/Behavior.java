package com.solnonia.login.constant;

/**
 * The login server's calls. toString gives the path after the host.
 */
public enum Behavior {
	AUTH_CODE("authCode"),
	ACCESS_TOKEN("accessToken"),
	USER_INFO("userInfo");

	private final String path;

	Behavior(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return path;
	}
}
