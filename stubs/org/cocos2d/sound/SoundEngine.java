// Stand-in for the cocos2d-android engine: checks raw resources and remembers what would play.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();
	private int sound;
	private boolean paused;
	private float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return shared;
	}

	// A wrong id throws Resources.NotFoundException.
	private static void open(Context c, int id) {
		try {
			c.getResources().openRawResource(id).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void preloadSound(Context c, int id) {
		open(c, id);
	}

	/**
	 * Nothing plays or loops here, whereas the engine plays the resource; this only opens it as a
	 * check.
	 */
	public void playSound(Context c, int id, boolean loop) {
		open(c, id);
		sound = id;
		paused = false;
	}

	public void playEffect(Context c, int id) {
		open(c, id);
	}

	public void pauseSound() {
		paused = true;
	}

	public void setSoundVolume(Float v) {
		soundVolume = v;
	}

	public void setEffectsVolume(Float v) {
		effectsVolume = v;
	}

	public int getCurrentSound() {
		return sound;
	}

	public boolean isPaused() {
		return paused;
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}
}
