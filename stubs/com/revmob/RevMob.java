// Stand-in for the RevMob ad SDK: shows no ad, logs each call and counts the popups it was asked to show.
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;

public class RevMob {
	static final String TAG = "RevMob";
	public int popupsShown;

	public static RevMob start(Activity activity) {
		Log.d(TAG, "start");
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity) {
		Log.d(TAG, "createBanner");
		return new RevMobBanner(activity);
	}

	public void showPopup(Activity activity) {
		popupsShown++;
		Log.d(TAG, "showPopup #" + popupsShown);
	}
}
