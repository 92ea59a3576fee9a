// Stand-in for the cocos2d-android engine: no animation; the director runs the inner scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCTransitionScene {
	public CCFadeTransition(float duration, CCScene scene) {
		super(duration, scene);
	}
}
