// Stand-in for the cocos2d-android engine: a transition that simply hands on its scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	private final CCScene inScene;

	public CCTransitionScene(float duration, CCScene scene) {
		inScene = scene;
	}

	public CCScene getInScene() {
		return inScene;
	}
}
