// Stand-in for the cocos2d-android engine: no animation; the director runs the inner scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInLTransition extends CCTransitionScene {
	public CCSlideInLTransition(float duration, CCScene scene) {
		super(duration, scene);
	}
}
