/*
 * Keeps user details in their own private SharedPreferences file through the inherited cache
 * field. Static helpers read and write the user name, uid and identity id in any Bundle. Each
 * getter returns null when its key is absent, and each setter checks value with notNull before
 * storing it.
 */
package com.solnonia.login.operator;

import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.utils.LoginUtils;

public class UserInfoCachingOperator extends CachingOperator {
	private static final String CACHE_KEY ="com.solnonia.login.SharedPreferencesUserInfo.Cache";		// userInfo缓存的SharedPreferences名称
	
	public static final String USER_NAME_KEY = "com.solnonia.login.UserInfoCaching.UserName";			// Bundle里面userInfo信息的Username key值
	public static final String UID_KEY = "com.solnonia.login.UserInfoCaching.Uid";						// Bundle里面userInfo信息的Uid key值
	public static final String IDENTITY_ID_KEY = "com.solnonia.login.UserInfoCaching.IdentityID";		// Bundle里面userInfo信息的identityID key值
	public UserInfoCachingOperator(Context context) {
        LoginUtils.notNull(context, "context");

        // The application context is preferred, with the given context as the fallback when it is
        // null.
        Context applicationContext = context.getApplicationContext();
        context = applicationContext != null ? applicationContext : context;

        this.cache = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Only the user name decides the result: a bundle with a non-empty name counts as having
     * information even if the uid and identity id are missing.
     */
    public static boolean hasInformation(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String userName = bundle.getString(USER_NAME_KEY);
        if (userName == null || userName.length() == 0) {
            return false;
        }

        return true;
    }

    public static String getUserName(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(USER_NAME_KEY);
    }

    /**
     * Returns null when no identity id has been stored.
     */
    public static String getIdentityId(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(IDENTITY_ID_KEY);
    }
    public static void putUserName(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(USER_NAME_KEY, value);
    }

    /**
     * Reads this class's own UID_KEY, not the uid key of AuthCodeCachingOperator.
     */
    public static String getUserId(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(UID_KEY);
    }

    public static void putIdentityId(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(IDENTITY_ID_KEY, value);
    }
    public static void putUserId(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(UID_KEY, value);
    }
}
