/*
 * Power-up purchase screen shown before a game. Each of three slots has a price, a count, and
 * minus and plus buttons that move coins between GC.g_nCoinCnt and GC.g_nPowerUp at the prices in
 * GC.g_nPUPrice. Counts are reset with a refund every time the scene is built, so only the picks
 * made on this visit remain when onStart saves and opens GameScene. Back returns to
 * SelectBoyScene, Get More opens the coin shop, and tapping a power-up image opens AboutScene.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.ccColor3B;

public class PowerScene extends CCLayer {
	/**
	 * Parallel arrays indexed by slot; onAddSub finds the slot by matching the sender against
	 * m_iSub and m_iAdd.
	 */
	CCMenuItemImage[] m_iAdd = new CCMenuItemImage[GC.PU_CNT];
	CCMenuItemImage[] m_iSub = new CCMenuItemImage[GC.PU_CNT];
	CCLabel[] m_lblPUCnt = new CCLabel[GC.PU_CNT];
	CCLabel m_lblCoinCnt;
	
	public PowerScene(){
		GB.showAds();
		GB.hideBanner();
		// Power-up counts start at zero each time this scene is built; the coins spent on
		// those left over are given back.
		for (int i=0; i<GC.PU_CNT; i++){
			// Example: counts {2,0,1} with prices {5,10,20} return 2*5 + 1*20 = 30 coins before
			// the counts are zeroed.
			GC.g_nCoinCnt += GC.g_nPowerUp[i] * GC.g_nPUPrice[i];
			GC.g_nPowerUp[i] = 0;
		}
		
		GB.newSprite("mainback" + (GC.getRelation()+1), GB.g_fSW/2, GB.g_fSH/2, this, -1, GB.RATIO_XY);
		GB.newSprite("panelback", GB.g_fSW/2, GB.g_fSH/2, this, 0, GB.RATIO_XY);
		GB.newSprite("titlepower", GB.getX(460), GB.getY(84), this, 0, GB.RATIO_XY);
		GB.newSprite("pcoin", GB.getX(610), GB.getY(165), this, 1, GB.RATIO_XY);
		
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
		CCMenuItemImage[] iPowerup = new CCMenuItemImage[GC.PU_CNT];
		for (int i=0; i<GC.PU_CNT; i++){
			// Slot i is centred at x 240 + i*240 in design units: 240, 480 and 720.
			iPowerup[i] = GB.newButton("pu" + (i+1), GB.getX(240 + i*240), GB.getY(320), this, "onPowerUp", true, GB.RATIO_XY);
		}
		CCMenuItemImage iBack = GB.newButton("back", GB.getX(130), GB.getY(105), this, "onBack", true, GB.RATIO_XY);
		CCMenuItemImage iGetmore = GB.newButton("pgetmore", GB.getX(760), GB.getY(167), this, "onGetMore", true, GB.RATIO_XY);
		CCMenuItemImage iStart = GB.newButton("pstart", GB.getX(480), GB.getY(556), this, "onStart", true, GB.RATIO_XY);
		
		for (int i=0; i<GC.PU_CNT; i++){
			// Minus and plus sit 70 units either side of the slot centre, for example 170 and 310
			// for slot 0.
			m_iSub[i] = GB.newButton("isub", GB.getX(170 + i*240), GB.getY(461), this, "onAddSub", true, GB.RATIO_XY);
			m_iAdd[i] = GB.newButton("iadd", GB.getX(310 + i*240), GB.getY(461), this, "onAddSub", true, GB.RATIO_XY);
		}
		
		// The menu names slots 0 to 2 directly, so GC.PU_CNT must be at least 3 or these array
		// reads throw.
		CCMenu menu = CCMenu.menu(iPowerup[0], iPowerup[1], iPowerup[2], iGetmore, iStart, iBack, m_iSub[0], m_iAdd[0], m_iSub[1], m_iAdd[1], m_iSub[2], m_iAdd[2]);
		menu.setPosition(0, 0);
		addChild(menu, 1);
	}
	void createLabel(){
		for (int i=0; i<GC.PU_CNT; i++){
			CCLabel lblPrice = CCLabel.makeLabel(String.valueOf(GC.g_nPUPrice[i]), "Arial", 15.0f);
			lblPrice.setScale(GB.g_fScaleX);
			lblPrice.setPosition(GB.getX(185 + i*240), GB.getY(260));
			lblPrice.setColor(ccColor3B.ccWHITE);
			this.addChild(lblPrice, 2);
			
			m_lblPUCnt[i] = CCLabel.makeLabel(String.valueOf(GC.g_nPowerUp[i]), "Arial", 28.0f);
			m_lblPUCnt[i].setScale(GB.g_fScaleX);
			m_lblPUCnt[i].setPosition(GB.getX(240 + i*240), GB.getY(440));
			m_lblPUCnt[i].setColor(ccColor3B.ccORANGE);
			this.addChild(m_lblPUCnt[i], 2);
		}		
		m_lblCoinCnt = CCLabel.makeLabel("You Have : " + String.valueOf(GC.g_nCoinCnt), "Arial", 20.0f);
		m_lblCoinCnt.setScaleX(GB.g_fScaleX);
		m_lblCoinCnt.setScaleY(GB.g_fScaleY);
		m_lblCoinCnt.setPosition(GB.getX(590), GB.getY(165));
		// Right-anchored at 590 so the text ends just left of the coin icon at 610, whatever its
		// length.
		m_lblCoinCnt.setAnchorPoint(1, 0.5f);
		m_lblCoinCnt.setColor(ccColor3B.ccc3(8, 77, 74));
		this.addChild(m_lblCoinCnt, 2);
	}
	
	public void onBack(Object sender){
		CCScene scene = CCScene.node();
		scene.addChild(new SelectBoyScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
	}
	
	public void onGetMore(Object sender){
		GC.g_bIsFromMain = false;
		CCScene scene = CCScene.node();
		scene.addChild(new GetMoreScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
	}
	
	public void onStart(Object sender){
		// This is the only exit from the screen that saves.
		GB.saveGameInfo();
		
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
	}
	
	public void onPowerUp(Object sender){
		CCScene scene = CCScene.node();
		scene.addChild(new AboutScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));		
	}
	/**
	 * Example with 12 coins and a price of 5: plus gives count 1 and 7 coins, then count 2 and 2
	 * coins, then does nothing. Minus returns 5 per press until the count is 0. The loop stops at
	 * the first matching button.
	 */
	public void onAddSub(Object sender){
		for (int i=0; i<GC.PU_CNT; i++){
			if (sender == m_iSub[i]){
				if (GC.g_nPowerUp[i]>0){
					GC.g_nPowerUp[i]--;
					GC.g_nCoinCnt += GC.g_nPUPrice[i];
					m_lblPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
				}
				break;
			}
			else if (sender == m_iAdd[i]){
				if (GC.g_nCoinCnt >= GC.g_nPUPrice[i]){
					GC.g_nPowerUp[i]++;
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinpowerup);
					GC.g_nCoinCnt -= GC.g_nPUPrice[i];
					m_lblPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
				}
				break;
			}
		}
		// Redrawn after the loop in every case, even when the press changed nothing.
		m_lblCoinCnt.setString("You Have : " + String.valueOf(GC.g_nCoinCnt));
	}
}
