/*
 * Configures a cocos2d quad particle system as a rising, additively blended flame. The constructor
 * copies the class constants into the engine's angle, speed, lifespan, size, colour and texture
 * settings, then places the emitter at the window's horizontal centre through setHeight. node()
 * sizes the particle pool from Particles.maxParticles, and the emission rate is derived from that
 * pool and the lifespan. Callers can later move the emitter vertically with setHeight; the whole
 * node is scaled by MainActivity.density.
 */
package com.selvoro.particle.a3dfireplace;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class FlameParticleSystem extends CCQuadParticleSystem {
	/**
	 * Not final, but only kCCParticleModeGravity is ever stored here, so the constructor takes the
	 * gravity branch and the radius settings are never applied.
	 */
	private static float EMITTER_TYPE = kCCParticleModeGravity;
	private static final float DURATION = kCCParticleDurationInfinity;
	/**
	 * Read once when the class loads, so CCDirector must already report the window size before
	 * this class is first used. A later size change does not move the emitter sideways.
	 */
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2;
	private static final float SOURCE_POSITIONY = 0;
	private static final float SOURCE_POSITION_VARIANCEX = 70.0f;
	private static final float SOURCE_POSITION_VARIANCEY = 2.0f;
	/**
	 * Each particle lives 2 ± 0.25 seconds, so between 1.75 and 2.25.
	 */
	private static final float PARTICLE_LIFESPAN = 2;
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.25f;
	private static final float START_COLOR_RED = 0.76f;
	private static final float START_COLOR_GREEN = 0.25f;
	private static final float START_COLOR_BLUE = 0.12f;
	private static final float START_COLOR_ALPHA = 1.0f;
	private static final float START_COLOR_VARIANCE_RED = 0.0f;
	private static final float START_COLOR_VARIANCE_GREEN = 0.0f;
	private static final float START_COLOR_VARIANCE_BLUE = 0.0f;
	private static final float START_COLOR_VARIANCE_ALPHA = 0.0f;
	private static final float FINISH_COLOR_RED = 0.5f;
	private static final float FINISH_COLOR_GREEN = 0.1f;
	private static final float FINISH_COLOR_BLUE = 0.1f;
	private static final float FINISH_COLOR_ALPHA = 1.0f;
	/**
	 * Red at death ranges over 0.5 ± 0.3, so 0.2 to 0.8, while green and blue vary by only 0.05.
	 * Dying flames therefore differ mostly in redness.
	 */
	private static final float FINISH_COLOR_VARIANCE_RED = 0.3f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0.05f;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0.05f;
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0.0f;
	public static final float START_PARTICLE_SIZE = 50.0f;
	/**
	 * A start size of 50 ± 32 gives 18 to 82 units, and each particle shrinks to the end size of 0
	 * over its life.
	 */
	private static final float START_PARTICLE_SIZE_VARIANCE = 32.0f;
	private static final float FINISH_PARTICLE_SIZE = 0.0f;
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0.0f;
	public static final float ANGLE = 90.0f;
	/**
	 * With ANGLE at 90, emission directions fall between 76 and 104 degrees, a cone around
	 * straight up.
	 */
	private static final float ANGLE_VARIANCE = 14.0f;
	private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
	private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;	// additive
	private static final float RADIAL_ACCELERATION = -18.0f;
	private static final float RADIAL_ACCEL_VARIANCE = 0.0f;
	private static final float TANGENTIAL_ACCELERATION = 0.0f;
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0.0f;
	private static final float SPEED = 70.0f;
	private static final float SPEED_VARIANCE = 10.0f;
	private static final float MAX_RADIUS= 100.0f;
	private static final float MAX_RADIUS_VARIANCE = 0.0f;
	private static final float MIN_RADIUS = 0.0f;
	private static final float ROTATE_PER_SECOND = 0.0f;
	private static final float ROTATE_PER_SECOND_VARIANCE = 0.0f;
	private static final float ROTATION_START = 0.0f;
	private static final float ROTATION_START_VARIANCE = 0.0f;
	private static final float ROTATION_END = 0.0f;
	private static final float ROTATION_END_VARIANCE = 0.0f;
	private static final String TEXTURE_FILE_NAME = "particle.png";
	private static final float GRAVITYX = 0.0f;
	private static final float GRAVITYY = 0.0f;

	/**
	 * The cast drops any fraction of Particles.maxParticles. The result becomes totalParticles and
	 * so also drives the emission rate.
	 */
	public static FlameParticleSystem node() {
		return new FlameParticleSystem((int) Particles.maxParticles);
	}

	protected FlameParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
		
		angle = ANGLE;
	    angleVar = ANGLE_VARIANCE;
	    
	    // blend function
	    setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));
	    
	    // duration
	    duration = DURATION;
	    
	    // Gravity Mode: gravity
	    if(EMITTER_TYPE == kCCParticleModeGravity) {
	        
	        // gravity
	        setEmitterMode(kCCParticleModeGravity);
	        
	        // gravity
	        setGravity(CGPoint.ccp(GRAVITYX, GRAVITYY));
	        
	        // speed of particles
	        setSpeed(SPEED);
	        // Initial speed is 70 ± 10, between 60 and 80 units per second, along the direction
	        // drawn from the angle range.
	        setSpeedVar(SPEED_VARIANCE);
	        
	        // radial acceleration
	        setRadialAccel(RADIAL_ACCELERATION);
	        // A negative radial value accelerates each particle toward the emitter position at 18
	        // units per second squared, with no variance.
	        setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
	        
	        // tangential acceleration
	        setTangentialAccel(TANGENTIAL_ACCELERATION);
	        setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
	    }
	    
	    // Radius Mode: radius
	    else {
	        
	        // or Radius Mode
	        setEmitterMode(kCCParticleModeRadius);
	        
	        setStartRadius(MAX_RADIUS);
	        setStartRadiusVar(MAX_RADIUS_VARIANCE);
	        setEndRadius(MIN_RADIUS);
	    
	        setRotatePerSecond(ROTATE_PER_SECOND);
	        setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
	    }
	    
	    // initial position of the particle system
	    setHeight(SOURCE_POSITIONY);
	    
	    // position variance of the emitter
	    // A variance of 70 by 2 spreads births over a strip 140 units wide and 4 tall around the
	    // emitter position.
	    posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
	    
	    setStartSpin(ROTATION_START);
	    setStartSpinVar(ROTATION_START_VARIANCE);
	    setEndSpin(ROTATION_END);
	    setEndSpinVar(ROTATION_END_VARIANCE);
	    
	    // particle lifetime
	    life = PARTICLE_LIFESPAN;
	    // life must be set before the emission rate below, which divides the pool by it: a pool of
	    // 200 at life 2 gives 100 births per second.
	    lifeVar = PARTICLE_LIFESPAN_VARIANCE;
	    
	    
	    // size
	    setStartSize(START_PARTICLE_SIZE);
	    setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
	    setEndSize(FINISH_PARTICLE_SIZE);
	    setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
	    
	    // emits per second
	    emissionRate = totalParticles / life;
	    
	    // color
	    // start color
	    startColor.r = START_COLOR_RED;
	    startColor.g = START_COLOR_GREEN;
	    startColor.b = START_COLOR_BLUE;
	    startColor.a = START_COLOR_ALPHA;
	    startColorVar.r = START_COLOR_VARIANCE_RED;
	    startColorVar.g = START_COLOR_VARIANCE_GREEN;
	    startColorVar.b = START_COLOR_VARIANCE_BLUE;
	    startColorVar.a = START_COLOR_VARIANCE_ALPHA;

	    // end color
	    endColor.r = FINISH_COLOR_RED;
	    endColor.g = FINISH_COLOR_GREEN;
	    endColor.b = FINISH_COLOR_BLUE;
	    endColor.a = FINISH_COLOR_ALPHA;
	    endColorVar.r = FINISH_COLOR_VARIANCE_RED;
	    endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
	    endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
	    endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
	    
	    // texture
	    setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
 
	    // The infinite duration never ends on its own, and with auto-removal off the node stays in
	    // its parent either way.
	    setAutoRemoveOnFinish(false);
	    
	    // additive
	    setBlendAdditive(true);
	    
	    // scale
	    setScale(MainActivity.density);
	}
	
	/**
	 * Only y depends on h: h is added to SOURCE_POSITIONY and multiplied by density, so h 10 at
	 * density 1.5 gives y 15. x stays at half the window width.
	 */
	public void setHeight(float h) {
		setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY + h) * MainActivity.density);
	}
	
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}
	
	/**
	 * Ignores its argument, so the SRC_ALPHA/ONE pair passed in the constructor is discarded.
	 * Additive blending is requested through setBlendAdditive(true) instead.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {}
	
}
