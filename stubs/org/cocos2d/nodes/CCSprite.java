// Stand-in for the cocos2d-android engine: a node showing a frame, with opacity and colour.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;
	private ccColor3B color = ccColor3B.ccWHITE;
	private int opacity = 255;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String file) {
		return sprite(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(file)));
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite s = new CCSprite();
		s.setDisplayFrame(frame);
		return s;
	}

	public void setDisplayFrame(CCSpriteFrame f) {
		frame = f;
		setContentSize(CGSize.make(f.texture.width, f.texture.height));
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		// Only stored, since nothing is drawn, whereas the engine tints the sprite.
		color = c;
	}
}
