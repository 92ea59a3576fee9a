// Stand-in for the AppLovin ad SDK's interstitial: shows no ad, logs and counts each request.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static int shown;

	public static void show(Activity activity) {
		shown++;
		Log.d("AppLovinInterstitialAd", "show #" + shown);
	}
}
