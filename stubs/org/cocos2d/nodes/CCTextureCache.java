// Stand-in for the cocos2d-android engine: loads images from the app's assets, cached by name.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> cache = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	// Reads only the PNG header: the width and height are big-endian ints at bytes 16 and 20.
	public CCTexture2D addImage(String file) {
		CCTexture2D t = cache.get(file);
		if (t != null)
			return t;
		byte[] head = new byte[24];
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(file)) {
			new DataInputStream(in).readFully(head);
		} catch (IOException e) {
			throw new RuntimeException("Cannot load image " + file, e);
		}
		ByteBuffer b = ByteBuffer.wrap(head);
		t = new CCTexture2D(b.getInt(16), b.getInt(20));
		cache.put(file, t);
		return t;
	}
}
