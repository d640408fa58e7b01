/*
 * Builds a short, full-circle burst of particles that MainActivity restarts with resetSystem each
 * time the flame is lit. node() sizes the system to the shared Particles.maxParticles budget, so
 * Particles must be built first. The constructor applies the constants at the bottom, taking only
 * the radius-mode branch, and setHeight places the emitter above the horizontal centre of the
 * window. Auto-remove is off, so the node stays in the scene between bursts and can be reset
 * again.
 */
package com.selvoro.particle.a3dfireplace;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class StartParticleSystem extends CCQuadParticleSystem {
    
    /**
     * kCCParticleModeRadius selects the radius branch, so the gravity, speed and acceleration
     * values below are not applied.
     */
    private static float EMITTER_TYPE = kCCParticleModeRadius;
	
    /**
     * Unlike the smoke system, this one takes the whole budget with no cap of its own, between 65
     * and 300 when the CPU figure is read, and 100 otherwise.
     */
    public static StartParticleSystem node()
    {
        return new StartParticleSystem((int)(Particles.maxParticles));
    }
    
    
    protected StartParticleSystem(int numberOfParticles) {
    	// The parent allocates room for numberOfParticles particles, and the emission rate below
    	// is derived from this total.
    	super(numberOfParticles);
        
        // blend function
        this.setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));
        
        // Emission stops after DURATION seconds, 0.5 here, so each resetSystem gives a half-second
        // burst rather than a steady stream.
        this.duration = DURATION;
        
        // Gravity Mode
        if (EMITTER_TYPE == kCCParticleModeGravity)
        {
            this.setEmitterMode(kCCParticleModeGravity);
            
            // Gravity Mode: gravity
            this.setGravity(CGPoint.ccp(GRAVITYX, GRAVITYY));
            
            // Gravity Mode: radial acceleration
            this.setRadialAccel(RADIAL_ACCELERATION);
            this.setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
            
            // Gravity Mode: tangential acceleration
            this.setTangentialAccel(TANGENTIAL_ACCELERATION);
            this.setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
            
            // Gravity Mode: speed of particles
            this.setSpeed(SPEED);
            this.setSpeedVar(SPEED_VARIANCE);
            
        }
        
        // Radius Mode
        else
        {
            // Particles start at a radius around the emitter, MAX_RADIUS plus or minus its
            // variance, and move inward to MIN_RADIUS while turning by the rotate-per-second rate.
            this.setEmitterMode(kCCParticleModeRadius);
            
            // Radius Mode: radius is decreased every second
            this.setStartRadius(MAX_RADIUS);
            this.setStartRadiusVar(MAX_RADIUS_VARIANCE);
            // With an end radius of 0, every particle ends at the emitter position.
            this.setEndRadius(MIN_RADIUS);
            
            // Radius Mode: set the degrees the particles are rotated per sec
            this.setRotatePerSecond(ROTATE_PER_SECOND);
            this.setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
        }
        
		// height
		setHeight(SOURCE_POSITIONY);
        
        // Gravity Mode: set the direction of the emitted particle
        this.angle = ANGLE;
        // An angle of 0 with a variance of 360 spreads the starting angles around the whole
        // circle.
        this.angleVar = ANGLE_VARIANCE;
        
        // set the source position
        this.posVar = CGPoint.ccp(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
        
        // particles are not rotated
        this.setStartSpin(ROTATION_START);
        this.setStartSpinVar(ROTATION_START_VARIANCE);
        this.setEndSpin(ROTATION_END);
        this.setEndSpinVar(ROTATION_END_VARIANCE);
        
        //
        // Properties that may be modified
        //
        // lifespan, start size, end size, start spin, end spin
        //
        
        // particle lifespan
        this.life = PARTICLE_LIFESPAN;
        // The base lifespan of 1 second also sets the emission rate: with a budget of 100, 100 / 1
        // = 100 particles are emitted per second.
        this.lifeVar = PARTICLE_LIFESPAN_VARIANCE;
        
        // size, in pixels
        this.setStartSize(START_PARTICLE_SIZE);
        this.setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
        this.setEndSize(FINISH_PARTICLE_SIZE);
        // Each particle shrinks from about 33 units, plus or minus 8, to 5.7; setScale below also
        // multiplies these sizes by the screen density.
        this.setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
        
        // emits per second
        this.emissionRate = this.totalParticles / this.life;
        
        // color of particles
        this.startColor.r = START_COLOR_RED;
        this.startColor.g = START_COLOR_GREEN;
        this.startColor.b = START_COLOR_BLUE;
        this.startColor.a = START_COLOR_ALPHA;
        this.startColorVar.r = START_COLOR_VARIANCE_RED;
        this.startColorVar.g = START_COLOR_VARIANCE_GREEN;
        this.startColorVar.b = START_COLOR_VARIANCE_BLUE;
        this.startColorVar.a = START_COLOR_VARIANCE_ALPHA;
        this.endColor.r = FINISH_COLOR_RED;
        this.endColor.g = FINISH_COLOR_GREEN;
        this.endColor.b = FINISH_COLOR_BLUE;
        // The colour fades from an alpha of 1 to 0.7 over each particle's life.
        this.endColor.a = FINISH_COLOR_ALPHA;
        this.endColorVar.r = FINISH_COLOR_VARIANCE_RED;
        this.endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
        this.endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
        this.endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
        
        // texture
        this.setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
        
        // additive
        this.setAutoRemoveOnFinish(false);
        // With the blend-function setter empty, additive blending is what decides how particles
        // combine with the layers behind them.
        this.setBlendAdditive(true);
      
        // scale factor
        this.setScale(MainActivity.density);
	}
    
    @Override
    public ccBlendFunc getBlendFunc()
    {
        // Always returns null, and the setter below ignores its argument, so the call at the top
        // of the constructor has no effect.
        return null;
    }
    
    @Override
    public void setBlendFunc(ccBlendFunc blendFunc)
    {
    }
	
	public void setHeight(float height) {
		// x is half the window width; y is the height scaled by density: a height of 110 at
		// density 2 puts the emitter at y = 220.
		this.setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY + height) * MainActivity.density);
	}
	
    /**
     * Loaded through the shared texture cache, so a system that asks for the same file can share
     * the texture.
     */
    private static final String TEXTURE_FILE_NAME = "particle.png";
	
	// position that is not modified when orientation changes
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2;
	/**
	 * The base y offset is 0, so the constructor's setHeight call puts the emitter at the bottom
	 * edge until MainActivity sets its height.
	 */
	private static final float SOURCE_POSITIONY = 0;
    /**
     * The spawn point varies within this range around the emitter position, wider horizontally
     * than vertically.
     */
    private static final float SOURCE_POSITION_VARIANCEX = 70;
    private static final float SOURCE_POSITION_VARIANCEY = 5;
    
    // start particle size
    private static final float START_PARTICLE_SIZE = 33.26f;
    private static final float START_PARTICLE_SIZE_VARIANCE = 8;
    
    // end particle size
    private static final float FINISH_PARTICLE_SIZE = 5.7f;
    private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0;
    
    // particle lifespan
    private static final float PARTICLE_LIFESPAN = 1;
    private static final float PARTICLE_LIFESPAN_VARIANCE = 0.3f;
    
    // start color
    private static final float START_COLOR_RED = 0.7f;
    private static final float START_COLOR_GREEN = 0.34f;
    private static final float START_COLOR_BLUE = 0.22f;
    private static final float START_COLOR_ALPHA = 1;
    private static final float START_COLOR_VARIANCE_RED = 0;
    private static final float START_COLOR_VARIANCE_GREEN = 0;
    private static final float START_COLOR_VARIANCE_BLUE = 0;
    private static final float START_COLOR_VARIANCE_ALPHA = 0;
    
    // finish color
    private static final float FINISH_COLOR_RED = 0.42f;
    private static final float FINISH_COLOR_GREEN = 0.22f;
    private static final float FINISH_COLOR_BLUE = 0;
    private static final float FINISH_COLOR_ALPHA = 0.7f;
    /**
     * The end-colour variance lets the final red range from 0.12 to 0.72.
     */
    private static final float FINISH_COLOR_VARIANCE_RED = 0.3f;
    private static final float FINISH_COLOR_VARIANCE_GREEN = 0.05f;
    private static final float FINISH_COLOR_VARIANCE_BLUE = 0.05f;
    private static final float FINISH_COLOR_VARIANCE_ALPHA = 0;
    
    // duration
    private static final float DURATION = 0.5f;
    
    // blend function
    private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
    /**
     * Kept for the constructor's setBlendFunc call, which does nothing here.
     */
    private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;
    
    // gravity
    private static final float GRAVITYX = 0;
    /**
     * Used only in gravity mode, which EMITTER_TYPE does not select.
     */
    private static final float GRAVITYY = 0;
    
    // direction
    private static final float ANGLE = 0;
    private static final float ANGLE_VARIANCE = 360;
    
    // speed of particles
    private static final float SPEED = 72.37f;
    /**
     * Speed applies only in gravity mode, so these values are not used.
     */
    private static final float SPEED_VARIANCE = 32.89f;
    
    // radial acceleration
    private static final float RADIAL_ACCELERATION = 0;
    private static final float RADIAL_ACCEL_VARIANCE = 0;
    
    // tangential acceleration
    private static final float TANGENTIAL_ACCELERATION = 0;
    private static final float TANGENTIAL_ACCEL_VARIANCE = 0;
    
    private static final float MAX_RADIUS = 7;
    /**
     * The variance is larger than the base radius, so the start radius can range from -21 to 35.
     */
    private static final float MAX_RADIUS_VARIANCE = 28;
    private static final float MIN_RADIUS = 0;
    
    private static final float ROTATE_PER_SECOND = 0;
    /**
     * Rotation rates range from -25 to 25 degrees per second around the emitter.
     */
    private static final float ROTATE_PER_SECOND_VARIANCE = 25;
    
    // Rotation of Particle
    // particles are not rotated
	private static final float ROTATION_START = 0;
	private static final float ROTATION_START_VARIANCE = 0;
	private static final float ROTATION_END = 0;
	/**
	 * All four spin values are 0, so particles keep their texture upright for their whole life.
	 */
	private static final float ROTATION_END_VARIANCE = 0;
    
}
