// Stand-in for the cocos2d-android engine: runs an action a given number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCAction {
	private final CCAction inner;
	private final int times;
	private int count;

	private CCRepeat(CCAction inner, int times) {
		this.inner = inner;
		this.times = times;
		duration = inner.getDuration() * times;
	}

	public static CCRepeat action(CCAction a, int times) {
		return new CCRepeat(a, times);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		count = 0;
		inner.start(t);
	}

	@Override
	public void stop() {
		super.stop();
		inner.stop();
	}

	@Override
	public float step(float dt) {
		while (count < times) {
			dt = inner.step(dt);
			if (target == null || !inner.isDone())
				return 0;
			if (++count < times)
				inner.start(target);
		}
		done = true;
		return dt;
	}
}
