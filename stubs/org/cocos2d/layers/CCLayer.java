// Stand-in for the cocos2d-android engine: a node that can receive touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	boolean touchEnabled;

	public static CCLayer node() {
		return new CCLayer();
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	// Menus override this; x and y are in engine coordinates. DOWN returns whether it is claimed.
	protected boolean menuTouch(int action, float x, float y) {
		return false;
	}
}
