/*
 * These Robolectric tests play the game through Device. Each test calls start() to reset shared
 * statics and launch MainActivity with the billing service installed. It then taps design
 * coordinates and advances the main looper with run to move between scenes. Assertions read scene
 * fields, statics on GC and GB, the SharedPreferences save, shadowed alarms, notifications and
 * dialogs, and the billing service's log lines. Purchases are simulated by calling the activity's
 * consume listener directly, because Play's buy flow only ends in an error dialog here.
 */
package org.belnovik;

import static org.belnovik.Device.layer;
import static org.belnovik.Device.run;
import static org.belnovik.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;
import java.util.List;

import org.belnovik.util.IabResult;
import org.belnovik.util.Purchase;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each part of the game, played from the start by touching the engine's view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {
	/**
	 * Kept so that a test can pause and resume the activity it launched.
	 */
	ActivityController<MainActivity> controller;
	SharedPreferences save;

	@Before
	public void openSave() {
		// Opened before start(), so keys written here before launching are what the game reads at
		// startup.
		save = RuntimeEnvironment.getApplication().getSharedPreferences(GB.PREFS, 0);
	}

	void start() {
		controller = Device.launch();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog was shown or the latest one is closed; otherwise returns its
		// message text.
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	static void okDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The 0.1 s run lets the work posted by the click finish before the test asserts.
		run(0.1);
	}

	static List<String> labels(CCNode node) {
		List<String> out = new ArrayList<String>();
		for (CCNode c : node.getChildren()) {
			if (c instanceof CCLabel) out.add(((CCLabel) c).getString());
			// The search is depth-first and also recurses into labels, so labels at any depth of
			// the scene are collected.
			out.addAll(labels(c));
		}
		return out;
	}

	/** Main menu, tutorial off: Start, girls' Next, boys' Next. */
	static void toPowerScene() {
		// Cleared before the first tap so that Start skips the tutorial.
		GC.g_bTutorialOn = false;
		tap(765, 400);
		tap(805, 540);
		tap(805, 540);
	}

	/** Into a round with the friends' vehicles held off screen. */
	static GameScene toGame() {
		toPowerScene();
		tap(480, 556);
		GameScene game = (GameScene) layer();
		// With both speeds at zero, the round's outcome depends only on the test's touches and the
		// meter.
		game.m_fBoy.m_fSpeed = game.m_fGirl.m_fSpeed = 0;
		return game;
	}

	@Test
	public void startOpensMainMenuWithAdsAlarmAndBilling() {
		// The menu then shows "x 12", so launch takes the saved Coin over the 50 that
		// Device.launch set.
		save.edit().putBoolean("confirm", true).putInt("Coin", 12).putInt("KissTotal", 1000).commit();
		// Read before start because these counters keep counting across tests in the same JVM.
		int interstitials = Chartboost.sharedChartboost().interstitialsShown, lovin = AppLovinInterstitialAd.shown;
		start();
		MainScene menu = (MainScene) layer();
		assertEquals("x 12", menu.m_lblCoin.getString());
		assertEquals(R.raw.bgmusic2, SoundEngine.sharedEngine().getCurrentSound());
		assertEquals(View.VISIBLE, GB.g_activityMain.banner.getVisibility());
		// Launch shows two interstitials from one network and one from the other.
		assertEquals(interstitials + 2, Chartboost.sharedChartboost().interstitialsShown);
		assertEquals(lovin + 1, AppLovinInterstitialAd.shown);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) GB.g_activityMain.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The repeating alarm fires every 900000 ms, i.e. 15 minutes.
		assertEquals(900000, alarm.getIntervalMs());
		assertTrue(GB.g_activityMain.mHelper.subscriptionsSupported());

		// With the no-ads flag set, opening options and going back shows no new interstitial and
		// hides the banner.
		GB.g_bNoAdsBuy = true;
		tap(60, 60);
		tap(130, 550);
		assertTrue(layer() instanceof MainScene);
		assertEquals(interstitials + 2, Chartboost.sharedChartboost().interstitialsShown);
		assertEquals(View.GONE, GB.g_activityMain.banner.getVisibility());
	}

	@Test
	public void startCostsACoinAndOpensTutorialOrGirlsOrOffersGetMore() {
		start();
		tap(765, 400);
		assertTrue(layer() instanceof TutorialScene);
		// Start costs one coin, 50 to 49, and the save is written at once.
		assertEquals(49, GC.g_nCoinCnt);
		assertEquals(49, save.getInt("Coin", 0));

		// relaunch keeps the save, so the next Start takes the count from 49 to 48.
		Device.relaunch();
		GC.g_bTutorialOn = false;
		tap(765, 400);
		assertTrue(layer() instanceof SelectGirlScene);
		assertEquals(48, save.getInt("Coin", 0));

		Device.relaunch();
		// With no coins, Start asks instead; the neutral button opens GetMoreScene.
		GC.g_nCoinCnt = 0;
		tap(765, 400);
		assertEquals("No more coins. Do you want to get more?", dialog());
		okDialog(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(layer() instanceof GetMoreScene);
	}

	@Test
	public void tutorialFadesInPagesThenOpensGirls() {
		start();
		tap(765, 400);
		TutorialScene tutorial = (TutorialScene) layer();
		for (int page = 0; page < 3; page++) {
			// Each page starts transparent; a tap plus 1.1 s brings it to 255, and the fourth tap
			// leaves for the girls.
			assertEquals(0, tutorial.m_sTut[page].getOpacity());
			tap(860, 450);
			run(1.1);
			assertEquals(255, tutorial.m_sTut[page].getOpacity());
		}
		tap(860, 450);
		assertTrue(layer() instanceof SelectGirlScene);
	}

	@Test
	public void pickersMoveTheMarkerOrBuyAndWalkTheScreens() {
		start();
		GC.g_bTutorialOn = false;
		tap(765, 400);
		SelectGirlScene girls = (SelectGirlScene) layer();
		// Tapping a locked girl starts a purchase that ends in an error dialog; the selection
		// stays at 0.
		tap(320, 340);
		assertEquals(0, GC.g_nSelGirl);
		assertTrue(dialog().startsWith("Error: Error purchasing"));
		// Once the girl is marked bought, the same tap selects girl 1 and moves the marker to her
		// x.
		GB.g_bGirlsBuy[0] = true;
		tap(320, 340);
		assertEquals(1, GC.g_nSelGirl);
		assertEquals(girls.m_iGirl[1].getPosition().x, girls.m_sSel.getPosition().x, 0);

		tap(805, 540);
		SelectBoyScene boys = (SelectBoyScene) layer();
		tap(640, 340);
		assertEquals(3, GC.g_nSelBoy);
		assertEquals(boys.m_iBoy[3].getPosition().x, boys.m_sSel.getPosition().x, 0);
		tap(130, 105);
		assertTrue(layer() instanceof SelectGirlScene);
		tap(130, 105);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void powerShopBuysSellsAndLeadsOn() {
		start();
		toPowerScene();
		PowerScene shop = (PowerScene) layer();
		assertEquals(49, GC.g_nCoinCnt);
		// Power-up 2 costs 3 coins (49 to 46) and selling refunds them; with only 2 coins the buy
		// changes nothing.
		tap(790, 461);
		assertEquals(1, GC.g_nPowerUp[2]);
		assertEquals("1", shop.m_lblPUCnt[2].getString());
		assertEquals("You Have : 46", shop.m_lblCoinCnt.getString());
		tap(650, 461);
		assertEquals(0, GC.g_nPowerUp[2]);
		assertEquals("You Have : 49", shop.m_lblCoinCnt.getString());
		GC.g_nCoinCnt = 2;
		tap(790, 461);
		assertEquals(0, GC.g_nPowerUp[2]);
		assertEquals(2, GC.g_nCoinCnt);

		GC.g_nCoinCnt = 3;
		tap(790, 461);
		// A buy made at 3 coins is not kept after visiting About: on return the count is 0 and the
		// coins are 3 again.
		tap(240, 320);
		assertTrue(layer() instanceof AboutScene);
		tap(130, 550);
		assertEquals(0, GC.g_nPowerUp[2]);
		assertEquals("You Have : 3", ((PowerScene) layer()).m_lblCoinCnt.getString());
		tap(760, 167);
		assertTrue(layer() instanceof GetMoreScene);
		// Opening GetMore from the shop leaves g_bIsFromMain false, and its back button returns to
		// PowerScene.
		assertFalse(GC.g_bIsFromMain);
		tap(130, 550);
		assertTrue(layer() instanceof PowerScene);
		tap(480, 556);
		assertTrue(layer() instanceof GameScene);
		// Entering the round saves the current coin count.
		assertEquals(3, save.getInt("Coin", 0));
	}

	@Test
	public void roundKissesRefillDrainGetCaughtAndEnd() {
		start();
		GameScene game = toGame();
		// Holding the touch down starts kissing.
		Device.touch(MotionEvent.ACTION_DOWN, 480, 300);
		run(0.5);
		assertTrue(game.m_bInKiss);
		float meter = game.m_fCurTime;
		run(2);
		// In 2 s of kissing the count reaches at least 3 and the meter rises by more than 30.
		assertTrue(game.m_nKissCnt >= 3);
		assertEquals(String.valueOf(game.m_nKissCnt), game.m_lblKissCnt.getString());
		assertTrue(game.m_fCurTime > meter + 30);
		// The bar shows m_fCurTime as a percentage of TOTAL_TIME.
		assertEquals(100 * game.m_fCurTime / game.TOTAL_TIME, game.m_sBar.getPercentage(), 0.01);

		// Showing the girl while kissing gets the player caught within 0.06 s: the kiss stops, she
		// turns angry and the meter drops by about a tenth of TOTAL_TIME.
		game.m_fGirl.m_bIsShow = true;
		meter = game.m_fCurTime;
		run(0.06);
		assertFalse(game.m_bInKiss);
		assertTrue(game.m_fGirl.m_bIsAngry);
		assertEquals(meter - game.TOTAL_TIME / 10, game.m_fCurTime, 2);
		Device.touch(MotionEvent.ACTION_UP, 480, 300);
		game.m_fGirl.m_bIsShow = false;
		meter = game.m_fCurTime;
		run(5.5);
		// With the touch released, 5.5 s drains about 110, roughly 20 per second.
		assertEquals(meter - 110, game.m_fCurTime, 2);
		Device.touch(MotionEvent.ACTION_DOWN, 480, 300);
		run(0.5);
		assertTrue(game.m_bInKiss);
		assertSame(game, game.m_paHearts.getParent());
		assertTrue(game.m_paHearts.getActive());
		Device.touch(MotionEvent.ACTION_UP, 480, 300);

		int kisses = game.m_nKissCnt;
		// A meter of 1 ends the round within 0.2 s. Best and saved totals started at 0, so both
		// now equal this round's kisses.
		game.m_fCurTime = 1;
		run(0.2);
		assertTrue(game.m_sGameOverBack.isVisible());
		assertEquals(kisses, GC.g_nKissMax);
		assertEquals(kisses, save.getInt("KissTotal", 0));
		assertTrue(labels(game).containsAll(List.of(String.valueOf(kisses), String.valueOf(GC.g_nCoinCnt))));
	}

	@Test
	public void powerUpsRunFiveSecondsAndDoNotStack() {
		start();
		GameScene game = toGame();
		// Owned counts are set directly: one of power-up 0 and two of power-up 2.
		GC.g_nPowerUp[0] = 1;
		GC.g_nPowerUp[2] = 2;
		tap(70, 580);
		tap(250, 580);
		// A second tap while power-up 2 is running does not spend another, so its label still
		// shows 1.
		tap(250, 580);
		assertTrue(game.m_bInPower[0] && game.m_bInPower[2]);
		assertEquals(0, GC.g_nPowerUp[0]);
		assertEquals("1", game.m_lblPUCnt[2].getString());
		assertEquals(150, game.m_sBoy.getOpacity());
		// After 5.2 s both power-ups have run out and the opacities are back to 255.
		run(5.2);
		assertFalse(game.m_bInPower[0] || game.m_bInPower[2]);
		assertEquals(255, game.m_sGirl.getOpacity());
	}

	@Test
	public void pauseFreezesTogglesSoundAndResumesOrLeaves() {
		start();
		GameScene game = toGame();
		tap(920, 40);
		assertTrue(game.m_sPauseBack.isVisible());
		float meter = game.m_fCurTime;
		run(1);
		// The meter stays frozen while paused.
		assertEquals(meter, game.m_fCurTime, 0);
		tap(448, 222);
		// The button at 448 toggles effects and the one at 518 toggles music; tapping 448 again
		// restores effects to 1.
		tap(518, 222);
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);
		tap(448, 222);
		assertEquals(1f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		tap(484, 342);
		assertFalse(game.m_sPauseBack.isVisible());
		run(1);
		// After resuming, the meter falls by more than 10 in one second.
		assertTrue(game.m_fCurTime < meter - 10);
		tap(920, 40);
		tap(484, 424);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void buyMorePanelPausesTradesAndAsksFor25Coins() {
		start();
		GameScene game = toGame();
		tap(800, 40);
		assertTrue(game.m_lBuyMore.isVisible());
		float meter = game.m_fCurTime;
		// Buying power-up 0 here costs 2 coins (49 to 47); selling it at 170 refunds them.
		tap(310, 461);
		assertEquals(1, GC.g_nPowerUp[0]);
		assertEquals("You Have : 47", game.m_lblCoinCnt.getString());
		tap(170, 461);
		assertEquals("0", game.m_lblBMPUCnt[0].getString());
		assertEquals(49, GC.g_nCoinCnt);
		tap(760, 167);
		// The 25-coin button asks for confirmation; confirming starts a purchase that ends in the
		// error dialog.
		assertEquals("Are you sure want to buy 25 coins?", dialog());
		okDialog(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(dialog().startsWith("Error: Error purchasing"));
		// The meter stays frozen while the panel is open, and closing it lets the meter fall
		// again.
		assertEquals(meter, game.m_fCurTime, 0);
		tap(480, 556);
		assertFalse(game.m_lBuyMore.isVisible());
		run(1);
		assertTrue(game.m_fCurTime < meter - 10);
	}

	@Test
	public void afterRoundRetryCostsACoinAndMenuReturns() {
		start();
		GameScene game = toGame();
		// A zero meter ends the round; retry with coins goes to girl select and charges one coin,
		// 49 to 48.
		game.m_fCurTime = 0;
		run(0.1);
		tap(705, 343);
		assertTrue(layer() instanceof SelectGirlScene);
		assertEquals(48, save.getInt("Coin", 0));

		game = toGameFromGirls();
		game.m_fCurTime = 0;
		// With 0 coins retry stays in GameScene, and the button at 705,434 returns to the menu.
		GC.g_nCoinCnt = 0;
		run(0.1);
		tap(705, 343);
		assertTrue(layer() instanceof GameScene);
		tap(705, 434);
		assertTrue(layer() instanceof MainScene);
	}

	static GameScene toGameFromGirls() {
		// The same Next, Next and start taps that toPowerScene makes after Start.
		tap(805, 540);
		tap(805, 540);
		tap(480, 556);
		return (GameScene) layer();
	}

	@Test
	public void statusShowsBestTotalAndStage() {
		start();
		// Set before opening the status screen so that its labels show them.
		GC.g_nKissMax = 120;
		GC.g_nKissTotal = 800;
		tap(765, 500);
		RelationScene status = (RelationScene) layer();
		assertTrue(labels(status).containsAll(List.of("120", "800")));
		boolean highlighted = false;
		for (CCNode c : status.getChildren())
			highlighted |= c.getPosition().x == GB.getX(480) && c.getPosition().y == GB.getY(335);
		assertTrue(highlighted);
		tap(70, 560);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void optionsToggleSaveAndRestore() throws Exception {
		start();
		// An owned coin500 purchase is put into the billing service with a signature string; after
		// the restore tap the coins stay at 50.
		Device.play.addOwnedPurchase("{\"productId\":\"coin500\",\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
		tap(60, 60);
		tap(660, 175);
		tap(660, 270);
		// These three taps toggle effects, music and the tutorial.
		tap(660, 365);
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);
		assertFalse(GC.g_bTutorialOn);
		// Counting the log entries first makes the entry at that index the first one the restore
		// tap logs.
		int queries = ShadowLog.getLogsForTag("PlayBillingService").size();
		tap(660, 460);
		assertTrue(ShadowLog.getLogsForTag("PlayBillingService").get(queries).msg.startsWith("getPurchases"));
		assertEquals(50, GC.g_nCoinCnt);
		tap(130, 550);
		assertFalse(save.getBoolean("TutorialOn", true));
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void getMoreStartsEachPurchaseAndGoesBack() {
		start();
		tap(855, 285);
		assertTrue(layer() instanceof GetMoreScene);
		// Buttons and SKUs pair up by index.
		int[][] buttons = {{372, 260}, {828, 260}, {372, 460}, {828, 460}, {480, 320}};
		String[] skus = {"coin25", "coin100", "coin500", "coin1500", "noads"};
		for (int i = 0; i < 5; i++) {
			int logs = ShadowLog.getLogsForTag("PlayBillingService").size();
			tap(buttons[i][0], buttons[i][1]);
			// The billing service logs each call's arguments, so the SKU and "inapp" in the log
			// show which item was requested.
			assertTrue(ShadowLog.getLogsForTag("PlayBillingService").get(logs).msg.contains(", " + skus[i] + ", inapp"));
			assertTrue(dialog().startsWith("Error: Error purchasing"));
		}
		tap(130, 550);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void consumedPurchasesProvisionSaveAndRefresh() throws Exception {
		start();
		tap(855, 285);
		GetMoreScene getMore = (GetMoreScene) layer();
		// The consume listener is called directly with code 0, as if Play had consumed the item.
		consume("noads");
		assertFalse(getMore.m_iNoAds.isVisible());
		consume("coin1500");
		// No coin was spent on the way to GetMore, so 50 + 1500 gives 1550.
		assertEquals(1550, save.getInt("Coin", 0));

		tap(130, 550);
		GC.g_bTutorialOn = false;
		tap(765, 400);
		SelectGirlScene girls = (SelectGirlScene) layer();
		consume("girl2");
		// SKU "girl2" clears lock index 1 and saves the key "Girl1".
		assertFalse(girls.m_sLock[1].isVisible());
		assertTrue(save.getBoolean("Girl1", false));

		GameScene game = toGameFromGirls();
		tap(800, 40);
		consume("coin25");
		// Start cost one coin, 1550 to 1549, and coin25 then adds 25.
		assertEquals("You Have : " + (1549 + 25), game.m_lblCoinCnt.getString());

		GC.g_nCoinCnt = 0;
		// Code 8 (item not owned) leaves the coins unchanged and shows the result in the error
		// dialog.
		IabResult notOwned = new IabResult(8, null);
		GB.g_activityMain.mConsumeFinishedListener.onConsumeFinished(new Purchase("inapp", "{\"productId\":\"coin25\"}", ""), notOwned);
		assertEquals(0, GC.g_nCoinCnt);
		assertEquals("Error: Error while consuming: " + notOwned, dialog());
	}

	static void consume(String sku) throws Exception {
		// The empty signature is not checked on this path; only the SKU and the result code
		// matter.
		GB.g_activityMain.mConsumeFinishedListener.onConsumeFinished(new Purchase("inapp", "{\"productId\":\"" + sku + "\"}", ""), new IabResult(0, null));
	}

	@Test
	public void moreAsksForMoreAppsAndAPopup() {
		start();
		// Read before start because these counters keep counting across tests.
		int more = Chartboost.sharedChartboost().moreAppsShown, popups = MainActivity.revmob.popupsShown;
		tap(95, 580);
		assertEquals(more + 1, Chartboost.sharedChartboost().moreAppsShown);
		assertEquals(popups + 1, MainActivity.revmob.popupsShown);
	}

	@Test
	public void alarmPostsNotificationAndAddsACoinUpTo30() throws Exception {
		start();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// Firing the alarm posts notification 1000; without "confirm" in the save, no Coin is
		// written.
		alarm.operation.send();
		run(0.1);
		Notification n = shadowOf(nm).getNotification(1000);
		assertEquals("Harry just gave you a free kiss token!", n.extras.getString(Notification.EXTRA_TEXT));
		assertFalse(save.contains("Coin"));

		// With confirm set and Coin at 29, two firings stop at 30, not 31.
		save.edit().putBoolean("confirm", true).putInt("Coin", 29).commit();
		alarm.operation.send();
		alarm.operation.send();
		run(0.1);
		assertEquals(30, save.getInt("Coin", 0));

		// Opening NotificationConfirm cancels notification 1000.
		Robolectric.buildActivity(NotificationConfirm.class).setup();
		assertNull(shadowOf(nm).getNotification(1000));
	}

	@Test
	public void leavingStopsEngineAndMusicAndASecondLaunchReadsTheSave() {
		start();
		tap(765, 400);
		TutorialScene tutorial = (TutorialScene) layer();
		tap(860, 450);
		// Pausing pauses the sound and freezes scene actions, so the opacity is unchanged after 2
		// s.
		controller.pause();
		assertTrue(SoundEngine.sharedEngine().isPaused());
		int opacity = tutorial.m_sTut[0].getOpacity();
		run(2);
		assertEquals(opacity, tutorial.m_sTut[0].getOpacity());
		// Resuming lets the fade finish to 255.
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused());
		run(1.1);
		assertEquals(255, tutorial.m_sTut[0].getOpacity());
		// Losing window focus pauses sound; regaining it plays bgmusic1 again.
		GB.g_activityMain.onWindowFocusChanged(false);
		assertTrue(SoundEngine.sharedEngine().isPaused());
		GB.g_activityMain.onWindowFocusChanged(true);
		assertEquals(R.raw.bgmusic1, SoundEngine.sharedEngine().getCurrentSound());
		assertFalse(SoundEngine.sharedEngine().isPaused());

		// Written while running; relaunch reads them back, so coins come from the save (49) rather
		// than the in-memory 3.
		save.edit().putInt("KissTotal", 1234).putBoolean("TutorialOn", false).putBoolean("Girl2", true).commit();
		GC.g_nCoinCnt = 3;
		Device.relaunch();
		assertEquals(49, GC.g_nCoinCnt);
		assertEquals(1234, GC.g_nKissTotal);
		assertFalse(GC.g_bTutorialOn);
		assertTrue(GB.g_bGirlsBuy[2]);
		assertEquals("x 49", ((MainScene) layer()).m_lblCoin.getString());
	}
}
