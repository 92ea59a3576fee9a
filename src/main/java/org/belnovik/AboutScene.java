/*
 * Shows an about layer: it hides the banner, stacks the about image over a background picked from
 * GC.getRelation(), and adds one back button whose onBack slides in a new PowerScene from the left
 * over 0.5 seconds.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCSlideInLTransition;

public class AboutScene extends CCLayer{
	public AboutScene ()
	{
		//create Background
	 	GB.hideBanner();
	 	GB.newSprite("mainback" + String.valueOf(GC.getRelation() + 1), GB.g_fSW / 2, GB.g_fSH / 2, this, -1, GB.RATIO_XY);
        GB.newSprite("about", GB.g_fSW / 2, GB.g_fSH / 2, this, 0, GB.RATIO_XY);
		createBtn();
	}
	
	@Override public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn()
	{
		//back button
		CCMenuItemImage iBack = GB.newButton("back", GB.getX(130), GB.getY(550), this, "onBack", true, GB.RATIO_XY);
		
		CCMenu menu = CCMenu.menu(iBack);
		// At the origin, the menu leaves the button at the screen point computed by GB.getX and
		// GB.getY.
		menu.setPosition(0,0);
		addChild(menu, 1);
	}
			
	public void onBack(Object sender) {
		CCScene scene = CCScene.node();
		scene.addChild(new PowerScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
	}
}
