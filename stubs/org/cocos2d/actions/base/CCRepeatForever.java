// Stand-in for the cocos2d-android engine: restarts its action each time it finishes.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction inner;

	private CCRepeatForever(CCAction inner) {
		this.inner = inner;
	}

	public static CCRepeatForever action(CCAction a) {
		return new CCRepeatForever(a);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		inner.start(t);
	}

	@Override
	public void stop() {
		super.stop();
		inner.stop();
	}

	// An action without duration runs once per frame, so the loop cannot spin.
	@Override
	public float step(float dt) {
		do {
			dt = inner.step(dt);
			if (target == null || !inner.isDone())
				return 0;
			inner.start(target);
		} while (dt > 0 && inner.getDuration() > 0);
		return 0;
	}
}
