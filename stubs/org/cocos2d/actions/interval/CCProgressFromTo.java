// Stand-in for the cocos2d-android engine: moves a progress timer's percentage between two values.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCAction;

public class CCProgressFromTo extends CCAction {
	private final float from, to;

	private CCProgressFromTo(float d, float from, float to) {
		duration = d;
		this.from = from;
		this.to = to;
	}

	public static CCProgressFromTo action(float d, float from, float to) {
		return new CCProgressFromTo(d, from, to);
	}

	@Override
	protected void update(float t) {
		((CCProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
