// Stand-in for the cocos2d-android engine: takes a sprite's opacity to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCAction {
	private int from;

	private CCFadeIn(float d) {
		duration = d;
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		from = ((CCSprite) t).getOpacity();
	}

	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity(Math.round(from + (255 - from) * t));
	}
}
