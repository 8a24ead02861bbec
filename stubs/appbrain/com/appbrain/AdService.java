package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad service: no interstitial is ever shown, so both calls answer false.
 */
public class AdService {
	public boolean showInterstitial(Context context) {
		return false;
	}

	public boolean maybeShowInterstitial(Context context) {
		return false;
	}
}
