/*
 * Runs a four-page tutorial: tut1 is the fixed backdrop and tut2 to tut4 are stacked over it fully
 * transparent. Each next press fades in one more page, and a fourth press slides to the
 * girl-selection scene.
 */
package org.belnovik;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCSlideInRTransition;

public class TutorialScene extends CCLayer{
	
	int m_nStage;
	CCSprite[] m_sTut;

	public TutorialScene(){
		m_sTut = new CCSprite[3];
		
		GB.hideBanner();
		
		GB.newSprite("tut1", GB.g_fSW/2f, GB.g_fSH/2f, this, -1, GB.RATIO_XY);
		// later pages start hidden and fade in one by one
		for (int i = 0; i < 3; i++){
			m_sTut[i] = GB.newSprite("tut" + String.valueOf(i + 2), GB.g_fSW/2f, GB.g_fSH/2f, this, 1, GB.RATIO_XY);
			m_sTut[i].setOpacity(0);
		}
		
		m_nStage = 0;
		createBtn();
	}
	
	public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		CCMenuItemImage iNext = GB.newButton("next", GB.getX(860), GB.getY(450), this, "onNext", true, GB.RATIO_XY);

		CCMenu mNext = CCMenu.menu(iNext);
		mNext.setPosition(0, 0);
		// The menu at z 2 keeps the button above the pages at z 1.
		addChild(mNext, 2);
	}
	
	public void onNext(Object sender){
		m_nStage++;
		// Presses one to three give stages 1 to 3 and fade m_sTut[0] to m_sTut[2] in over one
		// second; the fourth press reaches stage 4 and leaves.
		if (m_nStage > 3){
			// to SelectGirlScene
			CCScene scene = CCScene.node();
			scene.addChild(new SelectGirlScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
		}else{
			m_sTut[m_nStage - 1].runAction(CCFadeIn.action(1.0f));
		}
	}

}
