// Stand-in for the cocos2d-android engine: base action, advanced by each frame's time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration, elapsed;
	protected boolean done;

	// Also restarts an instance that has run before.
	public void start(CCNode t) {
		target = t;
		elapsed = 0;
		done = false;
	}

	// Composites check for a null target after each child step, in case a callback stopped them.
	public void stop() {
		target = null;
	}

	public boolean isDone() {
		return done;
	}

	public float getDuration() {
		return duration;
	}

	// Advances by dt and returns the time left over once the action has finished.
	public float step(float dt) {
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
		if (elapsed < duration)
			return 0;
		done = true;
		return elapsed - duration;
	}

	protected void update(float t) {
	}
}
