package org.belnovik;

import org.belnovik.util.IabResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game's start: launches MainActivity on the Robolectric device and prints what the main menu shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {
	@Test
	public void start() {
		Device.launch();
		Device.run(3);
		MainScene menu = (MainScene) Device.layer();
		System.out.println("Running layer: " + menu.getClass().getSimpleName());
		System.out.println("Coin label: " + menu.m_lblCoin.getString());
		System.out.println("Billing: " + new IabResult(GB.g_activityMain.mHelper.subscriptionsSupported() ? 0 : 3, "set up"));
	}
}
