/*
 * Keeps process-wide static state and helpers shared by the scenes. Positions are written in a 960
 * by 640 design layout and converted to screen units through g_fSW, g_fSH and the scale factors,
 * which must be set before use. loadGameInfo and saveGameInfo move the coins, kiss total, tutorial
 * flag and the two purchase arrays between GC fields, these arrays and a private preferences file.
 * Factory methods build sprites, buttons, toggles and numbered-frame animations. The ad methods
 * show or hide ads through g_activityMain unless no-ads was bought.
 */
package org.belnovik;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.applovin.adview.AppLovinInterstitialAd;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class GB {
	/////////SIZE ///////////////////
	public static float g_fSW = 0;
	/**
	 * Both sizes start at 0, so getX and getY return 0 until the screen size is set.
	 */
	public static float g_fSH = 0;
	public static float g_fScaleX = 1;
	public static float g_fScaleY = 1;
	public static int RATIO_XY = 0;
	public static int RATIO_X = 1;
	public static int RATIO_Y = 2;
	/**
	 * Must be set before showAds, showBanner or hideBanner, which dereference it.
	 */
	public static MainActivity g_activityMain = null;
	
	//Layer
	public static SelectGirlScene g_layerSelGirl = null;
	public static SelectBoyScene g_layerSelBoy = null;
	public static GetMoreScene g_layerGetMore = null;
	public static GameScene g_layerGame = null;
	
	public static float getX (float x)
	{
		// Maps a design x on the 960-wide layout to the screen width; for example, 130 on a
		// 1920-wide screen gives 260.
		return g_fSW * x / 960.0f;
	}
	
	public static float getY (float y)
	{
		// Design y counts down from the top of the 640-high layout; for example, 550 with g_fSH at
		// 640 gives 90.
		return GB.g_fSH - GB.g_fSH * y / 640.0f;
	}
	
	///////////////////////////////////////////
	public static void loadGameInfo()
	{
		SharedPreferences infogame = CCDirector.sharedDirector().getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// load the settings only if they have been saved before
		if(infogame.getBoolean("confirm", false))
		{
			// The defaults apply only to keys that are absent from a saved set.
			GC.g_nCoinCnt = infogame.getInt("Coin", 30);
			GC.g_nKissTotal = infogame.getInt("KissTotal", 0);
			GC.g_bTutorialOn = infogame.getBoolean("TutorialOn", false);
			
			// There are four slots per array, so both arrays must hold at least four entries.
			for (int i = 0; i < 4; i ++)
			{
				g_bGirlsBuy[i] = infogame.getBoolean("Girl" + String.valueOf(i), false);
				g_bBoysBuy[i] = infogame.getBoolean("Boy" + String.valueOf(i), false);
			}
		}
	}
	
	public static void saveGameInfo(){
		SharedPreferences sharedPref = CCDirector.sharedDirector().getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		// The confirm flag written here is what lets loadGameInfo apply these values later; commit
		// writes synchronously.
		editor.putBoolean("confirm", true);
		editor.putInt("Coin", GC.g_nCoinCnt);
		editor.putInt("KissTotal", GC.g_nKissTotal);
		editor.putBoolean("TutorialOn", GC.g_bTutorialOn);
		
		for (int i = 0; i < 4; i ++)
		{
			editor.putBoolean("Girl" + String.valueOf(i), g_bGirlsBuy[i]);
			editor.putBoolean("Boy" + String.valueOf(i), g_bBoysBuy[i]);
		}
		// apply changes
		editor.commit();
	}
	
	public static void setScale(CCNode node, int nRatio)
	{
		// RATIO_XY stretches each axis by its own factor, while RATIO_X and RATIO_Y apply one
		// factor to both axes and keep the aspect ratio; any other value leaves the scale
		// unchanged.
		if (nRatio == RATIO_XY)
		{
			node.setScaleX(g_fScaleX);
			node.setScaleY(g_fScaleY);
		}
		else if (nRatio == RATIO_X)
		{
			node.setScale(g_fScaleX);
		}
		else if (nRatio == RATIO_Y)
		{
			node.setScale(g_fScaleY);
		}
	}
	
	public static CCSprite newSprite (String sName, float x, float y, CCNode target, int zOrder, int nRatio)
	{
		CCSprite sprite = CCSprite.sprite(sName + ".png");
		setScale(sprite, nRatio);
		sprite.setPosition(x, y);
		target.addChild(sprite, zOrder);
		return sprite;
	}

	public static CCMenuItemImage newButton(String btnName, float x, float y, CCNode target, String selector, boolean isOneImage, int nRatio)
	{
		CCMenuItemImage item;
		// With one image, the same file serves both the normal and pressed states, so "back" gives
		// btn/btn_back.png; otherwise separate _u and _d files are used.
		if (isOneImage) item = CCMenuItemImage.item("btn/btn_" + btnName + ".png", "btn/btn_" + btnName + ".png", target, selector);
		else item = CCMenuItemImage.item("btn/btn_" + btnName + "_u.png", "btn/btn_" + btnName + "_d.png", target, selector);
		setScale(item, nRatio);
        item.setPosition(x,y);
        return item;
	}
	
	public static CCMenuItemToggle newToggleButton(String btnName, float x, float y, CCNode target, String selector, boolean isOneImage, int nRatio)
	{
		CCMenuItemImage itemOn, itemOff;
        if (isOneImage)
        {
            itemOn = CCMenuItemImage.item("btn/btn_" + btnName + "on.png", "btn/btn_" + btnName + "on.png");
            itemOff = CCMenuItemImage.item("btn/btn_" + btnName + "off.png", "btn/btn_" + btnName + "off.png");
        }
        else
        {
            itemOn = CCMenuItemImage.item("btn/btn_" + btnName + "on_u.png", "btn/btn_" + btnName + "on_d.png");
            itemOff = CCMenuItemImage.item("btn/btn_" + btnName + "off_u.png", "btn/btn_" + btnName + "off_d.png");
        }
        // itemOn is passed first, so the toggle starts in its on state.
        CCMenuItemToggle item= CCMenuItemToggle.item(target, selector, itemOn, itemOff);        
        setScale(item, nRatio);
        item.setPosition(x,y);

        return item;
	}
	
	public static CCAnimation newAnimation(String sName, int nStartNum, int nFrameNum, boolean isAscending, float fDelayPerUnit)
	{
		CCAnimation aniFrame = CCAnimation.animation("", fDelayPerUnit);
		
		if (isAscending)
		{
			for (int i = nStartNum; i < (nStartNum + nFrameNum); i ++)
			{
				// Frame numbers are zero-padded to four digits only for 0 to 99: "walk" with 7
				// gives walk0007.png and with 12 gives walk0012.png, while numbers from 100 up get
				// five digits.
				if (i < 10) aniFrame.addFrame(sName + "000" + String.valueOf(i) + ".png");
				else aniFrame.addFrame(sName + "00" + String.valueOf(i) + ".png");
			}
		}
		else
		{
			// Adds the same frame files as the ascending branch, but from the last frame to the
			// first.
			for (int i = (nStartNum + nFrameNum - 1); i >= nStartNum; i --)
			{
				if (i < 10) aniFrame.addFrame(sName + "000" + String.valueOf(i) + ".png");
				else aniFrame.addFrame(sName + "00" + String.valueOf(i) + ".png");
			}
		}
		return aniFrame;
	}
	
	public static CCSpriteFrame getSpriteFromAnimation(CCAnimation ani, int index)
	{
		// index must fall inside the animation's frame list.
		return ani.frames().get(index);
	}
	
	//// in app billing ///////
	public static final String PREFS = "Game_info";
	public static String PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	public static String SKU_COIN25 = "coin25";
	public static String SKU_COIN100 = "coin100";
	public static String SKU_COIN500 = "coin500";
	public static String SKU_COIN1500 = "coin1500";
	public static String SKU_INGAMECOIN = "ingamecoin25";
	public static String SKU_NOADS = "noads";
	public static String SKU_GIRL = "girl";
	public static String SKU_BOY = "boy";
	
	/**
	 * Controls both showAds and showBanner.
	 */
	public static boolean g_bNoAdsBuy = false;
	
	public static boolean[] g_bGirlsBuy = {false, false, false, false};
	/**
	 * Boys start as owned and girls do not; once saved data exists, loadGameInfo sets any missing
	 * key to false in both arrays.
	 */
	public static boolean[] g_bBoysBuy = {true, true, true, true};
	/////////////////////// ads //////////////////
	public static void showAds ()
	{		
		if (!g_bNoAdsBuy)
		{
			g_activityMain.cb.showInterstitial();
			AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		}
	}
	public static void showBanner ()
	{
		// View visibility is changed on the UI thread, as Android requires.
		g_activityMain.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (g_bNoAdsBuy)
				{
					if (g_activityMain.banner != null) g_activityMain.banner.setVisibility(View.GONE);
				}
				else
				{
					if (g_activityMain.banner != null) g_activityMain.banner.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public static void hideBanner ()
	{
		g_activityMain.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Hides the banner whether or not no-ads was bought.
				if (g_activityMain.banner != null) g_activityMain.banner.setVisibility(View.GONE);
			}
		});
	}
}
