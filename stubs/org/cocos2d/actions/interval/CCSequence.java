// Stand-in for the cocos2d-android engine: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] list;
	private int index;

	private CCSequence(CCAction[] list) {
		this.list = list;
		for (CCAction a : list)
			duration += a.getDuration();
	}

	public static CCSequence actions(CCAction... list) {
		return new CCSequence(list);
	}

	@Override
	public void start(CCNode t) {
		super.start(t);
		index = 0;
		if (list.length > 0)
			list[0].start(t);
	}

	@Override
	public void stop() {
		super.stop();
		if (index < list.length)
			list[index].stop();
	}

	@Override
	public float step(float dt) {
		while (index < list.length) {
			CCAction a = list[index];
			dt = a.step(dt);
			if (target == null || !a.isDone())
				return 0;
			if (++index < list.length)
				list[index].start(target);
		}
		done = true;
		return dt;
	}
}
