// Stand-in for the cocos2d-android engine: runs actions side by side.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] list;

	private CCSpawn(CCAction[] list) {
		this.list = list;
		for (CCAction a : list)
			duration = Math.max(duration, a.getDuration());
	}

	public static CCSpawn actions(CCAction... list) {
		return new CCSpawn(list);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		for (CCAction a : list)
			a.start(t);
	}

	@Override
	public void stop() {
		super.stop();
		for (CCAction a : list)
			a.stop();
	}

	@Override
	public float step(float dt) {
		elapsed += dt;
		boolean all = true;
		for (CCAction a : list) {
			if (!a.isDone())
				a.step(dt);
			if (target == null)
				return 0;
			all &= a.isDone();
		}
		if (!all)
			return 0;
		done = true;
		return Math.max(0, elapsed - duration);
	}
}
