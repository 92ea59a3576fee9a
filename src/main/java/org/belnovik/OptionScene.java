/*
 * Shows the options panel with sound, music and tutorial toggles and a restore button. All four
 * route to onMenuAction, which tells them apart by comparing the sender with the stored items. The
 * toggles only change GC flags and engine volumes; GB.saveGameInfo runs when Back returns to a new
 * MainScene.
 */
package org.belnovik;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInLTransition;

public class OptionScene extends CCLayer {
	CCMenuItemToggle m_iSound, m_iMusic, m_iTutorial;
	CCMenuItem m_iRestore;
	
	public OptionScene(){
		GB.hideBanner();
		
		GB.newSprite("mainback" + (GC.getRelation()+1), GB.g_fSW/2, GB.g_fSH/2, this, -1, GB.RATIO_XY);
		GB.newSprite("paneloption", GB.g_fSW/2, GB.g_fSH/2, this, 0, GB.RATIO_XY);
		
		createBtn();	
	}
	
	@Override
	public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
	
	void createBtn(){
		CCMenuItemImage iBack = GB.newButton("back", GB.getX(130), GB.getY(550), this, "onBack", true, GB.RATIO_XY);
		m_iSound = GB.newToggleButton("sound", GB.getX(660), GB.getY(175), this, "onMenuAction", true, GB.RATIO_XY);
		m_iMusic = GB.newToggleButton("music", GB.getX(660), GB.getY(270), this, "onMenuAction", true, GB.RATIO_XY);
		m_iTutorial = GB.newToggleButton("tutorial", GB.getX(660), GB.getY(365), this, "onMenuAction", true, GB.RATIO_XY);
		m_iRestore = GB.newButton("restore", GB.getX(660), GB.getY(460), this, "onMenuAction", true, GB.RATIO_XY);
		
		CCMenu menu = CCMenu.menu(iBack, m_iSound, m_iMusic, m_iTutorial, m_iRestore);
		menu.setPosition(0, 0);
		addChild(menu, 1);
		
		// For sound and music, index 1 means muted; for the tutorial the mapping is inverted and
		// index 0 means on. onMenuAction reads the indexes back the same way.
		m_iSound.setSelectedIndex(GC.g_bSoundMute ? 1:0);
		m_iMusic.setSelectedIndex(GC.g_bMusicMute ? 1:0);
		m_iTutorial.setSelectedIndex(GC.g_bTutorialOn ? 0:1);
	}
	
	public void onBack(Object sender){
		GB.saveGameInfo();
		
		CCScene scene = CCScene.node();
		scene.addChild(new MainScene(), -1);
		CCDirector.sharedDirector().replaceScene(new CCSlideInLTransition(0.5f, scene));
	}
	public void onMenuAction(Object sender){
		if (sender == m_iSound) {
			if (m_iSound.selectedIndex() == 0){
				GC.g_bSoundMute = false;
				// Effects go to full or zero volume.
				SoundEngine.sharedEngine().setEffectsVolume(1.0f);
			}
			else if (m_iSound.selectedIndex() == 1){
				GC.g_bSoundMute = true;
				SoundEngine.sharedEngine().setEffectsVolume(0.0f);
			}
		}
		else if (sender == m_iMusic) {
			if (m_iMusic.selectedIndex() == 0){
				GC.g_bMusicMute = false;
				// Music goes through the sound volume, which is kept apart from the effects volume
				// above.
				SoundEngine.sharedEngine().setSoundVolume(1.0f);
			}
			else if (m_iMusic.selectedIndex() == 1){
				GC.g_bMusicMute = true;
				SoundEngine.sharedEngine().setSoundVolume(0.0f);
			}
		}
		else if (sender == m_iTutorial) {
			// True when the toggle shows index 0, matching the inverted mapping set in createBtn.
			GC.g_bTutorialOn = m_iTutorial.selectedIndex() == 0;
		}
		else if (sender == m_iRestore) {
			// Restore starts an asynchronous inventory query on the main activity; results arrive
			// at mGotInventoryListener, not here.
			GB.g_activityMain.mHelper.queryInventoryAsync(GB.g_activityMain.mGotInventoryListener);
		}
	}
}
