// Stand-in for the cocos2d-android engine: a text sprite; no font is loaded.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String text;
	private CGSize dimensions;
	private float fontSize;

	public static CCLabel makeLabel(String text, String font, float size) {
		return makeLabel(text, null, TextAlignment.CENTER, font, size);
	}

	public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String font, float size) {
		CCLabel l = new CCLabel();
		if (dimensions != null)
			l.dimensions = CGSize.make(dimensions.width, dimensions.height);
		l.fontSize = size;
		l.setString(text);
		return l;
	}

	// Without fixed dimensions the content size is a rough guess from the text length.
	public void setString(String s) {
		text = s;
		setContentSize(dimensions != null ? dimensions : CGSize.make(s.length() * fontSize * 0.6f, fontSize));
	}

	public String getString() {
		return text;
	}
}
