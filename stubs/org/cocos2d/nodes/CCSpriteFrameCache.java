// Stand-in for the cocos2d-android engine: frames live in their animations, so there is nothing to purge.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	public void purgeSharedSpriteFrameCache() {
	}
}
