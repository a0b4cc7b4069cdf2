package com.solnonia.login;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities for result through the activity that began the login.
 */
public interface StartActivityDelegate {
	void startActivityForResult(Intent intent, int requestCode);

	Activity getActivityContext();
}
