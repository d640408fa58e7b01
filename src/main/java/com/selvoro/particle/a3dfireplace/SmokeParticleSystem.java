package com.selvoro.particle.a3dfireplace;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * Smoke emitter in gravity mode. It emits for 2 s after each resetSystem, with at most 80
 * particles.
 */
public class SmokeParticleSystem extends CCQuadParticleSystem {

    /**
     * kCCParticleModeGravity selects the gravity branch in the constructor, so the radius and
     * rotate-per-second values below are not applied.
     */
    private static float EMITTER_TYPE = kCCParticleModeGravity;

	private static final float MAX_PARTICLES = 80;
    
    //
    // A system with a fixed number of particles
    //
    public static SmokeParticleSystem node()
    {
    	float maxParticlesTemp = MAX_PARTICLES;
    	// The budget is the smaller of 80 and the device value: 65 gives 65, 128 gives 80.
    	if (Particles.maxParticles < MAX_PARTICLES) {
    		maxParticlesTemp = Particles.maxParticles;
    	}
        return new SmokeParticleSystem((int)(maxParticlesTemp));
    }
    
    
    protected SmokeParticleSystem(int numberOfParticles)
    {
        super(numberOfParticles);

        // blend function
        this.setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE, BLEND_FUNC_DESTINATION));
        
        // MainActivity schedules the return to unused at half of this duration.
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
            this.setEmitterMode(kCCParticleModeRadius);
            
            // Radius Mode: radius is decreased every second
            this.setStartRadius(MAX_RADIUS);
            this.setStartRadiusVar(MAX_RADIUS_VARIANCE);
            this.setEndRadius(MIN_RADIUS);
            
            // Radius Mode: set the degrees the particles are rotated per sec
            this.setRotatePerSecond(ROTATE_PER_SECOND);
            this.setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
        }
        
		// height
		setHeight(SOURCE_POSITIONY);
        
        // Gravity Mode: set the direction of the emitted particle
        this.angle = ANGLE;
        // 90 ± 20 emits between 70 and 110 degrees, a fan pointing upward.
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
        // The lifespan also sets emissionRate below, as totalParticles / life. At 80 particles
        // that is 80 / 0.5 = 160 per second, so the pool refills about as fast as particles die.
        this.lifeVar = PARTICLE_LIFESPAN_VARIANCE;
        
        // size, in pixels
        this.setStartSize(START_PARTICLE_SIZE);
        this.setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
        this.setEndSize(FINISH_PARTICLE_SIZE);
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
        this.endColor.a = FINISH_COLOR_ALPHA;
        this.endColorVar.r = FINISH_COLOR_VARIANCE_RED;
        this.endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
        this.endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
        this.endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
        
        // texture
        this.setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
        
        // additive
        this.setAutoRemoveOnFinish(false);
        // Node scale follows density, matching the density factor used in setHeight.
        this.setBlendAdditive(true);
        
        // scale factor
        this.setScale(MainActivity.density);
    }
    
    @Override
    public ccBlendFunc getBlendFunc()
    {
        return null;
    }
    
    @Override
    public void setBlendFunc(ccBlendFunc blendFunc)
    {
    }
	
	public void setHeight(float height) {
		// y is (0 + height) * density; for example, 110 at density 2 gives 220. x is half the
		// window width, read once when this class is first initialised in onStart after the
		// director is attached. x does not follow later size changes.
		this.setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY + height) * MainActivity.density);
	}
    
    private static final String TEXTURE_FILE_NAME = "particle.png";

	// position that is not modified when orientation changes
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2;
	private static final float SOURCE_POSITIONY = 0;
    private static final float SOURCE_POSITION_VARIANCEX = 50;
    private static final float SOURCE_POSITION_VARIANCEY = 2;
    
    // start particle size
    private static final float START_PARTICLE_SIZE = 54;
    private static final float START_PARTICLE_SIZE_VARIANCE = 29;
    
    // end particle size
    private static final float FINISH_PARTICLE_SIZE = 16;
    private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0;
    
    // particle lifespan
    private static final float PARTICLE_LIFESPAN = 0.5f;
    private static final float PARTICLE_LIFESPAN_VARIANCE = 0.25f;
    
    // start color
    private static final float START_COLOR_RED = 0.8f;
    private static final float START_COLOR_GREEN = 0.8f;
    private static final float START_COLOR_BLUE = 0.8f;
    private static final float START_COLOR_ALPHA = 1;
    private static final float START_COLOR_VARIANCE_RED = 0.02f;
    private static final float START_COLOR_VARIANCE_GREEN = 0.02f;
    private static final float START_COLOR_VARIANCE_BLUE = 0.02f;
    private static final float START_COLOR_VARIANCE_ALPHA = 0;
    
    // finish color
    private static final float FINISH_COLOR_RED = 0;
    private static final float FINISH_COLOR_GREEN = 0;
    private static final float FINISH_COLOR_BLUE = 0;
    private static final float FINISH_COLOR_ALPHA = 1;
    private static final float FINISH_COLOR_VARIANCE_RED = 0;
    private static final float FINISH_COLOR_VARIANCE_GREEN = 0;
    private static final float FINISH_COLOR_VARIANCE_BLUE = 0;
    private static final float FINISH_COLOR_VARIANCE_ALPHA = 0;

    // duration
    private static final float DURATION = 2;
    
    // blend function
    private static final int BLEND_FUNC_SOURCE = GL10.GL_SRC_ALPHA;
    private static final int BLEND_FUNC_DESTINATION = GL10.GL_ONE;
    
    // gravity
    private static final float GRAVITYX = 0;
    /**
     * Positive y gravity keeps accelerating the particles upward as they rise.
     */
    private static final float GRAVITYY = 39.47f;
    
    // direction
    public static final float ANGLE = 90;
    private static final float ANGLE_VARIANCE = 20;
    
    // speed of particles
    private static final float SPEED = 217;
    private static final float SPEED_VARIANCE = 6;
    
    // radial acceleration
    private static final float RADIAL_ACCELERATION = 0;
    private static final float RADIAL_ACCEL_VARIANCE = 0;
    
    // tangential acceleration
    private static final float TANGENTIAL_ACCELERATION = 0;
    private static final float TANGENTIAL_ACCEL_VARIANCE = 0;
    
    /**
     * These radius-mode values are applied only when EMITTER_TYPE is not kCCParticleModeGravity.
     */
    private static final float MAX_RADIUS = 100;
    private static final float MAX_RADIUS_VARIANCE = 0;
    private static final float MIN_RADIUS = 0;
    
    private static final float ROTATE_PER_SECOND = 0;
    private static final float ROTATE_PER_SECOND_VARIANCE = 0;
    
    // Rotation of Particle
    // particles are not rotated
    private static final float ROTATION_START = 0;
    private static final float ROTATION_START_VARIANCE = 0;
    private static final float ROTATION_END = 0;
    private static final float ROTATION_END_VARIANCE = 0;
    
}
