// Stand-in for the cocos2d-android engine: a touch-enabled layer of menu items.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	private CCMenuItem pressed;

	private CCMenu() {
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu m = new CCMenu();
		for (CCMenuItem i : items)
			m.addChild(i);
		return m;
	}

	// An item fires on UP over the same item it was pressed on.
	@Override
	protected boolean menuTouch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			pressed = itemAt(x, y);
			return pressed != null;
		}
		// Moving only keeps the claim. cocos2d's menu also swaps the highlighted item as the
		// finger moves, and nothing is highlighted here.
		if (action == MotionEvent.ACTION_MOVE)
			return true;
		CCMenuItem p = pressed;
		pressed = null;
		if (action == MotionEvent.ACTION_UP && p != null && itemAt(x, y) == p)
			p.activate();
		return true;
	}

	private CCMenuItem itemAt(float x, float y) {
		for (CCNode n = this; n != null; n = n.getParent()) {
			CGPoint p = n.getPosition();
			x -= p.x;
			y -= p.y;
		}
		List<CCNode> c = getChildren();
		for (int i = c.size() - 1; i >= 0; i--)
			if (c.get(i) instanceof CCMenuItem && c.get(i).isVisible() && ((CCMenuItem) c.get(i)).contains(x, y))
				return (CCMenuItem) c.get(i);
		return null;
	}
}
