/*
 * Drives one friend vehicle through repeated moveVehicle calls from outside. The vehicle enters
 * off-screen on a random side, slows 50 design units before its next planned stop and halts there.
 * setShow then runs a friend sequence whose callbacks onShow, onHide and endShow freeze
 * moveVehicle through m_bIsShow and later restart motion. setAngry can replace a visible show with
 * an angry sequence and fire. Once past the far edge, the vehicle re-enters with its stops
 * replanned from the kiss count.
 */
package org.belnovik;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleFire;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * A vehicle that crosses the screen, stops at each show position, and shows the friend talking or
 * angry. nType must be 0 or 1: m_nPos has two rows, and any other value leaves the animations
 * null.
 */
public class Friends extends CCSprite{
	public boolean m_bIsShow;
	float m_fSpeed;
	/**
	 * m_nShown counts the stops reached out of m_nShowCnt, and moveVehicle derives its next target
	 * from it.
	 */
	int m_nShown, m_nShowCnt;
	boolean m_bIsSlow, m_bIsAngry, m_bIsLeft;
	/**
	 * Stop x values in 960-wide design units, in ascending order; initShowFace fills at most 10 of
	 * them.
	 */
	int m_nShowPos[] = new int[10] ;
	int m_nPos[][] = {{-48,-4},{-2,-3}};
	
	int m_nType;
	
	CCLabel m_lblSpeech;
	
	CCAnimation m_aniVehicle;
	CCAnimation m_aniGoAngry;
	CCAnimation m_aniAngry;
	CCAnimation m_aniTalk;
	
	//others
	CCSprite m_sSpeech;
	CCSprite m_sFriend;
	CCParticleSystem m_paFire;
	
	public Friends (int nType)
	{
		m_nType = nType;
		// The label must exist before initPosition mirrors it, and the random index of 0 to 3
		// needs four entries in row nType + 2.
		m_lblSpeech = CCLabel.makeLabel(GC.g_sTalk[nType + 2][(int)(Math.random() * 4)], CGSize.make(85, 65), CCLabel.TextAlignment.CENTER, "Arial", 12);
		initPosition ();
		initShowFace (0);
		
		if (nType == GC.G_BOY)
		{
			m_aniVehicle = GC.g_aniLimo;
			m_aniGoAngry = GC.g_aniBFGoAngry;
			m_aniAngry = GC.g_aniBFAngry;
			m_aniTalk = GC.g_aniBFTalk;
		}
		else if (nType == GC.G_GIRL)
		{
			m_aniVehicle = GC.g_aniCar;
			m_aniGoAngry = GC.g_aniGFGoAngry;
			m_aniAngry = GC.g_aniGFAngry;
			m_aniTalk = GC.g_aniGFTalk;
		}
		setDisplayFrame(GB.getSpriteFromAnimation(m_aniVehicle, 0));	
		
		//create speech
		m_sSpeech = CCSprite.sprite("sayback.png");
		if (nType == GC.G_BOY) m_sSpeech.setPosition(- 30, 75);
		else m_sSpeech.setPosition(- 30, 100);
		m_sSpeech.setOpacity(0);
		addChild(m_sSpeech, 2);
		m_lblSpeech.setPosition(m_sSpeech.getPosition());
		m_lblSpeech.setColor(ccColor3B.ccBLUE);
		m_lblSpeech.setOpacity(0);
		addChild(m_lblSpeech, 3);
		
		setScaleY(GB.g_fScaleY);
		m_sFriend = CCSprite.sprite(GB.getSpriteFromAnimation(m_aniTalk, 0));
		m_sFriend.setAnchorPoint(nType == GC.G_BOY ? 0.6f : 0.5f, nType == GC.G_BOY ? 0.05f : 0.1f);
		m_sFriend.setPosition(getContentSize().width / 2 + m_nPos[nType][0], getContentSize().height / 2 + m_nPos[nType][1]);
		m_sFriend.setScale(0.3f);
		addChild(m_sFriend, 1);
		
		// Must follow the creation of m_sFriend, whose position and anchor the fire copies.
		createFire ();
		
		runAction(CCRepeatForever.action(CCAnimate.action(m_aniVehicle)));
	}
	
	@Override public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createFire ()
	{
		m_paFire = CCParticleFire.node();
        m_paFire.setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
        
        //set mode
        m_paFire.setPositionType(1);
	        
        // Stopped at once so that no flames show until setAngry resets the system.
        m_paFire.stopSystem();
        m_paFire.setGravity(CGPoint.ccp(0, 100));
        m_paFire.setPosition(m_sFriend.getPosition());
        m_paFire.setAnchorPoint(m_sFriend.getAnchorPoint());
        m_paFire.setBlendAdditive(true);
        addChild(m_paFire, 0);
	}
	
	void initPosition ()
	{
		//set position and speed
		m_bIsLeft= (int)(Math.random() * 2) == 0;
		
		setPosition(getLeft(m_bIsLeft), GB.getY(m_nType == GC.G_BOY ? 240 : 325));
		setSpeed ((int)(Math.random() * 10) + 5);
		
		// Mirroring the vehicle for rightward travel would also mirror the label, so the label
		// gets the opposite flip.
		setScaleX(m_bIsLeft ? GB.g_fScaleX : -GB.g_fScaleX);
		m_lblSpeech.setScaleX(m_bIsLeft ? 1 : -1);
	}
	
	void setSpeed (int nSpeed)
	{
		// This is integer division: 14 gives 7, 5 gives 2 and 2 gives 1.
		m_fSpeed = nSpeed / 2;
	}
	
	void moveVehicle (int nKissCnt, boolean bIsPUSlow)
	{
		if (m_bIsShow) return;
		//check is there next vehicle
		if ((m_bIsLeft && getPosition().x < getLeft(!m_bIsLeft)) ||
			(!m_bIsLeft && getPosition().x > getLeft(!m_bIsLeft)))
		{
			initPosition();
			initShowFace (nKissCnt);
			return;
		}
		//Check is slow mode
		if (!m_bIsSlow && !m_bIsShow && m_nShown < m_nShowCnt && ((m_bIsLeft && getPosition().x < GB.getX(m_nShowPos[m_nShowCnt - m_nShown - 1] + 50)) ||
				(!m_bIsLeft && getPosition().x > GB.getX(m_nShowPos[m_nShown] - 50))))
		{
			setSlow ();
		}
		else if (m_bIsSlow && m_nShown < m_nShowCnt && ((m_bIsLeft && getPosition().x < GB.getX(m_nShowPos[m_nShowCnt - m_nShown - 1])) ||
				(!m_bIsLeft && getPosition().x > GB.getX(m_nShowPos[m_nShown]))))
		{
			setShow();			
		}
		//Move vehicle
		else setPosition(getPosition().x + (bIsPUSlow ? m_fSpeed / 2.0f : m_fSpeed) * GB.g_fScaleX * (m_bIsLeft ? -1 : 1) , getPosition().y);
	}
	
	void initShowFace (int nKissCnt)
	{
		// One stop is added per 20 kisses, jumping to 10 at 100: 0 to 19 give 1 stop, and 80 to 99
		// give 5.
		int nShowCnt = nKissCnt / 20 + 1;
		if (nKissCnt >= 100) nShowCnt = 10;
		
		float fDiv = 1.0f / nShowCnt;
		
		for (int i = 0; i < nShowCnt; i ++)
		{
			// Each stop lands at a random point in its own slice, so the values ascend within 160
			// to 800. For example, 25 kisses give two slices of 0.5; random values of 40 and then
			// 10 give 0.2 and 0.55, so the stops are 288 and 512.
			float fPosP = i * fDiv + (int)(Math.random() * 100) * fDiv / 100.0f;
			m_nShowPos[i] = (int)(fPosP * 640) + 160;
		}
		m_nShowCnt = nShowCnt;
		m_nShown = 0;
	}
	
	void setSlow ()
	{
		m_bIsSlow = true;
		setSpeed (2);
	}
	
	void setAngry ()
	{
		if (!m_bIsShow || m_bIsAngry) return;
		
		m_bIsAngry = true;
		// This also cancels the pending onHide and endShow of the talk sequence, which the angry
		// sequence below supplies instead.
		m_sFriend.stopAllActions();
		m_paFire.stopSystem();
		// Runs after m_bIsAngry is set, so the speech line comes from row m_nType + 4.
		showSpeech (true);
		
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.fire_angry);
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), m_nType == GC.G_BOY ? R.raw.bf_angry : R.raw.gf_angry);
		
		CCRepeat actAngry=CCRepeat.action(CCAnimate.action(m_aniAngry),5);
        CCCallFunc actIsntShow = CCCallFunc.action(this, "onHide");
        CCCallFunc actEndAngry = CCCallFunc.action(this, "endShow");
        
        m_paFire.resetSystem();
        
        m_sFriend.runAction(CCSequence.actions(CCAnimate.action(m_aniGoAngry), actAngry, CCSpawn.actions(actIsntShow, CCScaleTo.action(0.3f, 0.3f)),actEndAngry));
	}
	
	void setShow ()
	{
		// m_nShown advances now, so moveVehicle already aims at the next stop while this one
		// plays.
		m_bIsAngry = false;
		m_nShown ++;
		setSpeed (0);
		stopAllActions();
		
        CCCallFunc actIsShow = CCCallFunc.action(this, "onShow");
        CCCallFunc actIsntShow = CCCallFunc.action(this, "onHide");
        CCCallFunc actEndShow = CCCallFunc.action(this, "endShow");
        CCRepeat actTalk=CCRepeat.action(CCAnimate.action(m_aniTalk),5);
        
        m_sFriend.runAction(CCSequence.actions(CCScaleTo.action(0.3f, 1.0f), actIsShow, actTalk, CCSpawn.actions(CCScaleTo.action(0.3f, 0.3f), actIsntShow), actEndShow));
	}
	
	void showSpeech (boolean isShow)
	{
		m_sSpeech.stopAllActions();
    	m_lblSpeech.stopAllActions();
        if (isShow)
        {
        	if (m_bIsAngry) m_lblSpeech.setString(GC.g_sTalk[m_nType + 4][(int)(Math.random() * 4)]);
        	else m_lblSpeech.setString(GC.g_sTalk[m_nType + 2][(int)(Math.random() * 4)]);
        	m_sSpeech.runAction(CCFadeIn.action(0.3f));
        	m_lblSpeech.runAction(CCFadeIn.action(0.3f));
        }
        else
        {
        	m_sSpeech.runAction(CCFadeOut.action(0.3f));
        	m_lblSpeech.runAction(CCFadeOut.action(0.3f));
        }
	}
	
	float getLeft (boolean isLeft)
	{
		return GB.getX(isLeft ? 1160 : -200);
	}
	///////////////////////////////////////////
	public void onHide ()
	{
		// The vehicle still waits at speed 0 until endShow runs after the shrink.
		m_bIsShow = false;
		m_bIsAngry = false;
		showSpeech (false);
	}
	
	public void onShow ()
	{
		m_bIsShow = true;
		m_bIsSlow = false;
		showSpeech (true);
	}
	
	public void endShow ()
	{
		// A random value of 5 to 14, which setSpeed halves to a speed of 2 to 7.
		setSpeed ((int)(Math.random() * 10) + 5);
		m_paFire.stopSystem ();
		runAction(CCRepeatForever.action(CCAnimate.action(m_aniVehicle)));
	}
}
