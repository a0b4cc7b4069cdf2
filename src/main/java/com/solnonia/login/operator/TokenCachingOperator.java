/*
 * Keeps access tokens in their own private SharedPreferences file and provides Bundle helpers for
 * the token string and identity type. After the inherited load runs, load converts the stored type
 * name back into an IdentityType. That conversion is what lets getType's cast work on a bundle
 * read from the cache.
 */
package com.solnonia.login.operator;

import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.utils.EnumUtils;
import com.solnonia.login.utils.LoginUtils;

public class TokenCachingOperator extends CachingOperator {
	private static final String CACHE_KEY = "com.solnonia.login.SharedPreferencesToken.Cache";		// token缓存的SharedPreferences名称
	public static final String TOKEN_KEY = "com.solnonia.login.TokenCaching.Token";					// Bundle里面token信息的Token key值
	public static final String TOKEN_TYPE_KEY = "com.solnonia.login.TokenCaching.AccessTokenType";	// Bundle里面token信息的token类型key值
	
	public TokenCachingOperator(Context context) {
        LoginUtils.notNull(context, "context");

        // The application context is preferred so that the cache does not keep an activity alive.
        Context applicationContext = context.getApplicationContext();
        context = applicationContext != null ? applicationContext : context;

        this.cache = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * The type is stored by its name, and turned back into the IdentityType here.
     */
    @Override
    public Bundle load() {
        // The type is read from the loaded bundle as a String. Without the replacement below,
        // getType's cast to IdentityType would throw ClassCastException on that String.
        Bundle bundle = super.load();
        if (bundle.containsKey(TOKEN_TYPE_KEY)) {
            putType(bundle, EnumUtils.getEnumByValue(IdentityType.class, bundle.getString(TOKEN_TYPE_KEY)));
        }
        return bundle;
    }

    /**
     * Returns true only when the token is non-empty and the expiry, read as a long, is nonzero. An
     * expiry of exactly 0 counts as missing.
     */
    public static boolean hasInformation(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String tokenString = bundle.getString(TOKEN_KEY);
        if (tokenString == null || tokenString.length() == 0) {
            return false;
        }
        long expiresMilliseconds = bundle.getLong("com.solnonia.login.Caching.ExpirationDate", 0);
        if (expiresMilliseconds == 0) {
            return false;
        }
        return true;
    }

    public static String getToken(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.getString(TOKEN_KEY);
    }

    public static void putToken(final Bundle bundle, final String value) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(value, "value");
        bundle.putString(TOKEN_KEY, value);
    }

    /**
     * A missing key gives NONE. A key that is present but holds null, as putType(bundle, null)
     * leaves it, gives null instead.
     */
    public static IdentityType getType(final Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");

        if (bundle.containsKey(TOKEN_TYPE_KEY)) {
             return (IdentityType) bundle.getSerializable(TOKEN_TYPE_KEY);
        } else {
            return IdentityType.NONE;
        }
    }

    /**
     * Unlike the other setters, this one does not null-check value, so a null type is stored under
     * the key.
     */
    public static void putType(final Bundle bundle, final IdentityType value) {
        LoginUtils.notNull(bundle, "bundle");
        bundle.putSerializable(TOKEN_TYPE_KEY, value);
    }
}
