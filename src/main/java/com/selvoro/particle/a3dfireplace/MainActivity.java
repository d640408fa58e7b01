/*
 * Runs a fireplace scene through three states, unused, flame and smoke, which taps and sideways
 * shakes advance. onCreate prepares the GL view, sound, accelerometer, ad and particle budget.
 * onStart builds the cocos2d scene and its particle systems, and onStop tears them down, so the
 * two must stay paired. setStatus is the one place the state changes: it switches sound, flame
 * light and layer states, then setParticle restarts only the systems that state shows. Entering
 * smoke schedules a timer that returns to unused on the main thread.
 */
package com.selvoro.particle.a3dfireplace;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

/**
 * Taps and accelerometer events both end in setStatus, so the status field is the single record of
 * which state is showing.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SensorEventListener {

    /**
     * The switches in setStatus, setParticle and onTouch each handle exactly these three values.
     */
    private static final int STATUS_UNUSED = 0;
    private static final int STATUS_FLAME = 1;
    private static final int STATUS_SMOKE = 2;
    
    /**
     * Compared against the absolute x reading, so a push in either direction counts; resting
     * gravity alone stays below this value, so some motion is needed.
     */
    private static final float SENSOR_MIN_X_AXIS = 11;
    /**
     * Set to 110 in onStart and passed to setHeight before any state is shown.
     */
    public static float heightStart;
    /**
     * Read by the particle systems' constructors and setHeight, so it must be set in onCreate
     * before onStart creates them.
     */
    public static float density;
    private int status;
    private CCGLSurfaceView gLSurfaceView;
    private CCScene scene;
    private BackgroundLayer backgroundLayer;
    private SmokeParticleSystem smokeParticleSystem;
    private FlameParticleSystem flameParticleSystem;
    private FlameSmallParticleSystem flameSmallParticleSystem;
    private StartParticleSystem startParticleSystem;
    private FlamelightLayer flamelightLayer;
    private ForegroundLayer foregroundLayer;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Ad ad;
    /**
     * The one slot holds the pending smoke timer, and onStop cancels every non-null slot.
     */
    private Timer[] timer;
    /**
     * Created in the constructor, which runs on the main thread, so runnables posted from the
     * timer thread run on the main thread too.
     */
    private Handler handler;
    
    public MainActivity() {
    	super();
		
		// Made once per activity; onStart adds its children and onStop removes them, so a later
		// onStart can fill it again.
		scene = CCScene.node();
		
		timer = new Timer[1];

		handler = new Handler();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        // density
        density = getResources().getDisplayMetrics().density;

        // gl surface view
        gLSurfaceView = new CCGLSurfaceView(this);
        
        // add gl surface view to frame layout
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.FrameLayoutMain);
        frameLayout.setOnTouchListener(this);
        // Index 0 puts the GL view behind the layout's other children.
        frameLayout.addView(gLSurfaceView, 0);
        
        // load sound
    	SoundEngine.sharedEngine().preloadSound(this, R.raw.fire);
        
        // sensor manager
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);        
    	
        // ad
		ad = new Ad(this, (LinearLayout)findViewById(R.id.LinearLayoutMainAd));
		
	    // init particles
	    new Particles();
        
    	// no lock
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
	    // volume
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        
    }
    
   /**
    * Depends on density and Particles.maxParticles, both set in onCreate, because the particle
    * systems created here read them.
    */
   @Override
    protected void onStart() {
        super.onStart();
        
        // cocos
		CCDirector.sharedDirector().attachInView(gLSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(1);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
		// Must run before setHeight and setStatus below, which act on nodes that are added to this
		// running scene.
		CCDirector.sharedDirector().runWithScene(scene);
		
		// background
		backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 255));
		// Children are added back to front: background first, foreground last, with the flame
		// systems between the two level layers.
		scene.addChild(backgroundLayer);
		
		// flame light
		flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(flamelightLayer);
		
		// level2
		Level2Layer level2Layer = new Level2Layer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(level2Layer);

		// smoke particle system
        smokeParticleSystem = SmokeParticleSystem.node();
        scene.addChild(smokeParticleSystem);
        
        // flame particle system
        flameParticleSystem = FlameParticleSystem.node();
        scene.addChild(flameParticleSystem);
        
		// level1
		Level1Layer level1Layer = new Level1Layer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(level1Layer);
		
		// small flame particle system
        flameSmallParticleSystem = FlameSmallParticleSystem.node();
        scene.addChild(flameSmallParticleSystem);
        
        // start particle system
        startParticleSystem = StartParticleSystem.node();
        scene.addChild(startParticleSystem);
        
        // foreground
		foregroundLayer = new ForegroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
		scene.addChild(foregroundLayer);
		
		heightStart = 110;
        // Runs only after all four systems exist, because it sets each of them.
        setHeight(heightStart);
        
        // start status
        setStatus(STATUS_UNUSED);
        
		// ad
		ad.start(0);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        CCDirector.sharedDirector().resume();
        // Smoke pauses the sound, so it resumes only when the flame is showing.
        if (status == STATUS_FLAME) {
        	SoundEngine.sharedEngine().resumeSound();
        }
        // Registered here and unregistered in onPause, so no shake can change state while the
        // activity is paused.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        ad.resume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
 	   	sensorManager.unregisterListener(this);
        CCDirector.sharedDirector().pause();
        SoundEngine.sharedEngine().pauseSound();
        
        ad.pause();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	// timer
    	for (Timer t : timer) {
    		// The slot stays null until the first time smoke is entered.
    		if (t != null) {
    			t.cancel();
    		}
		}
        
    	// cocos
		scene.removeAllChildren(true);
		// Ends the director; onStart attaches it to the view again and runs the same scene.
		CCDirector.sharedDirector().end();
		
		ad.stop();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	ad.destroy(false);
    }
    
    private void setStatus(int status) {
    	// Stored first because setParticle reads the field rather than taking an argument.
    	this.status = status;
    	
    	// Any status change leaves smoke, so a pending smoke timer must not fire afterwards: a tap
    	// or a shake out of smoke before it fires. When the timer itself leads here, its task has
    	// already run.
    	if (timer[0] != null) {
    		timer[0].cancel();
    	}
    	
    	switch (status) {
		case STATUS_UNUSED:
    		backgroundLayer.setStatus(BackgroundLayer.STATUS_MEDIUM);
			foregroundLayer.setStatus(ForegroundLayer.STATUS_MEDIUM);
			break;
		case STATUS_FLAME:
			// Plays in a loop until smoke pauses it.
			SoundEngine.sharedEngine().playSound(this, R.raw.fire, true);
			flamelightLayer.start();
			
			backgroundLayer.setStatus(BackgroundLayer.STATUS_HIGH);
			foregroundLayer.setStatus(ForegroundLayer.STATUS_HIGH);
			break;
		case STATUS_SMOKE:
			SoundEngine.sharedEngine().pauseSound();
			flamelightLayer.stop();
			
			// A cancelled Timer cannot schedule again, so each entry into smoke makes a new one.
			timer[0] = new Timer();
			// Waits half the smoke system's duration: with its duration of 2 seconds, 2 × 1000 / 2
			// = 1000 ms before returning to unused.
			timer[0].schedule(new TimerTask() {
				
				@Override
				public void run() {
					// The task runs on the Timer's own thread, so it posts the change to the main
					// thread, where the scene and layers are changed everywhere else.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							setStatus(STATUS_UNUSED);
						}
					});
				}
			}, (long)((smokeParticleSystem.getDuration() * 1000) / 2));
			
			backgroundLayer.setStatus(BackgroundLayer.STATUS_MEDIUM);
			foregroundLayer.setStatus(ForegroundLayer.STATUS_MEDIUM);
			break;
		}
    	
    	// Runs last so that the particles match the status stored above.
    	setParticle();
    }

    
    private void setParticle() {
		// Stops all four first, so after a change only the systems reset below emit.
		startParticleSystem.stopSystem();
		flameSmallParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();
    	
    	// Unused stops everything above and restarts nothing.
    	switch (status) {
    	case STATUS_UNUSED:
    		break;
    	case STATUS_FLAME:
    		startParticleSystem.resetSystem();
    		flameSmallParticleSystem.resetSystem();
    		flameParticleSystem.resetSystem();
    		break;
    	case STATUS_SMOKE:
    		smokeParticleSystem.resetSystem();
    		break;
    	}
    }
    
    private void setHeight(float height) {
    	startParticleSystem.setHeight(height);
    	// The small flame sits 30 units lower than the others: with heightStart 110 it gets 80.
    	flameSmallParticleSystem.setHeight(height - 30);
    	flameParticleSystem.setHeight(height);
    	smokeParticleSystem.setHeight(height);
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		
		// Only ACTION_DOWN advances the cycle, so each tap moves exactly one step: unused to
		// flame, flame to smoke, smoke to unused.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (status) {
	    	case STATUS_UNUSED:
	    		setStatus(STATUS_FLAME);
	    		break;
	    	case STATUS_FLAME:
	    		setStatus(STATUS_SMOKE);
	    		break;
	    	case STATUS_SMOKE:
	    		setStatus(STATUS_UNUSED);
	    		break;
	    	}
			break;
		}
		// Always false, since handled is never set to true.
		return handled;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A shake lights the fire from unused or smoke but is ignored while the flame is already
		// burning.
		if (status == STATUS_UNUSED || status == STATUS_SMOKE) {
			if (event.values[0] > SENSOR_MIN_X_AXIS || event.values[0] < -SENSOR_MIN_X_AXIS) {
				setStatus(STATUS_FLAME);
			}
		}
	}
}
