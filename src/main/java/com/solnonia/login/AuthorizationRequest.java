/*
 * Carries the settings for one login request: the identity type to verify, which starts as NONE,
 * the user id to verify, a callback, and a delegate built around the calling Activity. The
 * constructor wraps that Activity in an anonymous StartActivityDelegate, so other code launches
 * screens and reaches the Activity through getStartActivityDelegate or getActivityContext.
 */
package com.solnonia.login;

import android.app.Activity;
import android.content.Intent;

import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.listener.LoginCallback;

import java.io.Serializable;

public class AuthorizationRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private IdentityType verifyType = IdentityType.NONE;
	private String verifyUserId;
	private LoginCallback loginCallback;
	private final StartActivityDelegate startActivityDelegate;
	
	public Activity getActivityContext() {
        return startActivityDelegate.getActivityContext();
    }

	public AuthorizationRequest(final Activity context) {
	    startActivityDelegate = new StartActivityDelegate() {
	        public void startActivityForResult(Intent intent, int requestCode) {
	        	context.startActivityForResult(intent, requestCode);
	        }

	        public Activity getActivityContext() {
			return context;
	        }
	    };
	}
	
	/**
	 * Package-private, and returns this so the call can be chained; the stored callback is read
	 * back through getCallback.
	 */
	AuthorizationRequest setCallback(LoginCallback callback) {
		this.loginCallback = callback;
        return this;
    }

    public String getVerifyUserId() {
        return verifyUserId;
    }

    public void setVerifyUserId(String verifyUserId) {
        this.verifyUserId = verifyUserId;
    }

    public IdentityType getVerifyType() {
        return verifyType;
    }
    
    public void setVerifyType(IdentityType verifyType) {
        this.verifyType = verifyType;
    }
    
    LoginCallback getCallback() {
        return this.loginCallback;
    }
    
    public StartActivityDelegate getStartActivityDelegate() {
        return startActivityDelegate;
    }
}
