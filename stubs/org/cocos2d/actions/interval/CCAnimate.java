// Stand-in for the cocos2d-android engine: shows an animation's frames in turn on a sprite.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCAction {
	private final ArrayList<CCSpriteFrame> frames;
	private final float delay;

	private CCAnimate(ArrayList<CCSpriteFrame> frames, float delay) {
		this.frames = frames;
		this.delay = delay;
		duration = frames.size() * delay;
	}

	/**
	 * Unlike cocos2d-android, which restores the original frame on stop, this stub keeps the last
	 * frame.
	 */
	public static CCAnimate action(CCAnimation a) {
		return new CCAnimate(new ArrayList<CCSpriteFrame>(a.frames()), a.getDelay());
	}

	public CCAnimate reverse() {
		ArrayList<CCSpriteFrame> r = new ArrayList<CCSpriteFrame>(frames);
		Collections.reverse(r);
		return new CCAnimate(r, delay);
	}

	@Override
	protected void update(float t) {
		int n = frames.size();
		if (n > 0)
			((CCSprite) target).setDisplayFrame(frames.get(Math.min(n - 1, (int) (t * n))));
	}
}
