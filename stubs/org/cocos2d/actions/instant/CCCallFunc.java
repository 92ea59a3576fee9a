// Stand-in for the cocos2d-android engine: calls a public no-argument method of a target by name.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
	private final Object receiver;
	private final String selector;

	private CCCallFunc(Object receiver, String selector) {
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public float step(float dt) {
		done = true;
		CCNode.invoke(receiver, selector, null, null);
		return dt;
	}
}
