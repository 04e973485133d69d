package com.obvizo.v2.core.common.utils;

import android.os.Build;

import java.util.Locale;

public class Utils {

	public static boolean hasLollipop_API21() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Non-null and not empty. */
	public static boolean isStringNonNull(String value) {
		return value != null && !value.isEmpty();
	}

	/** Non-null and not blank. */
	public static boolean isStringValid(String value) {
		return value != null && !value.trim().isEmpty();
	}

	/** A distance in metres as "850 m", or as "1.2 km" from 1 km on. */
	public static String getDistanceString(float distanceMeters) {
		if (distanceMeters < 1000) {
			// Below 1 km, whole metres: 849.6 gives "850 m", and 999.6 gives "1000 m".
			return Math.round(distanceMeters) + " m";
		}
		// Locale.US keeps the decimal point in every locale: 1234 gives "1.2 km".
		return String.format(Locale.US, "%.1f km", distanceMeters / 1000);
	}
}
