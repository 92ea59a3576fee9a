/*
 * Shows the girl-selection screen; back slides to the main scene and next slides right to the
 * boy-selection scene. Tapping an unlocked girl stores her index in GC.g_nSelGirl and moves the
 * highlight onto her, and tapping a locked girl requests her purchase. resetPurchase hides each
 * lock whose flag in GB.g_bGirlsBuy is set.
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

public class SelectGirlScene extends CCLayer{
	
	CCMenuItemImage[] m_iGirl;
	CCMenuItemImage m_iBack, m_iNext;
	CCSprite m_sSel;
	CCSprite[] m_sLock;

	public SelectGirlScene(){
		m_iGirl = new CCMenuItemImage[GC.GIRL_CNT];
		m_sLock = new CCSprite[4];
		
		GB.hideBanner();
		
		GB.g_layerSelGirl = this;
		
		// Starts at girl 0, the one button with no lock and the spot where the highlight is first
		// drawn.
		GC.g_nSelGirl = 0;
		GB.newSprite("mainback" + String.valueOf(1 + GC.getRelation()), GB.g_fSW/2f, GB.g_fSH/2f, this, -1, GB.RATIO_XY);
		GB.newSprite("girlselback", GB.g_fSW/2f, GB.g_fSH/2f, this, 0, GB.RATIO_XY);

		createBtn();
		
		resetPurchase();
	}
	
	public void onExit(){
		GB.g_layerSelGirl = null;
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		for (int i = 0; i < GC.GIRL_CNT; i++){
			m_iGirl[i] = GB.newButton("girl" + String.valueOf(1 + i), GB.getX(160 + 80 * 2 * i), GB.getY(340), this, "onAction", true, GB.RATIO_XY);
			if (i > 0){		// lock
				// Lock icons sit at z 2, above the highlight at z 1 and the menu at z 0;
				// m_sLock[i-1] covers girl i.
				m_sLock[i - 1] = GB.newSprite("lock", m_iGirl[i].getPosition().x, m_iGirl[i].getPosition().y, this, 2, GB.RATIO_X);
			}
		}
		m_iBack = GB.newButton("back", GB.getX(130), GB.getY(105), this, "onAction", true, GB.RATIO_XY);
		m_iNext = GB.newButton("next", GB.getX(805), GB.getY(540), this, "onAction", true, GB.RATIO_XY);
		
		// Lists girls 0 to 4 by index, so GC.GIRL_CNT has to be five for both this menu and the
		// four-slot lock array.
		CCMenu menu = CCMenu.menu(m_iBack, m_iNext, m_iGirl[0], m_iGirl[1], m_iGirl[2], m_iGirl[3], m_iGirl[4]);
		menu.setPosition(0, 0);
		addChild(menu, 0);

		m_sSel = GB.newSprite("charsel", m_iGirl[0].getPosition().x, m_iGirl[0].getPosition().y, this, 1, GB.RATIO_XY);
	}
	
	public void onAction(Object sender){
		CCScene scene;
		if (sender == m_iBack){
			scene = CCScene.node();
			scene.addChild(new MainScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
		}else if (sender == m_iNext){
			scene = CCScene.node();
			scene.addChild(new SelectBoyScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInRTransition(0.5f, scene));
		}else{
			String[] names = {"Katy Perry", "Taylor Swift"};
			for (int i = 0; i < GC.GIRL_CNT; i++){
				if (sender == m_iGirl[i]){
					// locked girls must be bought first
					if ( i > 0){
						// Girl i is tied to flag i-1 and SKU suffix i: girl 1 checks
						// g_bGirlsBuy[0] and asks for SKU_GIRL + "1", returning before the
						// selection changes.
						if (!GB.g_bGirlsBuy[i - 1]){
							GB.g_activityMain.onClickItemtoBuy(GB.SKU_GIRL + String.valueOf(i));
							return;
						}
					}

					GC.g_nSelGirl = i;
					m_sSel.setPosition(m_iGirl[i].getPosition());
					break;
				}
			}
		}
	}
	
	public void resetPurchase(){
		for (int i = 1; i < GC.GIRL_CNT; i++){
			m_sLock[i - 1].setVisible(!GB.g_bGirlsBuy[i - 1]);
		}
	}

}
