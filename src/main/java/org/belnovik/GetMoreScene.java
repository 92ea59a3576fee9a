/*
 * Shows the store screen: a background chosen by relationship stage, a panel, a back button, four
 * coin-pack buttons and a no-ads button, all in one menu. Purchase taps go to
 * g_activityMain.onClickItemtoBuy with a matching SKU. The layer registers itself in
 * GB.g_layerGetMore while shown and clears that reference on exit.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCSlideInLTransition;

public class GetMoreScene extends CCLayer {

	CCMenuItemImage	m_iNoAds;
	CCMenuItemImage	m_iGetThis[] = new CCMenuItemImage[4];
	
	public GetMoreScene() {
		GB.hideBanner();
		
		GB.g_layerGetMore = this;
		// The image name is the stage plus one; for example, R_DATING (2) selects "mainback3".
		GB.newSprite("mainback" + String.valueOf(GC.getRelation()+1), GB.g_fSW/2, GB.g_fSH/2, this, -1, GB.RATIO_XY);
		GB.newSprite("panelgetmore", GB.g_fSW/2, GB.g_fSH/2, this, 0, GB.RATIO_XY);
		
		createBtn();
		// Must run after createBtn, because createBtn assigns m_iNoAds.
		resetPurchase();
	}
	
	public void onExit() {
		// Clears the global reference so GB stops pointing at the layer being torn down.
		GB.g_layerGetMore = null;
		
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn() {
		CCMenuItemImage iBack = GB.newButton("back", GB.getX(130), GB.getY(550), this, "onBack", true, GB.RATIO_XY);
		
		// Places the buttons in a 2x2 grid, with i%2 picking the x column (372 or 828) and i/2 the
		// y row (260 or 460); for example, i=3 goes to (828, 460).
		for(int i=0; i<4; i++)
			m_iGetThis[i] = GB.newButton("getthis", GB.getX(372+(i%2)*456), GB.getY(260+(i/2)*200), this, "onPurchase", true, GB.RATIO_XY);

		m_iNoAds = GB.newButton("noads", GB.getX(480), GB.getY(320), this, "onPurchase", true, GB.RATIO_XY);
		
		// The menu sits at the origin so the button positions stay in layer coordinates.
		CCMenu menu = CCMenu.menu(iBack, m_iNoAds, m_iGetThis[0], m_iGetThis[1], m_iGetThis[2], m_iGetThis[3]);
		menu.setPosition(0, 0);
		this.addChild(menu, 1);
	}	

	public void onBack(Object sender) {
		if(GC.g_bIsFromMain) {
			CCScene pScene = CCScene.node();
			pScene.addChild(new MainScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, pScene));
		} else {
			CCScene pScene = CCScene.node();
			pScene.addChild(new PowerScene(), -1);
			CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, pScene));
		}
	}
	
	public void onPurchase(Object sender) {
		// Every sender except no-ads is matched to a pack index that picks a coin SKU, and the
		// return keeps pack taps from reaching the no-ads request.
		if(sender != m_iNoAds)
		{
			for(int i=0; i<4; i++) {
				if(sender == m_iGetThis[i]) {
					if(i == 0)
						GB.g_activityMain.onClickItemtoBuy(GB.SKU_COIN25);
					else if(i == 1)
						GB.g_activityMain.onClickItemtoBuy(GB.SKU_COIN100);
					else if(i == 2)
						GB.g_activityMain.onClickItemtoBuy(GB.SKU_COIN500);
					else if(i == 3)
						GB.g_activityMain.onClickItemtoBuy(GB.SKU_COIN1500);
					
					break;
				}
			}
			return;
		}
			

		// The no-ads purchase is requested only while it has not been bought.
		if(!GB.g_bNoAdsBuy)
			GB.g_activityMain.onClickItemtoBuy(GB.SKU_NOADS);
	}

	void resetPurchase() {
		// Hides the no-ads button once GB.g_bNoAdsBuy is set.
		m_iNoAds.setVisible(!GB.g_bNoAdsBuy);
	}
}
