// Stand-in for the cocos2d-android engine: a particle system preset with no settings of its own.
package org.cocos2d.particlesystem;

public class CCParticleFire extends CCParticleSystem {
	public static CCParticleFire node() {
		return new CCParticleFire();
	}
}
