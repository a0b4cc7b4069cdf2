package com.solnonia.login.operator;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.solnonia.login.utils.LoginUtils;

import java.util.Date;
import java.util.Map;

/**
 * Base of the caching operators: each subclass's constructor sets the preferences file it keeps.
 * Values are stored as longs and strings; an enum is stored by its name.
 */
public abstract class CachingOperator {
    protected SharedPreferences cache;

    /**
     * All that the preferences file holds.
     */
    public Bundle load() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : cache.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            }
        }
        return bundle;
    }

    /**
     * Stores the bundle's values over what was stored under the same keys. A null value removes
     * the key.
     */
    public void save(Bundle bundle) {
        LoginUtils.notNull(bundle, "bundle");
        SharedPreferences.Editor editor = cache.edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Enum) {
                editor.putString(key, ((Enum<?>) value).name());
            } else if (value == null) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * The date stored under key, or null where the key is absent.
     */
    public static Date getDate(final Bundle bundle, final String key) {
        LoginUtils.notNull(bundle, "bundle");
        return bundle.containsKey(key) ? new Date(bundle.getLong(key)) : null;
    }

    public static void putDate(final Bundle bundle, final String key, final Date date) {
        LoginUtils.notNull(bundle, "bundle");
        LoginUtils.notNull(date, "date");
        bundle.putLong(key, date.getTime());
    }
}
