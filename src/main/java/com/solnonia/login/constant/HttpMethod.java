package com.solnonia.login.constant;

public enum HttpMethod {
	GET,
	POST
}
