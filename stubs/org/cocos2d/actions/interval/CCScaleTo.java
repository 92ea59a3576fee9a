// Stand-in for the cocos2d-android engine: takes a node's scale to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float to;
	private float fromX, fromY;

	private CCScaleTo(float d, float to) {
		duration = d;
		this.to = to;
	}

	public static CCScaleTo action(float d, float scale) {
		return new CCScaleTo(d, scale);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		fromX = t.getScaleX();
		fromY = t.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(fromX + (to - fromX) * t);
		target.setScaleY(fromY + (to - fromY) * t);
	}
}
