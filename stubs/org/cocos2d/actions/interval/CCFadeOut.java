// Stand-in for the cocos2d-android engine: takes a sprite's opacity to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
	private int from;

	private CCFadeOut(float d) {
		duration = d;
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		from = ((CCSprite) t).getOpacity();
	}

	@Override
	protected void update(float t) {
		((CCSprite) target).setOpacity(Math.round(from * (1 - t)));
	}
}
