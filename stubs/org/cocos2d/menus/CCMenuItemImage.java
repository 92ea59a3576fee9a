// Stand-in for the cocos2d-android engine: a menu item sized by its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private CCMenuItemImage(String normal, String selected, CCNode target, String selector) {
		super(target, selector);
		setContentSize(CCSprite.sprite(normal).getContentSize());
		// The selected image is loaded but never shown when pressed, unlike in cocos2d.
		CCSprite.sprite(selected);
	}

	public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}
}
