/*
 * Checks the game's core rules under Robolectric in landscape: how kiss counts set the
 * relationship stage, how design coordinates map to the screen, how animation frames are named,
 * what billing results say, whether purchases verify, where friends stop, and how the game loop
 * scores kisses. Several tests write static fields of GC and GB directly. Those that touch the
 * activity, scenes, assets or billing call Device.launch() first.
 */
package org.belnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.belnovik.util.IabHelper;
import org.belnovik.util.IabResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the game rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RulesTest {

	@Test
	public void relationStageIsTheHigherOfBestAndTotalThresholds() {
		// Each case is {best, total, expected}. A stage is reached when either count passes its
		// threshold: {120, 800} is dating because 120 passes the best threshold of 100, though a
		// total of 800 is below texting. {599, 19999} falls just short of married on both counts
		// and stays engaged.
		int[][] cases = {{49, 999, GC.R_UNACQUAINED}, {50, 0, GC.R_TEXTING}, {0, 1000, GC.R_TEXTING},
				{100, 0, GC.R_DATING}, {0, 5000, GC.R_DATING}, {120, 800, GC.R_DATING}, {300, 0, GC.R_ENGAGED},
				{0, 10000, GC.R_ENGAGED}, {599, 19999, GC.R_ENGAGED}, {600, 0, GC.R_MARRIED}, {0, 20000, GC.R_MARRIED}};
		for (int[] c : cases) {
			GC.g_nKissMax = c[0];
			GC.g_nKissTotal = c[1];
			assertEquals(c[0] + "/" + c[1], c[2], GC.getRelation());
		}
	}

	@Test
	public void designCoordinatesScaleToTheScreenWithYFromTheTop() {
		GB.g_fSW = 1280;
		GB.g_fSH = 720;
		// The expected values fit a 960 by 640 design space. x gives 480 × 1280/960 = 640. y is
		// flipped from the top, 720 − 550 × 720/640 = 101.25, so design y 0 lands at 720.
		assertEquals(640, GB.getX(480), 0.001);
		assertEquals(101.25, GB.getY(550), 0.001);
		assertEquals(720, GB.getY(0), 0.001);
	}

	@Test
	public void animationFramesArePaddedToFourDigitsInEitherOrder() {
		Device.launch();
		assertEquals(8, GB.newAnimation("boy1_kiss", 8, 8, true, 0.1f).frames().size());
		for (boolean ascending : new boolean[] {true, false}) {
			try {
				// With 9 and 8, the range reaches frame 16. The test expects loading to fail on
				// the four-digit name boy1_kiss0016.png whether the frames go up or down.
				GB.newAnimation("boy1_kiss", 9, 8, ascending, 0.1f);
				fail();
			} catch (RuntimeException e) {
				assertTrue(e.getMessage().contains("boy1_kiss0016.png"));
			}
		}
	}

	@Test
	public void billingResultsReadTheirResponse() {
		// A message of only spaces gives just the code and its text. A real message comes first,
		// with the response in parentheses after it.
		assertEquals("7:Item Already Owned", new IabResult(7, " ").getMessage());
		assertEquals("Oops (response: -1003:Purchase signature verification failed)", new IabResult(-1003, "Oops").getMessage());
		assertEquals("42:Unknown", IabHelper.getResponseDesc(42));
		assertTrue(new IabResult(0, null).isSuccess());
		assertTrue(new IabResult(-1005, null).isFailure());
	}

	@Test
	public void purchasesVerifyOnlyAgainstTheKey() throws Exception {
		Device.launch();
		Device.play.addOwnedPurchase("{\"productId\":\"coin1500\",\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
		GB.g_activityMain.mHelper.queryInventoryAsync(GB.g_activityMain.mGotInventoryListener);
		// The inventory query is asynchronous. Running the device lets its listener fire before
		// the coin count is read.
		Device.run(0.1);
		// The test expects 50 coins after the query, with the owned coin1500 signed by a signature
		// that does not verify against PUBLIC_KEY.
		assertEquals(50, GC.g_nCoinCnt);
		assertFalse(IabHelper.verify(GB.PUBLIC_KEY, "{\"productId\":\"coin1500\"}", "c2lnbmF0dXJl"));
	}

	@Test
	public void friendsStopOncePer20KissesThenTenTimesFrom100() {
		Device.launch();
		Friends friend = new Friends(0);
		// Each case is {kisses, expected stops}: one stop per 20 kisses begun, so 99 gives 99/20 +
		// 1 = 5, then 10 from 100. Stops must lie in 160..800 and be sorted ascending.
		int[][] cases = {{0, 1}, {19, 1}, {20, 2}, {99, 5}, {100, 10}};
		for (int[] c : cases) {
			friend.initShowFace(c[0]);
			assertEquals(c[1], friend.m_nShowCnt);
			for (int i = 0; i < c[1]; i++) {
				assertTrue(friend.m_nShowPos[i] >= 160 && friend.m_nShowPos[i] < 800);
				assertTrue(i == 0 || friend.m_nShowPos[i] >= friend.m_nShowPos[i - 1]);
			}
		}
		friend.setSpeed(9);
		friend.m_bIsLeft = false;
		friend.setPosition(0, 0);
		friend.moveVehicle(0, true);
		assertEquals(2 * GB.g_fScaleX, friend.getPosition().x, 0.001);
	}

	@Test
	public void kissesScoreEvery11TicksOr6WithThePowerUpAndTheMeterStaysInRange() {
		Device.launch();
		GameScene game = new GameScene();
		// Zero speeds keep both characters still, so only the kiss timer changes between ticks.
		game.m_fBoy.m_fSpeed = game.m_fGirl.m_fSpeed = 0;
		game.m_bInKiss = true;
		for (int i = 0; i < 11; i++)
			game.onTimer(0.05f);
		// Eleven 0.05 s ticks make one kiss, and the meter rises by one per tick from half of
		// TOTAL_TIME.
		assertEquals(1, game.m_nKissCnt);
		assertEquals(game.TOTAL_TIME / 2 + 11, game.m_fCurTime, 0);
		// With the first power-up active, six ticks are enough for the next kiss.
		game.m_bInPower[0] = true;
		for (int i = 0; i < 6; i++)
			game.onTimer(0.05f);
		assertEquals(2, game.m_nKissCnt);

		game.m_fCurTime = game.TOTAL_TIME;
		game.onTimer(0.05f);
		// The meter is capped at TOTAL_TIME, and setAngry empties it.
		assertEquals(game.TOTAL_TIME, game.m_fCurTime, 0);
		game.m_fCurTime = 100;
		game.setAngry();
		assertEquals(0, game.m_fCurTime, 0);
	}
}
