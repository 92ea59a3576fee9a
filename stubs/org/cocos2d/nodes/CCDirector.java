// Stand-in for the cocos2d-android engine: runs the scene and drives frames on the main Looper.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.transitions.CCTransitionScene;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private final Runnable frame = this::frame;
	private View view;
	private Handler handler;
	private boolean looping;
	private long last;
	private CCScene scene, nextScene;

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(View v) {
		pause();
		view = v;
		handler = new Handler(Looper.getMainLooper());
		onResume();
	}

	public View getOpenGLView() {
		return view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CCScene getRunningScene() {
		return scene;
	}

	public void runWithScene(CCScene s) {
		CCNode old = scene;
		scene = unwrap(s);
		nextScene = null;
		if (old != null && old.running)
			old.onExit();
		scene.onEnter();
	}

	// The swap happens at the next frame.
	public void replaceScene(CCScene s) {
		nextScene = unwrap(s);
	}

	/**
	 * Transitions are skipped: the inner scene starts at once, whereas the engine runs and
	 * animates the transition scene first.
	 */
	private static CCScene unwrap(CCScene s) {
		while (s instanceof CCTransitionScene)
			s = ((CCTransitionScene) s).getInScene();
		return s;
	}

	public void pause() {
		looping = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void onResume() {
		if (looping || handler == null)
			return;
		looping = true;
		last = SystemClock.uptimeMillis();
		// Frames come from a main-thread Handler about every 16 ms, not from a GL render loop.
		handler.postDelayed(frame, 1000 / 60);
	}

	private void frame() {
		if (!looping)
			return;
		long now = SystemClock.uptimeMillis();
		float dt = (now - last) / 1000f;
		last = now;
		handler.postDelayed(frame, 1000 / 60);
		if (nextScene != null) {
			CCNode old = scene;
			scene = nextScene;
			nextScene = null;
			if (old != null)
				old.onExit();
			scene.onEnter();
		}
		if (scene == null)
			return;
		ArrayList<CCNode> all = new ArrayList<CCNode>();
		((CCNode) scene).collect(all);
		for (CCNode n : all)
			if (n.running)
				n.tick(dt);
	}
}
