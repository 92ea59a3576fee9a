package org.belnovik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.vending.billing.PlayBillingService;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Robolectric device as a player has it: Play's billing stand-in installed, the game launched, touches and time. */
class Device {
	static PlayBillingService play;

	/** Puts Play's billing stand-in on the device as Play would be installed. */
	static void installPlay() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = name.getPackageName();
		info.serviceInfo.name = name.getClassName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		play = new PlayBillingService();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, play);
	}

	/** Starts the game as a fresh install would: the statics that an earlier test in this JVM changed go back to their first values. */
	static ActivityController<MainActivity> launch() {
		GC.g_nCoinCnt = 50;
		GC.g_nKissTotal = 0;
		GC.g_nKissMax = 0;
		GC.g_bTutorialOn = true;
		GC.g_bSoundMute = GC.g_bMusicMute = false;
		GB.g_bNoAdsBuy = false;
		Arrays.fill(GB.g_bGirlsBuy, false);
		Arrays.fill(GB.g_bBoysBuy, true);
		Arrays.fill(GC.g_nPowerUp, 0);
		return relaunch();
	}

	/** Starts the activity again, keeping what is saved. */
	static ActivityController<MainActivity> relaunch() {
		installPlay();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		run(1);
		return controller;
	}

	static void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The running scene's game layer (the layer each scene is built around). */
	static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Touches the engine's view at a design position (960x640, y down from the top), as GB lays the buttons out. */
	static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, GB.getX(x), GB.g_fSH - GB.getY(y), 0);
		CCDirector.sharedDirector().getOpenGLView().dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}
}
