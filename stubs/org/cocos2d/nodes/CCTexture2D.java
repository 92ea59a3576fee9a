// Stand-in for the cocos2d-android engine: an image known only by its pixel size.
package org.cocos2d.nodes;

public class CCTexture2D {
	final int width, height;

	CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
