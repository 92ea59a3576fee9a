// Stand-in for the cocos2d-android engine: a menu entry that calls target.selector(sender).
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenuItem extends CCNode {
	private final CCNode target;
	private final String selector;

	protected CCMenuItem(CCNode target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	void activate() {
		if (target != null && selector != null)
			invoke(target, selector, Object.class, this);
	}

	// The scaled content box around the anchor; a negative scale just flips it.
	boolean contains(float x, float y) {
		CGSize s = getContentSize();
		CGPoint p = getPosition(), a = getAnchorPoint();
		float w = s.width * getScaleX(), h = s.height * getScaleY();
		float x0 = p.x - a.x * w, y0 = p.y - a.y * h;
		return (x - x0) * (x - x0 - w) <= 0 && (y - y0) * (y - y0 - h) <= 0;
	}
}
