// Stand-in for the cocos2d-android engine: a plain view that hands its touches to the running scene.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	// Engine y runs up from the bottom; before layout the display height stands in for the view's.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene s = CCDirector.sharedDirector().getRunningScene();
		int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		if (s != null)
			s.touch(event, h);
		return true;
	}
}
