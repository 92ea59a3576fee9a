// Stand-in for the Chartboost ad SDK: shows no ad, logs each call and counts what it was asked to show.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	static final String TAG = "Chartboost";
	private static final Chartboost sInstance = new Chartboost();
	public int interstitialsShown, moreAppsShown;

	public static Chartboost sharedChartboost() {
		return sInstance;
	}

	/**
	 * The id, signature and delegate are ignored, so no delegate callbacks ever arrive as they
	 * would from the SDK.
	 */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate " + appId);
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void cacheInterstitial() {
		Log.d(TAG, "cacheInterstitial");
	}

	public void cacheMoreApps() {
		Log.d(TAG, "cacheMoreApps");
	}

	public void showInterstitial() {
		interstitialsShown++;
		Log.d(TAG, "showInterstitial #" + interstitialsShown);
	}

	public void showMoreApps() {
		moreAppsShown++;
		Log.d(TAG, "showMoreApps #" + moreAppsShown);
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}
}
