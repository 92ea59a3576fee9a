/*
 * Builds the title screen layer. It shows a background picked by the current relation level, the
 * two characters, a coin counter read from GC.g_nCoinCnt and a menu. Each button replaces the
 * running scene with a new one sliding in from the right: the tutorial or girl selection, the coin
 * shop, relation status or options. Starting a game spends one coin, and with no coins left it is
 * refused with a dialog whose OK path leads to the same coin shop as the Get More button.
 */
package org.belnovik;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.ccColor3B;

public class MainScene extends CCLayer
{	
	/**
	 * Kept as a field so onStart can redraw the count after spending a coin.
	 */
	CCLabel m_lblCoin;
	public MainScene(){
		GB.showAds();
		GB.showBanner();
		
		// Background images are numbered from 1 while GC.getRelation() counts from 0, so relation
		// 0 loads mainback1.
		GB.newSprite("mainback" + (GC.getRelation()+1), GB.g_fSW/2, GB.g_fSH/2, this, -1, GB.RATIO_XY);
		GB.newSprite("coin", GB.getX(820), GB.getY(140), this, 1, GB.RATIO_XY);
		GB.newSprite("title", GB.getX(480), GB.getY(58), this, 3, GB.RATIO_XY);
		CCSprite sBoy = GB.newSprite("boy1_1_0001", GB.getX(500), GB.getY(435), this, 1, GB.RATIO_XY);
		CCSprite sGirl = GB.newSprite("gir1_1_0001", GB.getX(340), GB.getY(435), this, 2, GB.RATIO_XY);
		// Both axes use the horizontal factor so the characters keep their shape; with
		// GB.g_fScaleX of 0.8 each ends up at 1.0.
		sBoy.setScaleX(1.25f * GB.g_fScaleX);
		sBoy.setScaleY(1.25f * GB.g_fScaleX);
		sGirl.setScaleX(1.25f * GB.g_fScaleX);
		sGirl.setScaleY(1.25f * GB.g_fScaleX);
		
		// background music resource chosen by the current relation level
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic1 + GC.getRelation(), true);
		
		createBtn();
		createLabel();
	}
	
	@Override
	public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		// Each handler name passed as a string matches a public method of this class that takes
		// one Object, so renaming a handler means changing the string too.
		CCMenuItemImage iStart = GB.newButton("start", GB.getX(765), GB.getY(400), this, "onStart", true, GB.RATIO_XY);
		CCMenuItemImage iGetMore = GB.newButton("getmore", GB.getX(855), GB.getY(285), this, "onGetMore", true, GB.RATIO_XY);
		CCMenuItemImage iStatus = GB.newButton("status", GB.getX(765), GB.getY(500), this, "onStatus", true, GB.RATIO_XY);
		CCMenuItemImage iOption = GB.newButton("option", GB.getX(60), GB.getY(60), this, "onOption", true, GB.RATIO_XY);
		GB.newButton("gamecenter", GB.getX(900), GB.getY(60), this, "onGameCenter", true, GB.RATIO_XY);
		CCMenuItemImage iMore = GB.newButton("more", GB.getX(95), GB.getY(580), this, "onMore", true, GB.RATIO_XY);
		CCMenu mMain = CCMenu.menu(iStart, iGetMore, iStatus, iOption, iMore);
		// The menu sits at the origin so the item positions act as layer coordinates.
		mMain.setPosition(0, 0);
		this.addChild(mMain, 1);
	}
	void createLabel(){
		m_lblCoin = CCLabel.makeLabel("x " + GC.g_nCoinCnt, "TrebuchetMS-Bold", 20.0f);
		m_lblCoin.setScale(GB.g_fScaleX);
		m_lblCoin.setPosition(GB.getX(845), GB.getY(140));
		// Left-anchored at x 845, just right of the coin sprite at 820, so longer counts grow away
		// from the icon.
		m_lblCoin.setAnchorPoint(0, 0.5f);
		m_lblCoin.setColor(ccColor3B.ccRED);
		this.addChild(m_lblCoin, 1);
	}
	
	public void onStart(Object sender){
		// The banner is hidden first; on the no-coin path it is shown again because the screen
		// stays.
		GB.hideBanner();
		if (GC.g_nCoinCnt > 0){
			// decrease one coin here
			GC.g_nCoinCnt--;
			
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinplay);
			// Runs after the decrement, so the reduced count is already in GC when GB.saveGameInfo
			// is called and before the scene changes.
			GB.saveGameInfo();
			
			m_lblCoin.setString("x " + GC.g_nCoinCnt);
			// GC.g_bTutorialOn, set by the options screen's tutorial toggle, decides whether play
			// begins with the tutorial or with girl selection.
			if (GC.g_bTutorialOn){
				CCScene scene = CCScene.node();
				scene.addChild(new TutorialScene(), -1);
				CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
			}
			else {
				CCScene scene = CCScene.node();
				scene.addChild(new SelectGirlScene(), -1);
				CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
			}
		}
		else{
			GB.showBanner();
			alert("No more coins. Do you want to get more?");
		}
	}
	public void onGetMore(Object sender){
		GB.hideBanner();
		// Marks the coin shop as entered from this screen; PowerScene sets the same flag false.
		GC.g_bIsFromMain = true;
		CCScene scene = CCScene.node();
		scene.addChild(new GetMoreScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
	}
	public void onStatus(Object sender){
		GB.hideBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new RelationScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
	}
	public void onOption(Object sender){
		GB.hideBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new OptionScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
	}
	public void onGameCenter(Object sender){
		
	}
	public void onMore(Object sender){
		GB.g_activityMain.showMoreApps();
		MainActivity.revmob.showPopup(CCDirector.sharedDirector().getActivity());
	}
	
	void alert(final String message)
	{
		// The Android dialog is built on the activity's UI thread, since menu handlers are not
		// guaranteed to run there.
		GB.g_activityMain.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder bld = new AlertDialog.Builder(GB.g_activityMain);
				bld.setMessage(message);
				bld.setNeutralButton("OK", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK goes to the coin shop exactly as the Get More button does; Cancel
						// just closes the dialog.
						onGetMore(null);
					}
				});
				bld.setNegativeButton("Cancel", null);
				bld.create().show();
			}
		});
	}
}
