// Stand-in for the cocos2d-android engine: a scene-graph node with children, actions and schedules.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	private final ArrayList<Sched> scheds = new ArrayList<Sched>();
	private CCNode parent;
	private int z;
	private float x, y, ax, ay, width, height, scaleX = 1, scaleY = 1;
	private boolean visible = true;
	boolean running;

	private static final class Sched {
		final String name;
		final float interval;
		float acc;

		Sched(String name, float interval) {
			this.name = name;
			this.interval = interval;
		}
	}

	public void addChild(CCNode child) {
		addChild(child, child.z);
	}

	// Children stay sorted by z; a child joins after those with the same z.
	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).z <= z)
			i++;
		child.z = z;
		child.parent = this;
		children.add(i, child);
		if (running)
			child.onEnter();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : new ArrayList<CCNode>(children))
			removeChild(c, cleanup);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode c : children)
			c.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void onEnter() {
		running = true;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnter();
	}

	public void onExit() {
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onExit();
		running = false;
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		ArrayList<CCAction> old = new ArrayList<CCAction>(actions);
		actions.clear();
		for (CCAction a : old)
			a.stop();
	}

	public void schedule(String name, float interval) {
		scheds.removeIf(s -> s.name.equals(name));
		scheds.add(new Sched(name, interval));
	}

	public void unscheduleAllSelectors() {
		scheds.clear();
	}

	void collect(ArrayList<CCNode> out) {
		out.add(this);
		for (CCNode c : children)
			c.collect(out);
	}

	// Works on copies, so callbacks may stop, start or reschedule anything, this node included.
	void tick(float dt) {
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!running || !actions.contains(a))
				continue;
			a.step(dt);
			if (a.isDone())
				actions.remove(a);
		}
		for (Sched s : new ArrayList<Sched>(scheds)) {
			if (s.interval <= 0) {
				if (running && scheds.contains(s))
					invoke(this, s.name, float.class, dt);
				continue;
			}
			s.acc += dt;
			while (running && scheds.contains(s) && s.acc >= s.interval) {
				s.acc -= s.interval;
				// Fires once for each whole interval and passes the interval itself, whereas the
				// engine's timer fires at most once per frame and passes the time elapsed since
				// its last call.
				invoke(this, s.name, float.class, s.interval);
			}
		}
	}

	// Calls target's public method by name, with one argument of the given type unless it is null.
	public static void invoke(Object target, String name, Class<?> type, Object arg) {
		try {
			Class<?>[] types = type == null ? new Class<?>[0] : new Class<?>[] {type};
			Method m = target.getClass().getMethod(name, types);
			m.setAccessible(true);
			m.invoke(target, type == null ? new Object[0] : new Object[] {arg});
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException)
				throw (RuntimeException) c;
			if (c instanceof Error)
				throw (Error) c;
			throw new RuntimeException(c);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setAnchorPoint(float x, float y) {
		ax = x;
		ay = y;
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.ccp(ax, ay);
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setContentSize(CGSize s) {
		width = s.width;
		height = s.height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}
}
