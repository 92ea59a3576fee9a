/*
 * Shows the boy-selection screen, with back and next buttons that slide to the girl-selection or
 * power scenes. Tapping an unlocked boy stores its index in GC.g_nSelBoy and moves the highlight
 * there. Tapping a locked boy starts its purchase instead, and resetPurchase hides the locks
 * according to GB.g_bBoysBuy.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;

public class SelectBoyScene extends CCLayer{
	
	CCMenuItemImage[] m_iBoy;
	CCMenuItemImage m_iBack, m_iNext;
	CCSprite m_sSel;
	CCSprite[] m_sLock;

	public SelectBoyScene(){
		m_iBoy = new CCMenuItemImage[GC.BOY_CNT];
		m_sLock = new CCSprite[4];
		
		GB.hideBanner();
		
		GB.g_layerSelBoy = this;
		
		// Resets to the first boy so the stored selection matches the highlight, which createBtn
		// places on boy 0.
		GC.g_nSelBoy = 0;
		GB.newSprite("mainback" + String.valueOf(1 + GC.getRelation()), GB.g_fSW/2f, GB.g_fSH/2f, this, -1, GB.RATIO_XY);
		GB.newSprite("girlselback", GB.g_fSW/2f, GB.g_fSH/2f, this, 0, GB.RATIO_XY);

		createBtn();
		
		resetPurchase();
	}
	
	public void onExit(){
		// Clears the global handle set in the constructor, so nothing reaches this layer through
		// it after the layer leaves.
		GB.g_layerSelBoy = null;
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		for (int i = 0; i < GC.BOY_CNT; i++){
			// Buttons step 160 units apart: boy 0 sits at x 160 and boy 4 at x 800.
			m_iBoy[i] = GB.newButton("boy" + String.valueOf(1 + i), GB.getX(160 + 80 * 2 * i), GB.getY(340), this, "onAction", true, GB.RATIO_XY);
			if (i > 0){		// lock
				m_sLock[i - 1] = GB.newSprite("lock", m_iBoy[i].getPosition().x, m_iBoy[i].getPosition().y, this, 2, GB.RATIO_X);
			}
		}
		m_iBack = GB.newButton("back", GB.getX(130), GB.getY(105), this, "onAction", true, GB.RATIO_XY);
		m_iNext = GB.newButton("next", GB.getX(805), GB.getY(540), this, "onAction", true, GB.RATIO_XY);
		
		// Reads exactly five boy buttons while m_sLock holds four, so GC.BOY_CNT must be five.
		CCMenu menu = CCMenu.menu(m_iBack, m_iNext, m_iBoy[0], m_iBoy[1], m_iBoy[2], m_iBoy[3], m_iBoy[4]);
		menu.setPosition(0, 0);
		addChild(menu, 0);

		m_sSel = GB.newSprite("charsel", m_iBoy[0].getPosition().x, m_iBoy[0].getPosition().y, this, 1, GB.RATIO_XY);
	}
	
	public void onAction(Object sender){
		CCScene scene;
		if (sender == m_iBack){
			scene = CCScene.node();
			scene.addChild(new SelectGirlScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
		}else if (sender == m_iNext){
			scene = CCScene.node();
			scene.addChild(new PowerScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
		}else{
			String[] names = {"Louis Tomlinson", "Liam Payne", "Zayn Malik", "Niall Horan"};
			for (int i = 0; i < GC.BOY_CNT; i++){
				if (sender == m_iBoy[i]){
					// locked boys must be bought first
					if ( i > 0){
						// Boy i maps to purchase flag i-1 and SKU suffix i. For example, boy 2
						// checks g_bBoysBuy[1] and requests SKU_BOY + "2", and the selection stays
						// unchanged.
						if (!GB.g_bBoysBuy[i - 1]){
							GB.g_activityMain.onClickItemtoBuy(GB.SKU_BOY + String.valueOf(i));
							return;
						}
					}
					
					GC.g_nSelBoy = i;
					m_sSel.setPosition(m_iBoy[i].getPosition());
					break;
				}
			}
		}
	}
	
	public void resetPurchase(){
		for (int i = 1; i < GC.BOY_CNT; i++){
			m_sLock[i - 1].setVisible(!GB.g_bBoysBuy[i - 1]);
		}
	}

}
