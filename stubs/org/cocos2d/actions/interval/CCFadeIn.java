// Stand-in for the cocos2d-android engine: takes a sprite's opacity to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCAction {
	private final int to;
	private int from;

	CCFadeIn(float d, int to) {
		duration = d;
		this.to = to;
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d, 255);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		// Fades from the current opacity, whereas cocos2d's fade-in always starts from 0.
		from = ((CCSprite) t).getOpacity();
	}

	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity(Math.round(from + (to - from) * t));
	}
}
