package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad service, which is not rebuilt here: it keeps the calls that the
 * app makes and shows no ad.
 */
public class AppBrain {
	private static final AdService ads = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}
}
