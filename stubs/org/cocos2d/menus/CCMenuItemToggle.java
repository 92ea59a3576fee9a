// Stand-in for the cocos2d-android engine: a menu item cycling through several items when pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items;
	private int index;

	private CCMenuItemToggle(CCNode target, String selector, CCMenuItem[] items) {
		super(target, selector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(CCNode target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public int selectedIndex() {
		return index;
	}

	public void setSelectedIndex(int i) {
		index = i;
		// Only copies the size, whereas the engine also swaps which sub-item is shown.
		setContentSize(items[i].getContentSize());
	}

	@Override
	void activate() {
		setSelectedIndex((index + 1) % items.length);
		super.activate();
	}
}
