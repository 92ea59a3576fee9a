// Stand-in for the cocos2d-android engine: a node showing a percentage of an image.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCProgressTimer extends CCNode {
	public static final int kCCProgressTimerTypeRadialCCW = 0;
	public static final int kCCProgressTimerTypeVerticalBarBT = 4;

	private int type;
	private float percentage;

	public static CCProgressTimer progress(String file) {
		CCProgressTimer p = new CCProgressTimer();
		p.setContentSize(CCSprite.sprite(file).getContentSize());
		p.setAnchorPoint(0.5f, 0.5f);
		return p;
	}

	/**
	 * The type is only stored; nothing is drawn.
	 */
	public void setType(int t) {
		type = t;
	}

	public void setPercentage(float p) {
		percentage = Math.max(0, Math.min(100, p));
	}

	public float getPercentage() {
		return percentage;
	}
}
