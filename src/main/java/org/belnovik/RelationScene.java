/*
 * Relation status screen. Over the background for the current relation level, it shows
 * GC.g_nKissMax and GC.g_nKissTotal as labels and places a highlight sprite on the panel spot for
 * that level. Its only button returns to a new MainScene.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.types.ccColor3B;

public class RelationScene extends CCLayer {
	public RelationScene(){
		GB.hideBanner();
		
		GB.newSprite("mainback" + (GC.getRelation()+1), GB.g_fSW/2, GB.g_fSH/2, this, -1, GB.RATIO_XY);
		GB.newSprite("panelrelation", GB.g_fSW/2, GB.g_fSH/2, this, 0, GB.RATIO_XY);
		
		createBtn();
		createStatus();
	}
	
	@Override
	public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		CCMenuItemImage iBack = GB.newButton("back", GB.getX(70), GB.getY(560), this, "onBack", true, GB.RATIO_XY);
		CCMenu menu = CCMenu.menu(iBack);
		menu.setPosition(0, 0);
		addChild(menu, 1);		
	}
	void createStatus(){
		CCLabel lblKissMax = CCLabel.makeLabel(String.valueOf(GC.g_nKissMax), "Arial", 20);
		lblKissMax.setScale(GB.g_fScaleX);
		lblKissMax.setPosition(GB.getX(470), GB.getY(552));
		// Left-anchored so extra digits extend to the right of a fixed starting point; the total
		// label below uses the same layout.
		lblKissMax.setAnchorPoint(0, 0.5f);
		lblKissMax.setColor(ccColor3B.ccORANGE);
		addChild(lblKissMax, 1);
		
		CCLabel lblKissTotal = CCLabel.makeLabel(String.valueOf(GC.g_nKissTotal), "Arial", 20);
		lblKissTotal.setScale(GB.g_fScaleX);
		lblKissTotal.setPosition(GB.getX(805), GB.getY(552));
		lblKissTotal.setAnchorPoint(0, 0.5f);
		lblKissTotal.setColor(ccColor3B.ccORANGE);
		addChild(lblKissTotal, 1);
		
		// Design coordinates for relation levels 0 to 4, one (x, y) pair each, so GC.getRelation()
		// must stay in that range or the lookup throws. Level 2, for example, lights the centre
		// spot at (480, 335).
		int[][] nPos = {{300, 200}, {686, 200}, {480, 335}, {300, 470}, {686, 470}};
		int nRelation = GC.getRelation();
		GB.newSprite("highlight", GB.getX(nPos[nRelation][0]), GB.getY(nPos[nRelation][1]), this, 1, GB.RATIO_XY);
	}
	
	public void onBack(Object sender){
		CCScene scene = CCScene.node();
		scene.addChild(new MainScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
	}
}
