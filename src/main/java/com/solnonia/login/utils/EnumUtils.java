/*
 * Returns the first constant whose toString matches value ignoring case, for example "red" for
 * RED, or null if none matches.
 */
package com.solnonia.login.utils;

public class EnumUtils {
	public static <T extends Enum<T>> T getEnumByValue(Class<T> enumeration,
			String value) {
		for (T x : enumeration.getEnumConstants()) {
			if (x.toString() == null && value == null) {
				return x;
			} else if (x.toString().equalsIgnoreCase(value)) {
				return x;
			}
		}
		return null;
	}
}
