package com.solnonia.login.constant;

/**
 * The identity a login is made with. MSISDN is the phone number, verified by SMS.
 */
public enum IdentityType {
	NONE,
	MSISDN
}
