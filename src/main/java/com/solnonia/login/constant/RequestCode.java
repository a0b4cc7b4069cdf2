package com.solnonia.login.constant;

/**
 * Codes for startActivityForResult. Each is positive, so none equals RESULT_OK or RESULT_CANCELED.
 */
public enum RequestCode {
	COUNTRY_CODE(1001);

	private final int requestCode;

	RequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
