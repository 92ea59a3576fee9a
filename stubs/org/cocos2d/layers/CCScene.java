// Stand-in for the cocos2d-android engine: the root node; it dispatches touches to menus and layers.
package org.cocos2d.layers;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	private CCLayer claimed;

	public static CCScene node() {
		return new CCScene();
	}

	// A DOWN goes to the topmost visible menu with an item under it; that menu then gets the
	// rest of the touch. Unclaimed touches go to every touch-enabled layer.
	public void touch(MotionEvent e, float viewHeight) {
		int a = e.getActionMasked();
		float x = e.getX(), y = viewHeight - e.getY();
		ArrayList<CCLayer> menus = new ArrayList<CCLayer>(), layers = new ArrayList<CCLayer>();
		gather(this, true, menus, layers);
		if (a == MotionEvent.ACTION_DOWN) {
			claimed = null;
			for (int i = menus.size() - 1; i >= 0; i--)
				if (menus.get(i).menuTouch(a, x, y)) {
					claimed = menus.get(i);
					return;
				}
		} else if (claimed != null) {
			CCLayer m = claimed;
			if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL)
				claimed = null;
			m.menuTouch(a, x, y);
			return;
		}
		for (int i = layers.size() - 1; i >= 0; i--) {
			CCLayer l = layers.get(i);
			if (a == MotionEvent.ACTION_DOWN)
				l.ccTouchesBegan(e);
			else if (a == MotionEvent.ACTION_MOVE)
				l.ccTouchesMoved(e);
			else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL)
				l.ccTouchesEnded(e);
		}
	}

	private static void gather(CCNode n, boolean visible, ArrayList<CCLayer> menus, ArrayList<CCLayer> layers) {
		visible &= n.isVisible();
		if (n instanceof CCLayer && ((CCLayer) n).touchEnabled) {
			if (!(n instanceof CCMenu))
				layers.add((CCLayer) n);
			else if (visible)
				menus.add((CCLayer) n);
		}
		for (CCNode c : n.getChildren())
			gather(c, visible, menus, layers);
	}
}
