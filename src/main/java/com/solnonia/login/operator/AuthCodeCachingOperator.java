/*
 * Holds authorization codes in their own private SharedPreferences file. The constructor points
 * the inherited cache field at that file. Static helpers read and write the code and uid entries
 * of any Bundle.
 */
package com.solnonia.login.operator;

import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.utils.LoginUtils;

public class AuthCodeCachingOperator extends CachingOperator {
	private static final String CACHE_KEY ="com.solnonia.login.SharedPreferencesAuthCode.Cache";	// authCode缓存的SharedPreferences名称

	public static final String CODE_KEY = "com.solnonia.login.AuthCodeCaching.Code";					// Bundle里面authCode Key值
	public static final String UID_KEY = "com.solnonia.login.AuthCodeCaching.Uid";					// Bundle里面AuthCode相关用户ID Key值
	public AuthCodeCachingOperator(Context context) {
        LoginUtils.notNull(context, "context");

        // The application context is preferred so that the cache does not hold on to an activity.
        // The given context is used only when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        context = applicationContext != null ? applicationContext : context;

        this.cache = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns true only when the code is non-empty and the expiry, read as a long with a default
     * of 0, is nonzero. An expiry stored as exactly 0 therefore counts as missing.
     */
    public static boolean hasInformation(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String codeString = bundle.getString(CODE_KEY);
        if (codeString == null || codeString.length() == 0) {
            return false;
        }
        long expiresMilliseconds = bundle.getLong("com.solnonia.login.Caching.ExpirationDate", 0);
        if (expiresMilliseconds == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the code key is absent.
     */
    public static String getCode(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(CODE_KEY);
    }

    public static void putCode(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(CODE_KEY, value);
    }

    /**
     * This uid key is separate from UserInfoCachingOperator's UID_KEY, so a uid stored through one
     * class cannot be read through the other.
     */
    public static String getUid(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(UID_KEY);
    }

    public static void putUid(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(UID_KEY, value);
    }
}
