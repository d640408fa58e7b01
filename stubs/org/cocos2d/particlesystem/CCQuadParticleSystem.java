// Stand-in for the cocos2d-android engine, which no registry serves: a particle system keeps every
// value it is given and whether it is active; it simulates and draws no particles.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public class CCQuadParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	public static final int kCCParticleModeRadius = 1;
	public static final int kCCParticleDurationInfinity = -1;

	public int totalParticles;
	public float angle;
	public float angleVar;
	public float duration;
	public CGPoint posVar = CGPoint.ccp(0, 0);
	public float life;
	public float lifeVar;
	public float emissionRate;
	public ccColor4F startColor = new ccColor4F();
	public ccColor4F startColorVar = new ccColor4F();
	public ccColor4F endColor = new ccColor4F();
	public ccColor4F endColorVar = new ccColor4F();
	public boolean active;

	public int emitterMode;
	public CGPoint gravity;
	public float speed;
	public float speedVar;
	public float radialAccel;
	public float radialAccelVar;
	public float tangentialAccel;
	public float tangentialAccelVar;
	public float startRadius;
	public float startRadiusVar;
	public float endRadius;
	public float rotatePerSecond;
	public float rotatePerSecondVar;
	public float startSpin;
	public float startSpinVar;
	public float endSpin;
	public float endSpinVar;
	public float startSize;
	public float startSizeVar;
	public float endSize;
	public float endSizeVar;
	public CCTexture2D texture;
	public boolean autoRemoveOnFinish;
	public boolean blendAdditive;
	public ccBlendFunc blendFunc;

	/**
	 * Only records the count. The cocos2d class also allocates storage for that many particles.
	 */
	public CCQuadParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public void setEmitterMode(int mode) { emitterMode = mode; }
	public void setGravity(CGPoint gravity) { this.gravity = gravity; }
	public void setSpeed(float speed) { this.speed = speed; }
	public void setSpeedVar(float speedVar) { this.speedVar = speedVar; }
	public void setRadialAccel(float radialAccel) { this.radialAccel = radialAccel; }
	public void setRadialAccelVar(float radialAccelVar) { this.radialAccelVar = radialAccelVar; }
	public void setTangentialAccel(float tangentialAccel) { this.tangentialAccel = tangentialAccel; }
	public void setTangentialAccelVar(float tangentialAccelVar) { this.tangentialAccelVar = tangentialAccelVar; }
	public void setStartRadius(float startRadius) { this.startRadius = startRadius; }
	public void setStartRadiusVar(float startRadiusVar) { this.startRadiusVar = startRadiusVar; }
	public void setEndRadius(float endRadius) { this.endRadius = endRadius; }
	public void setRotatePerSecond(float rotatePerSecond) { this.rotatePerSecond = rotatePerSecond; }
	public void setRotatePerSecondVar(float rotatePerSecondVar) { this.rotatePerSecondVar = rotatePerSecondVar; }
	public void setStartSpin(float startSpin) { this.startSpin = startSpin; }
	public void setStartSpinVar(float startSpinVar) { this.startSpinVar = startSpinVar; }
	public void setEndSpin(float endSpin) { this.endSpin = endSpin; }
	public void setEndSpinVar(float endSpinVar) { this.endSpinVar = endSpinVar; }
	public void setStartSize(float startSize) { this.startSize = startSize; }
	public void setStartSizeVar(float startSizeVar) { this.startSizeVar = startSizeVar; }
	public void setEndSize(float endSize) { this.endSize = endSize; }
	public void setEndSizeVar(float endSizeVar) { this.endSizeVar = endSizeVar; }
	public void setTexture(CCTexture2D texture) { this.texture = texture; }
	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) { this.autoRemoveOnFinish = autoRemoveOnFinish; }
	public void setBlendAdditive(boolean blendAdditive) { this.blendAdditive = blendAdditive; }

	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}

	public float getDuration() {
		return duration;
	}

	/** Starts emitting again from the beginning. */
	public void resetSystem() {
		active = true;
	}

	/**
	 * Only clears active. The cocos2d version also moves the elapsed time to the duration and
	 * zeroes the emission counter.
	 */
	public void stopSystem() {
		active = false;
	}
}
