// Stand-in for the cocos2d-android engine: a particle emitter that keeps its settings and draws
// nothing. Its particles outlive a stop by their life, then it may remove itself.
package org.cocos2d.particlesystem;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class CCParticleSystem extends CCNode {
	private final HashMap<String, Object> settings = new HashMap<String, Object>();
	private boolean active = true;
	private float life, lifeVar, left;

	public CCParticleSystem() {
		schedule("update", 0);
	}

	/**
	 * After a stop this counts down life plus its variance instead of tracking particles, whereas
	 * the engine removes the system once its last particle dies.
	 */
	public void update(float dt) {
		if (active)
			left = life + lifeVar;
		else if (left > 0 && (left -= dt) <= 0 && Boolean.TRUE.equals(settings.get("autoRemoveOnFinish")))
			getParent().removeChild(this, true);
	}

	public void resetSystem() {
		active = true;
	}

	public void stopSystem() {
		active = false;
	}

	public boolean getActive() {
		return active;
	}

	public void setTexture(CCTexture2D v) { settings.put("texture", v); }
	/**
	 * Only stored: the system never stops by itself here, whereas the engine stops it once the
	 * duration passes, unless it is -1.
	 */
	public void setDuration(float v) { settings.put("duration", v); }
	public void setGravity(CGPoint v) { settings.put("gravity", v); }
	public void setEmitterMode(int v) { settings.put("emitterMode", v); }
	public void setSpeed(float v) { settings.put("speed", v); }
	public void setSpeedVar(float v) { settings.put("speedVar", v); }
	public void setRadialAccel(float v) { settings.put("radialAccel", v); }
	public void setRadialAccelVar(float v) { settings.put("radialAccelVar", v); }
	public void setTangentialAccel(float v) { settings.put("tangentialAccel", v); }
	public void setTangentialAccelVar(float v) { settings.put("tangentialAccelVar", v); }
	public void setAngle(float v) { settings.put("angle", v); }
	public void setAngleVar(float v) { settings.put("angleVar", v); }
	public void setPosVar(CGPoint v) { settings.put("posVar", v); }
	public void setLife(float v) { life = v; }
	public void setLifeVar(float v) { lifeVar = v; }
	public void setStartSpin(float v) { settings.put("startSpin", v); }
	public void setStartSpinVar(float v) { settings.put("startSpinVar", v); }
	public void setEndSpin(float v) { settings.put("endSpin", v); }
	public void setEndSpinVar(float v) { settings.put("endSpinVar", v); }
	public void setStartColor(ccColor4F v) { settings.put("startColor", v); }
	public void setStartColorVar(ccColor4F v) { settings.put("startColorVar", v); }
	public void setEndColor(ccColor4F v) { settings.put("endColor", v); }
	public void setEndColorVar(ccColor4F v) { settings.put("endColorVar", v); }
	public void setStartSize(float v) { settings.put("startSize", v); }
	public void setStartSizeVar(float v) { settings.put("startSizeVar", v); }
	public void setEndSize(float v) { settings.put("endSize", v); }
	public void setEmissionRate(float v) { settings.put("emissionRate", v); }
	public void setBlendAdditive(boolean v) { settings.put("blendAdditive", v); }
	public void setAutoRemoveOnFinish(boolean v) { settings.put("autoRemoveOnFinish", v); }
	public void setPositionType(int v) { settings.put("positionType", v); }
}
