// Stand-in for the cocos2d-android engine: one displayable frame, the whole of a texture.
package org.cocos2d.nodes;

public class CCSpriteFrame {
	final CCTexture2D texture;

	CCSpriteFrame(CCTexture2D texture) {
		this.texture = texture;
	}
}
