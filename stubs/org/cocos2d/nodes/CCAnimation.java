// Stand-in for the cocos2d-android engine: a list of frames shown for the same delay each.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();
	private final float delay;

	private CCAnimation(float delay) {
		this.delay = delay;
	}

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(delay);
	}

	public void addFrame(String file) {
		frames.add(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(file)));
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}

	public float getDelay() {
		return delay;
	}
}
