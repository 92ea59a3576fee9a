// Stand-in for the cocos2d-android engine: takes a sprite's opacity to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCFadeIn {
	private CCFadeOut(float d) {
		super(d, 0);
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}
}
