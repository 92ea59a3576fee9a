/*
 * Runs one round of the kissing game as a cocos2d layer. Holding a touch plays a lean-in animation
 * and then a looping kiss, while a 0.05 s timer (onTimer) moves both Friends objects, drains the
 * meter when idle, and refills it and counts kisses while kissing. If a Friends object reports
 * m_bIsShow during a kiss and the invisible power-up is off, setAngry takes a tenth of the meter
 * and returns both characters to their idle loops. Power-up buttons spend counts held in
 * GC.g_nPowerUp and start a five-second radial timer whose end callback is looked up by name.
 * Pause, buy-more and game over each stop the timer by unscheduling every selector and show their
 * own panel; resume and start reschedule it, and an empty meter ends the round with saved results.
 */
package org.belnovik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCProgressFromTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4F;

public class GameScene extends CCLayer {
	
	/**
	 * Meter capacity in timer ticks: at one tick per 0.05 s, 2400 ticks is 120 s of kissing to
	 * fill from empty, or 120 s of idling to drain from full.
	 */
	final int TOTAL_TIME = 40 * 60;
	final float KISS_METER = 1.0f;

	CCSprite m_sBoy, m_sGirl;
	CCSprite[] m_sSpeech = new CCSprite[2];
	CCProgressTimer m_sBar;
	
	/**
	 * Ticks spent in the current kiss since the last counted kiss; it is reset to zero on every
	 * tick outside a kiss, so an interrupted kiss earns nothing.
	 */
	int		m_nCnt;
	/**
	 * Meter level in ticks, kept within 0..TOTAL_TIME; the bar shows it as
	 * 100*m_fCurTime/TOTAL_TIME percent.
	 */
	float 	m_fCurTime;
	CCLabel[] m_lblSpeech = new CCLabel[2];
	
	CCMenuItemImage[] m_iPU = new CCMenuItemImage[GC.PU_CNT];
	CCSprite[] m_sRed = new CCSprite[GC.PU_CNT];
	CCLabel[] m_lblPUCnt = new CCLabel[GC.PU_CNT];
	CCProgressTimer[] m_sPUTimer = new CCProgressTimer[GC.PU_CNT];
	/**
	 * One flag per power-up slot, true from activation until its endPU callback; while a flag is
	 * set, that slot cannot be used again.
	 */
	boolean[] m_bInPower = new boolean[GC.PU_CNT];
	
	CCMenuItemImage m_iMenu, m_iPause;
	CCMenuItemToggle m_iSound, m_iMusic;
	CCMenuItemImage m_iResume, m_iBuyMore;
	CCMenu	m_mMain, m_mPauseMenu, m_mOverMenu;
	
	CCSprite	m_sPauseBack, m_sGameOverBack;
	CCMenuItemImage		m_iORetry, m_iOMenu;
	
	CCMenuItemImage m_iBMStart, m_iBMGetMore;
	CCMenuItemImage[] m_iSub = new CCMenuItemImage[GC.PU_CNT], m_iAdd = new CCMenuItemImage[GC.PU_CNT];
	CCLabel[] m_lblBMPUCnt = new CCLabel[GC.PU_CNT];
	CCLabel m_lblCoinCnt;
	
	CCParticleSystem m_paHearts;
	CCLayer m_lBuyMore;
	
	Friends m_fBoy, m_fGirl;
	
	int		m_nKissCnt;
	CCLabel	m_lblKissCnt;
	
	/**
	 * True only while the looping kiss animation runs (set in setKiss); it is cleared on touch
	 * end, when the pair is caught, and in setAngry.
	 */
	boolean m_bInKiss;
	
	public GameScene() {
		super ();
		GB.showBanner();
		
		// Other code can reach the running layer through this reference; onExit sets it back to
		// null.
		GB.g_layerGame = this;
		setIsTouchEnabled(true);		
		
		m_bInKiss = false;
		m_nKissCnt = 0;
		
		// Animations must be built before createPlayer, because setBoyNormal and setGirlNormal
		// read them from the GC arrays.
		loadAnimation();		
		GB.newSprite("mainback" + String.valueOf(GC.getRelation()+1), GB.g_fSW/2.0f, GB.g_fSH/2.0f, this, -1, GB.RATIO_XY);
		GB.newSprite("meterbarback", GB.getX(13), GB.getY(320), this, 2, GB.RATIO_XY);
		
		createProgress();
		createBtn();		
		createPlayer();
		createBuyMore();
		createFriend();
		createPowerUp();		
		createPauseNOver();		
		createHeart();

		m_lblKissCnt = CCLabel.makeLabel("0", "Arial", GB.g_fScaleX*20.0f);
		m_lblKissCnt.setPosition(GB.getX(120), GB.getY(80));
		addChild(m_lblKissCnt, 2);
		
		CCLabel lblKisses = CCLabel.makeLabel("KISSES", "Arial", GB.g_fScaleX*20.0f);
		lblKisses.setPosition(GB.getX(120), GB.getY(40));
		addChild(lblKisses, 2);		
		
		// Scheduled last, because onTimer touches the bar, the Friends objects and the labels
		// created above.
		schedule("onTimer", 0.05f);
	}
	
	/**
	 * Builds the selected boy's and girl's animations into GC arrays indexed by selection. A set
	 * is rebuilt only when its first entry is null or has no frames, so a later round with the
	 * same selection reuses it.
	 */
	void loadAnimation() {

		float fInterval = 0.1f;
		
		if(GC.g_aniBNormal[GC.g_nSelBoy][0] == null || GC.g_aniBNormal[GC.g_nSelBoy][0].frames().size()==0) {
			GC.g_aniBNormal[GC.g_nSelBoy][0] = GB.newAnimation("boy" + String.valueOf(GC.g_nSelBoy+1)+"_1_", 1, 6, true, fInterval);
			GC.g_aniBNormal[GC.g_nSelBoy][1] = GB.newAnimation("boy" + String.valueOf(GC.g_nSelBoy+1)+"_2_", 1, 12, true, fInterval);
			GC.g_aniBNormal[GC.g_nSelBoy][2] = GB.newAnimation("boy" + String.valueOf(GC.g_nSelBoy+1)+"_3_", 1, 6, true, fInterval);
			GC.g_aniBKissGo[GC.g_nSelBoy] = GB.newAnimation("boy" + String.valueOf(GC.g_nSelBoy+1)+"_kiss", 1, 7, true, 0.05f);
			GC.g_aniBKiss[GC.g_nSelBoy] = GB.newAnimation("boy" + String.valueOf(GC.g_nSelBoy+1)+"_kiss", 8, 8, true, fInterval);				
		}
		
		if(GC.g_aniGNormal[GC.g_nSelGirl][0] == null || GC.g_aniGNormal[GC.g_nSelGirl][0].frames().size()==0) {
			GC.g_aniGNormal[GC.g_nSelGirl][0] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_1_", 1, 1, true, 2.0f);
			GC.g_aniGNormal[GC.g_nSelGirl][1] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_1_", 1, 12, true, fInterval);
			GC.g_aniGNormal[GC.g_nSelGirl][2] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_2_", 1, 8, true, fInterval);
			GC.g_aniGNormal[GC.g_nSelGirl][3] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_2_", 9, 6, true, fInterval);
			GC.g_aniGKissGo[GC.g_nSelGirl] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_kiss", 1, 7, true, 0.05f);
			GC.g_aniGKiss[GC.g_nSelGirl] = GB.newAnimation("gir" + String.valueOf(GC.g_nSelGirl+1)+"_kiss", 8, 8, true, fInterval);				
		}
		
	}
	
	/**
	 * Builds the hidden buy-more panel as a child layer at z 5, with one column per power-up
	 * spaced 240 units apart. Each column has a price label, a stock label and minus/plus buttons,
	 * and the panel also has start and get-more buttons; every button routes to onBuyMore.
	 */
	void createBuyMore() {
		
		m_lBuyMore = CCLayer.node();
		addChild(m_lBuyMore, 5);
		
		GB.newSprite("panelback", GB.g_fSW/2.0f, GB.g_fSH/2.0f, m_lBuyMore, 0, GB.RATIO_XY);
		GB.newSprite("titlepower", GB.getX(460), GB.getY(84), m_lBuyMore, 0, GB.RATIO_XY);
		GB.newSprite("pcoin", GB.getX(610), GB.getY(165), m_lBuyMore, 1, GB.RATIO_XY);
		for(int i=0;i<GC.PU_CNT;i++)
			GB.newSprite("btn/btn_pu"+String.valueOf(i+1), GB.getX(i*240+240), GB.getY(320), m_lBuyMore, 1, GB.RATIO_XY);

		m_iBMStart = GB.newButton("pstart", GB.getX(480), GB.getY(556), this, "onBuyMore", true, GB.RATIO_XY);
		m_iBMGetMore = GB.newButton("pgetmore", GB.getX(760), GB.getY(167), this, "onBuyMore", true, GB.RATIO_XY);
		
		for(int i=0;i<GC.PU_CNT;i++) {
			m_iSub[i] = GB.newButton("isub", GB.getX(i*240+170), GB.getY(461), this, "onBuyMore", true, GB.RATIO_XY);
			m_iAdd[i] = GB.newButton("iadd", GB.getX(i*240+310), GB.getY(461), this, "onBuyMore", true, GB.RATIO_XY);
		}

		// The menu names slots 0 to 2 explicitly, so a different GC.PU_CNT needs this list changed
		// as well.
		CCMenu menu = CCMenu.menu(m_iBMStart,m_iBMGetMore,m_iSub[0],m_iAdd[0],m_iSub[1],m_iAdd[1],m_iSub[2],m_iAdd[2]);		
		menu.setPosition(0, 0);
		m_lBuyMore.addChild(menu, 1);
				
		for(int i=0;i<GC.PU_CNT;i++) {
			CCLabel lblPrice = CCLabel.makeLabel( String.valueOf(GC.g_nPUPrice[i]), "Arial", 15.0f*GB.g_fScaleX);
			lblPrice.setPosition(GB.getX(i*240+185), GB.getY(260));
			lblPrice.setColor(ccColor3B.ccWHITE);
			m_lBuyMore.addChild(lblPrice, 2);

			m_lblBMPUCnt[i] = CCLabel.makeLabel( String.valueOf(GC.g_nPowerUp[i]), "Arial", 28.0f*GB.g_fScaleX);
			m_lblBMPUCnt[i].setPosition(GB.getX(i*240+240), GB.getY(440));
			m_lblBMPUCnt[i].setColor(ccColor3B.ccORANGE);
			m_lBuyMore.addChild(m_lblBMPUCnt[i], 2);
		}

		// Anchored at its right edge, so longer counts grow leftwards away from the coin icon at x
		// 610.
		m_lblCoinCnt = CCLabel.makeLabel("You Have : " + String.valueOf(GC.g_nCoinCnt), "Arial", 20.0f);
		m_lblCoinCnt.setScaleX(GB.g_fScaleX);
		m_lblCoinCnt.setScaleY(GB.g_fScaleY);
		m_lblCoinCnt.setPosition(GB.getX(590), GB.getY(165));
		m_lblCoinCnt.setAnchorPoint(CGPoint.ccp(1.0f, 0.5f));
		m_lblCoinCnt.setColor(ccColor3B.ccc3(8, 77, 74));
		m_lBuyMore.addChild(m_lblCoinCnt, 2);
		
		m_lBuyMore.setVisible(false);
	}
	
	void createProgress() {
		
		// the meter starts half full
		m_fCurTime = TOTAL_TIME / 2;
		m_sBar = CCProgressTimer.progress("meterbar.png");
		m_sBar.setType(CCProgressTimer.kCCProgressTimerTypeVerticalBarBT);
		m_sBar.setScaleX(GB.g_fScaleX);
		m_sBar.setScaleY(GB.g_fScaleY);
		m_sBar.setPosition(GB.getX(13), GB.getY(320));		
		addChild(m_sBar, 2);		
		
		// With m_fCurTime at 1200 of 2400 ticks, the bar opens at 50 percent.
		m_sBar.setPercentage(100*m_fCurTime/TOTAL_TIME);		
	}
	
	void createPlayer() {
		m_sBoy = GB.newSprite("boy"+String.valueOf(GC.g_nSelBoy+1)+"_1_0001", GB.getX(500), GB.getY(430), this, 1, GB.RATIO_XY);
		m_sGirl = GB.newSprite("gir"+String.valueOf(GC.g_nSelGirl+1)+"_1_0001", GB.getX(340), GB.getY(435), this, 2, GB.RATIO_XY);
		
		// Both axes use the X scale so the characters keep their aspect ratio, drawn 1.25 times
		// larger than the other art.
		m_sBoy.setScaleX(GB.g_fScaleX*1.25f);
		m_sBoy.setScaleY(GB.g_fScaleX*1.25f);
		m_sGirl.setScaleX(GB.g_fScaleX*1.25f);
		m_sGirl.setScaleY(GB.g_fScaleX*1.25f);
		
		setBoyNormal();
		setGirlNormal();
		
		// Index 0 is the boy's bubble and 1 is the girl's, matching showBoySay and showGirlSay;
		// both start transparent and are faded in only by the idle loops.
		m_sSpeech[0] = GB.newSprite("sayback", GB.getX(670), GB.getY(370), this, 1, GB.RATIO_Y);
		m_sSpeech[1] = GB.newSprite("sayback", GB.getX(160), GB.getY(370), this, 2, GB.RATIO_Y);
		
		for(int i=0;i<2;i++) {
		
			// Math.random()*4 truncates to 0..3, so each row of GC.g_sTalk needs at least four
			// lines.
			m_lblSpeech[i] = CCLabel.makeLabel(GC.g_sTalk[i][(int)(Math.random()*4)], CGSize.make(85*GB.g_fScaleX, 65*GB.g_fScaleY), CCLabel.TextAlignment.CENTER, "Arial", 12.0f*GB.g_fScaleX);
			m_lblSpeech[i].setPosition(m_sSpeech[i].getPosition());
			m_lblSpeech[i].setColor(ccColor3B.ccBLUE);
			addChild(m_lblSpeech[i], i+2);
			m_sSpeech[i].setOpacity(0);
			m_lblSpeech[i].setOpacity(0);
		}
	}
	
	void createFriend() {
		m_fBoy = new Friends(GC.G_BOY);
		m_fGirl = new Friends(GC.G_GIRL);		
		addChild(m_fBoy, 0);
		addChild(m_fGirl, 0);
	}
	
	/**
	 * Replaces whatever the boy is running with an endless idle cycle: clip 0 forward and back,
	 * show his bubble, clip 1, hide it, then clip 2 forward and back. stopAllActions also cancels
	 * a pending lean-in, whose end would otherwise call setKiss.
	 */
	void setBoyNormal() {
		
		m_sBoy.stopAllActions();
	
		CCAnimate aniNormal1 = CCAnimate.action(GC.g_aniBNormal[GC.g_nSelBoy][0]);
		CCAnimate aniNormal2 = CCAnimate.action(GC.g_aniBNormal[GC.g_nSelBoy][1]);
		CCAnimate aniNormal3 = CCAnimate.action(GC.g_aniBNormal[GC.g_nSelBoy][2]);
		
		CCCallFunc actShowSay = CCCallFunc.action( this, "showBoySay");
		CCCallFunc actHideSay = CCCallFunc.action( this, "hideBoySay");

		
		CCRepeatForever actNormal = CCRepeatForever.action(CCSequence.actions(aniNormal1, aniNormal1.reverse(),actShowSay,aniNormal2,actHideSay,aniNormal3,aniNormal3.reverse()));

		m_sBoy.runAction(actNormal);
	}
	
	/**
	 * The girl's idle cycle plays clips 1, 2 and 3, keeps her bubble up while clip 0 plays, then
	 * hides it, and repeats forever.
	 */
	void setGirlNormal() {

		m_sGirl.stopAllActions();
		
		CCAnimate aniNormal0 = CCAnimate.action(GC.g_aniGNormal[GC.g_nSelGirl][0]);
		CCAnimate aniNormal1 = CCAnimate.action(GC.g_aniGNormal[GC.g_nSelGirl][1]);
		CCAnimate aniNormal2 = CCAnimate.action(GC.g_aniGNormal[GC.g_nSelGirl][2]);
		CCAnimate aniNormal3 = CCAnimate.action(GC.g_aniGNormal[GC.g_nSelGirl][3]);

		CCCallFunc actShowSay = CCCallFunc.action( this, "showGirlSay");
		CCCallFunc actHideSay = CCCallFunc.action( this, "hideGirlSay");
						
		CCRepeatForever actNormal = CCRepeatForever.action(CCSequence.actions(aniNormal1,aniNormal2,aniNormal3,actShowSay,aniNormal0,actHideSay));
		m_sGirl.runAction(actNormal);
		
	}
	
	/**
	 * Only the boy's lean-in sequence ends with setKiss, so the kiss starts when his clip
	 * finishes. A touch released earlier cancels it, because setBoyNormal stops that sequence.
	 */
	void goKiss() {		
		
		m_sBoy.stopAllActions();
		m_sGirl.stopAllActions();
		
		CCAnimate aniBKissGo = CCAnimate.action(GC.g_aniBKissGo[GC.g_nSelBoy]);
		CCAnimate aniGKissGo = CCAnimate.action(GC.g_aniGKissGo[GC.g_nSelGirl]);

		m_sBoy.runAction(CCSequence.actions(aniBKissGo, CCCallFunc.action(this, "setKiss")));
		m_sGirl.runAction(aniGKissGo);
	}
	
	public void setKiss() {	

		// Caught when any Friends object is showing and the invisible power-up is off: both
		// bubbles fade, the meter loses a tenth and the idle loops resume.
		if(!m_bInPower[GC.PU_INVISIBLE] && (m_fBoy.m_bIsShow || m_fGirl.m_bIsShow)) {
			// caught by a friend
			showSpeech(0, false);
			showSpeech(1, false);
			setAngry();
			
			m_bInKiss = false;
			
		} else {
			
			m_bInKiss = true;
			// The emitter stays stopped between kisses and is restarted only if it is not already
			// emitting.
			if(!m_paHearts.getActive())	m_paHearts.resetSystem();
			
			m_sBoy.stopAllActions();
			m_sGirl.stopAllActions();
			
			CCAnimate aniBKiss = CCAnimate.action(GC.g_aniBKiss[GC.g_nSelBoy]);
			CCAnimate aniGKiss = CCAnimate.action(GC.g_aniGKiss[GC.g_nSelGirl]);
			
			CCCallFunc actSnd = CCCallFunc.action( this, "kissSound");
			
			// The kissSound call is spawned alongside the boy's clip, so the effect plays once at
			// the start of every loop.
			m_sBoy.runAction(CCRepeatForever.action(CCSequence.actions(CCSpawn.actions(actSnd,aniBKiss), aniBKiss.reverse())));
			m_sGirl.runAction(CCRepeatForever.action(CCSequence.actions(aniGKiss, aniGKiss.reverse())));
		}
	}
	
	void createHeart() {
		
		m_paHearts = CCParticleFlower.node();

		m_paHearts.setTexture(CCTextureCache.sharedTextureCache().addImage("heart.png"));
		// duration
		m_paHearts.setDuration(-1);

		// gravity
		m_paHearts.setGravity(CGPoint.ccp(0,0));
		
		m_paHearts.setEmitterMode(0);

		// speed of particles
		m_paHearts.setSpeed(160);
		m_paHearts.setSpeedVar(20);

		// radial
		m_paHearts.setRadialAccel(-120);
		m_paHearts.setRadialAccelVar(0);

		// tagential
		m_paHearts.setTangentialAccel(30);
		m_paHearts.setTangentialAccelVar(0);
		
		// emitter position
		m_paHearts.setAngle(90.0f);
		// A 360-degree angle variance with zero position variance sends hearts in every direction
		// from a single point.
		m_paHearts.setAngleVar(360);
		m_paHearts.setPosition(GB.getX(410), GB.getY(310));
		m_paHearts.setPosVar(CGPoint.ccp(0, 0));
		
		// life of particles
		m_paHearts.setLife(4);
		m_paHearts.setLifeVar(1);
		
		m_paHearts.setStartSpin(360);
		m_paHearts.setStartSpinVar(360);
		m_paHearts.setEndSpin(360);
		m_paHearts.setEndSpinVar(360);

		// color of particles
		m_paHearts.setStartColor(new ccColor4F(1.0f, 1.0f, 1.0f, 1.0f));
		m_paHearts.setStartColorVar(new ccColor4F(0.0f, 0.0f, 0.0f, 1.0f));
		m_paHearts.setEndColor(new ccColor4F(1.0f, 1.0f, 1.0f, 1.0f));
		m_paHearts.setEndColorVar(new ccColor4F(0.0f, 0.0f, 0.0f, 1.0f));
		
		// size, in pixels
		m_paHearts.setStartSize(10.0f*GB.g_fScaleX);
		m_paHearts.setStartSizeVar(5.0f*GB.g_fScaleX);
		m_paHearts.setEndSize(-1);


		// emits per second
		m_paHearts.setEmissionRate(12.0f);

		// additive
		m_paHearts.setBlendAdditive(true);
		
		// The emitter is not removed when stopped, so resetSystem can restart it for each kiss;
		// stopSystem keeps it silent until the first kiss.
		m_paHearts.setAutoRemoveOnFinish(false);
		m_paHearts.stopSystem();
		addChild(m_paHearts, 4);
	}
	
	/**
	 * Clears the buy-more layer's children, then actions, timers and all children with cleanup,
	 * then the shared sprite-frame cache and the global layer reference, before calling the base
	 * onExit.
	 */
	public void onExit() {

		m_lBuyMore.removeAllChildren(true);
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);		
		m_lBuyMore = null;		
		
		CCSpriteFrameCache.sharedSpriteFrameCache().purgeSharedSpriteFrameCache();
		GB.g_layerGame = null;
		
		super.onExit();
	}
	
	void createBtn() {
		m_iPause = GB.newButton("pause", GB.getX(920), GB.getY(40), this, "onMenuAction", true, GB.RATIO_XY);
		m_iBuyMore = GB.newButton("buymore", GB.getX(800), GB.getY(40), this, "onMenuAction", true, GB.RATIO_XY);
		
		for(int i=0;i<GC.PU_CNT;i++)
			m_iPU[i] = GB.newButton("powerup"+String.valueOf(i+1), GB.getX(i*90+70), GB.getY(580), this, "onMenuAction", true, GB.RATIO_XY);
		
		// As in the buy-more panel, power-up slots 0 to 2 are listed by hand.
		m_mMain = CCMenu.menu(m_iPause, m_iBuyMore,m_iPU[0],m_iPU[1],m_iPU[2]);		
		m_mMain.setPosition(0, 0);
		addChild(m_mMain, 3);
	}
	
	void createPauseNOver() {
		m_sPauseBack = GB.newSprite("panelpaused", GB.getX(484), GB.getY(320), this, 4, GB.RATIO_XY);
		
		m_iSound = GB.newToggleButton("sound", GB.getX(448), GB.getY(222), this, "onPauseNOverAction", true, GB.RATIO_XY);
		m_iMusic = GB.newToggleButton("music", GB.getX(518), GB.getY(222), this, "onPauseNOverAction", true, GB.RATIO_XY);
		
		m_iResume = GB.newButton("resume", GB.getX(484), GB.getY(342), this, "onPauseNOverAction", true, GB.RATIO_XY);
		m_iMenu = GB.newButton("menu", GB.getX(484), GB.getY(424), this, "onPauseNOverAction", true, GB.RATIO_XY);
		
		m_mPauseMenu = CCMenu.menu(m_iSound, m_iMusic, m_iResume, m_iMenu);
		m_mPauseMenu.setPosition(0, 0);
		addChild(m_mPauseMenu, 5);		
		
		m_sPauseBack.setVisible(false);
		m_mPauseMenu.setVisible(false);
		
		// Toggle index 1 means muted, matching onPauseNOverAction, so the toggles open in the
		// saved state.
		m_iSound.setSelectedIndex(GC.g_bSoundMute?1:0);
		m_iMusic.setSelectedIndex(GC.g_bMusicMute?1:0);
		
		m_sGameOverBack = GB.newSprite("panelgameover", GB.getX(485), GB.getY(320), this, 4, GB.RATIO_XY);
		m_iORetry = GB.newButton("oretry", GB.getX(705), GB.getY(343), this, "onPauseNOverAction", true, GB.RATIO_XY);
		m_iOMenu = GB.newButton("omenu", GB.getX(705), GB.getY(434), this, "onPauseNOverAction", true, GB.RATIO_XY);
		
		m_mOverMenu = CCMenu.menu(m_iORetry, m_iOMenu);
		m_mOverMenu.setPosition(0, 0);
		addChild(m_mOverMenu, 5);
		
		m_sGameOverBack.setVisible(false);
		m_mOverMenu.setVisible(false);
	}
	
	/**
	 * Each slot gets a radial mask over its button at 0 percent, so nothing covers it until
	 * activation, plus a red badge showing the stock count.
	 */
	void createPowerUp() {
		
		for(int i=0;i<GC.PU_CNT;i++) {
			m_sPUTimer[i] = CCProgressTimer.progress("powerupmask.png");
			m_sPUTimer[i].setType(CCProgressTimer.kCCProgressTimerTypeRadialCCW);
			m_sPUTimer[i].setPosition(GB.getX(i*90+70), GB.getY(580));
			m_sPUTimer[i].setScaleX(GB.g_fScaleX);	m_sPUTimer[i].setScaleY(GB.g_fScaleY);
			addChild(m_sPUTimer[i], 4);
			m_sPUTimer[i].setPercentage(0.0f);
			
			m_sRed[i] = GB.newSprite("cntred", GB.getX(i*90+90), GB.getY(600), this, 4, GB.RATIO_XY);
			m_lblPUCnt[i] = CCLabel.makeLabel(String.valueOf(GC.g_nPowerUp[i]), "Arial", 15.0f*GB.g_fScaleX);
			m_lblPUCnt[i].setPosition(m_sRed[i].getPosition());
			addChild(m_lblPUCnt[i], 5);
			
			m_bInPower[i] = false;
		}
	}
	
	public void setAngry() {		
		
		m_bInKiss = false;
		
		setGirlNormal();
		setBoyNormal();
		
		if(m_paHearts.getActive()) m_paHearts.stopSystem();
				
		// The penalty is an integer tenth of TOTAL_TIME, 240 ticks or 12 s of idling; from 100 the
		// meter clamps to 0, and the next onTimer tick ends the round.
		m_fCurTime -= TOTAL_TIME/10;		
		if(m_fCurTime<0)	m_fCurTime = 0;
		
		m_sBar.setPercentage(100*m_fCurTime/TOTAL_TIME);
		
		// Only Friends objects currently showing are told to react.
		if(m_fGirl.m_bIsShow)	m_fGirl.setAngry();
		if(m_fBoy.m_bIsShow)	m_fBoy.setAngry();
	}
	
	/**
	 * Running fades are stopped first so an older fade cannot finish after the new one; showing a
	 * bubble also draws a fresh random line from row nType.
	 */
	void showSpeech(int nType, boolean isShow) {
		
		m_sSpeech[nType].stopAllActions();
		m_lblSpeech[nType].stopAllActions();
		
		if(isShow) {
			
			m_lblSpeech[nType].setString(GC.g_sTalk[nType][(int)(Math.random()*4)]);
			
			m_sSpeech[nType].runAction(CCFadeIn.action(0.3f));
			m_lblSpeech[nType].runAction(CCFadeIn.action(0.3f));
			
		}else {
			
			m_sSpeech[nType].runAction(CCFadeOut.action(0.3f));
			m_lblSpeech[nType].runAction(CCFadeOut.action(0.3f));		
		}		
	}

	public void onTimer (float dt) {
		
		// Checked before this tick's update, so the round ends on the tick after the meter reaches
		// zero.
		if(m_fCurTime<=0) {
			
			setIsTouchEnabled(false);
			unscheduleAllSelectors();
			
			m_sGameOverBack.setVisible(true);
			m_mMain.setIsTouchEnabled(false);
			m_mOverMenu.setVisible(true);
						
			// This round's kisses are added to the running total and may raise the best score
			// before createGameResult saves and shows them.
			GC.g_nKissTotal += m_nKissCnt;
			if(GC.g_nKissMax < m_nKissCnt)	GC.g_nKissMax = m_nKissCnt;
			
			createGameResult();
			
		}else {
			
			// Friends objects move on every tick, kissing or not, using the current kiss count and
			// the slow-others flag.
			m_fBoy.moveVehicle(m_nKissCnt, m_bInPower[GC.PU_SLOWOTHER]);
			m_fGirl.moveVehicle(m_nKissCnt, m_bInPower[GC.PU_SLOWOTHER]);
			
			if(!m_bInKiss) {
			
				// The idle drain is one unit per tick, so a half meter (1200) empties in 60 s
				// without kissing.
				m_fCurTime--;
				m_nCnt = 0;
				
			}else {
				
				// Being seen mid-kiss is checked on every tick, not only once in setKiss.
				if(!m_bInPower[GC.PU_INVISIBLE] && (m_fBoy.m_bIsShow || m_fGirl.m_bIsShow))	setAngry();
				else {
					
					m_nCnt++;
					// && binds tighter than ||, so a kiss counts after 11 ticks (0.55 s), or after
					// 6 ticks (0.3 s) while fast-kiss is on.
					if(m_bInPower[GC.PU_FASTKISS] && m_nCnt>5 || m_nCnt>10) {
						m_nKissCnt++;
						m_nCnt = 0;
						m_lblKissCnt.setString(String.valueOf(m_nKissCnt));
					}
					// Kissing refills one unit per tick, capped at TOTAL_TIME.
					m_fCurTime++;
					if(m_fCurTime>TOTAL_TIME)	m_fCurTime = TOTAL_TIME;
				}
			}
			m_sBar.setPercentage(100*m_fCurTime/TOTAL_TIME);
		}
	}
	
	/**
	 * Saves first, then plays the game-over effect and lays the result labels over the panel at z
	 * 5: this round's kisses, coins, the best score and the total.
	 */
	void createGameResult() {
		
		GB.saveGameInfo();
		GB.hideBanner();
		
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.gameover);
		
		String sStatus = "status" + String.valueOf(GC.getRelation()+1);
		
		GB.newSprite(sStatus, GB.getX(450), GB.getY(190), this, 5, GB.RATIO_XY);
		
		CCLabel lblKiss = CCLabel.makeLabel(String.valueOf(m_nKissCnt), "Arial", 50.0f*GB.g_fScaleX);
		lblKiss.setPosition(GB.getX(300), GB.getY(400));
		lblKiss.setColor(ccColor3B.ccORANGE);
		addChild(lblKiss, 5);
		
		CCLabel lblCoin = CCLabel.makeLabel(String.valueOf(GC.g_nCoinCnt), "Arial", 15.0f*GB.g_fScaleX);
		lblCoin.setPosition(GB.getX(260), GB.getY(555));
		lblCoin.setColor(ccColor3B.ccORANGE);
		addChild(lblCoin, 5);
		
		CCLabel lblKissMax = CCLabel.makeLabel(String.valueOf(GC.g_nKissMax), "Arial", 15.0f*GB.g_fScaleX);
		lblKissMax.setPosition(GB.getX(580), GB.getY(555));
		lblKissMax.setColor(ccColor3B.ccORANGE);
		addChild(lblKissMax, 5);
		
		CCLabel lblKissTotal = CCLabel.makeLabel(String.valueOf(GC.g_nKissTotal), "Arial", 15.0f*GB.g_fScaleX);
		lblKissTotal.setPosition(GB.getX(840), GB.getY(555));
		lblKissTotal.setColor(ccColor3B.ccORANGE);
		addChild(lblKissTotal, 5);

		// raw resource id of the result music, offset by the current relation
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic1+GC.getRelation(), true);
	}
	
	public void onPauseNOverAction (Object sender) {
		if(sender == m_iSound) {
			// Index 0 is sound on (volume 1) and index 1 is muted (volume 0); the flag is read
			// again when the toggles are next created.
			if(m_iSound.selectedIndex() == 0) {
				GC.g_bSoundMute = false;
				SoundEngine.sharedEngine().setEffectsVolume(1.0f);
			} else if(m_iSound.selectedIndex() == 1) {	
				GC.g_bSoundMute = true;
				SoundEngine.sharedEngine().setEffectsVolume(0.0f);
			}
			
		} else if(sender == m_iMusic) {
			if(m_iMusic.selectedIndex() == 0) {
				GC.g_bMusicMute = false;
				SoundEngine.sharedEngine().setSoundVolume(1.0f);
			} else if(m_iMusic.selectedIndex() == 1) {	
				GC.g_bMusicMute = true;
				SoundEngine.sharedEngine().setSoundVolume(0.0f);
			}
			
		} else if(sender == m_iResume) {			
			// Undoes the pause: hides the panel, re-enables the main buttons and reschedules
			// onTimer at the same 0.05 s rate.
			m_sPauseBack.setVisible(false);
			m_mPauseMenu.setVisible(false);					
			m_mMain.setIsTouchEnabled(true);
			schedule("onTimer", 0.05f);
			
		} else if(sender == m_iMenu || sender == m_iOMenu) {
			CCScene scene = CCScene.node();
			scene.addChild( new MainScene(), -1 );

			CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, scene));
			
		} else if(sender == m_iORetry) {

			// Retry costs one coin, saved at once; with no coins the button does nothing.
			if(GC.g_nCoinCnt>0) {
				GC.g_nCoinCnt--;
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinplay);
				GB.saveGameInfo();
				
				CCScene scene = CCScene.node();
				scene.addChild( new SelectGirlScene(), -1 );

				CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
			}

		} 
	}
	
	public void onMenuAction (Object sender) {		
		
		if(sender == m_iPause) {
				m_sPauseBack.setVisible(true);
				m_mPauseMenu.setVisible(true);
				m_mMain.setIsTouchEnabled(false);
				// Unscheduling all selectors halts onTimer, so the meter freezes until resume.
				unscheduleAllSelectors();
		}
		
		if(sender == m_iBuyMore) {
			//Game Pause
			GB.hideBanner();
			unscheduleAllSelectors();
			// Refreshes the panel's stock labels before showing it, and returns early so the
			// power-up loop below is skipped.
			for(int i=0;i<GC.PU_CNT;i++) m_lblBMPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
			m_lBuyMore.setVisible(true);
			m_mMain.setIsTouchEnabled(false);
			return;
		}
		
		for(int i=0;i<GC.PU_CNT;i++)
			if(sender == m_iPU[i]) {
				// A slot activates only when it has stock left and is not already running.
				if(GC.g_nPowerUp[i]>0 && !m_bInPower[i]) {
					
					GC.g_nPowerUp[i]--;
					m_lblPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
					
					m_bInPower[i] = true;
					
					CCCallFunc act = CCCallFunc.action( this, "endPU"+String.valueOf(i));
					
					// Over 5 s the mask sweeps from 100 to 0 percent; then the callback built by
					// name, endPU0, endPU1 or endPU2, clears the flag, so each slot index needs a
					// matching endPUi method.
					CCProgressFromTo progress = CCProgressFromTo.action(5.0f, 100.0f, 0.0f);
					m_sPUTimer[i].runAction(CCSequence.actions(progress, act));
					
					// Invisible drops both characters to opacity 150 of 255 until endPowerUp
					// restores them.
					if(i==GC.PU_INVISIBLE) {
						m_sBoy.setOpacity(150);
						m_sGirl.setOpacity(150);
					}
				}			
				return;
			}			
	}

	
	public void onBuyMore (Object sender) {
		if(sender==m_iBMStart) {
			
			GB.showBanner();
			
			// Start closes the panel, copies stock counts to the in-game badges and restarts
			// onTimer.
			m_mMain.setIsTouchEnabled(true);
			m_lBuyMore.setVisible(false);
			for(int i=0;i<GC.PU_CNT;i++)
				m_lblPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));	
			
			schedule("onTimer", 0.05f);
			return;
		}
		
		if(sender==m_iBMGetMore) {
			alert("Are you sure want to buy 25 coins?");
			return;
		}
		
		// Minus refunds the slot's full price and plus charges it; for example, with a price of 5
		// and 12 coins, plus leaves 7 coins and minus gives the 5 back.
		for(int i=0;i<GC.PU_CNT;i++) {
			if(sender==m_iSub[i]) {
				if(GC.g_nPowerUp[i] > 0) {
					GC.g_nPowerUp[i]--;
					GC.g_nCoinCnt += GC.g_nPUPrice[i];
					m_lblBMPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
				}
				break;
			}
			else if(sender==m_iAdd[i]) {
				if(GC.g_nCoinCnt >= GC.g_nPUPrice[i]) {
					GC.g_nPowerUp[i]++;
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinpowerup);
					GC.g_nCoinCnt -= GC.g_nPUPrice[i];
					m_lblBMPUCnt[i].setString(String.valueOf(GC.g_nPowerUp[i]));
				}
				break;
			}
		}
		
		// Runs after every minus or plus press, whether or not a count changed, so the label
		// matches the coin count.
		m_lblCoinCnt.setString("You Have : " + String.valueOf(GC.g_nCoinCnt));
		
	}
	
	/**
	 * Opacity is restored only when invisible is no longer active, so ending another power-up
	 * leaves a running invisible effect untouched.
	 */
	void endPowerUp(int nIndex) {
		m_bInPower[nIndex] = false;
		
		if(!m_bInPower[GC.PU_INVISIBLE]) {
			m_sBoy.setOpacity(255);
			m_sGirl.setOpacity(255);
		}
	}
	
	void refreshCoin() {
		m_lblCoinCnt.setString("You Have : " + String.valueOf(GC.g_nCoinCnt));
	}
	
	/**
	 * Android dialogs must be built on the UI thread, so the work is posted through runOnUiThread
	 * rather than run on the calling thread; OK starts the purchase of GB.SKU_COIN25 and Cancel
	 * just closes the dialog.
	 */
	void alert(final String message) {
		
		GB.g_activityMain.runOnUiThread(new Runnable() {
				public void run() {
				    
					AlertDialog.Builder bld = new AlertDialog.Builder(GB.g_activityMain);
					bld.setMessage(message);
					bld.setNeutralButton("OK", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int which) {
							GB.g_activityMain.onClickItemtoBuy(GB.SKU_COIN25);
						}
					});
					bld.setNegativeButton("Cancel", null);
					bld.create().show();
				}
	    	});
	}
	
	/**
	 * Every touch start begins a lean-in, even if one is already running, since goKiss stops and
	 * restarts both animations.
	 */
	public boolean ccTouchesBegan (MotionEvent event) {
		goKiss();
		return super.ccTouchesBegan(event);
	}
	
	public boolean ccTouchesEnded (MotionEvent event) {
		// Releasing the touch ends the kiss and returns both characters to idle, whether or not
		// the kiss had started.
		m_bInKiss = false;
		
		setGirlNormal();
		setBoyNormal();
		
		if(m_paHearts.getActive()) m_paHearts.stopSystem();
		
		return super.ccTouchesEnded(event);
	}
	
	public void showBoySay() {showSpeech(0, true);}
	public void hideBoySay() {showSpeech(0, false);}
	public void showGirlSay() {showSpeech(1, true);}
	public void hideGirlSay() {showSpeech(1, false);}
	
	public void kissSound() {SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.kiss);}
	
	/**
	 * Named targets for the power-up timers' CCCallFunc: slot 0 ends fast-kiss, slot 1 ends
	 * slow-others and slot 2 ends invisible.
	 */
	public void endPU0() {endPowerUp(GC.PU_FASTKISS);}
	public void endPU1() {endPowerUp(GC.PU_SLOWOTHER);}
	public void endPU2() {endPowerUp(GC.PU_INVISIBLE);}
	
}
