/*
 * Drives MainActivity through Robolectric and checks the scene, sound, sensor and ad state the
 * activity leaves behind after taps, shakes, timers and lifecycle steps. Before each test,
 * launch() makes sure an accelerometer exists and then runs the activity up to resumed. After each
 * test, finish() tears it down unless the test has already destroyed it. The helpers read the
 * running scene's children by fixed index and turn emitter flags into short strings. The director
 * and sound engine come from static accessors, so the test reads the same objects the activity
 * writes.
 */
package com.selvoro.particle.a3dfireplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvoro.marketing.Ad;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches MainActivity in its host, Robolectric, and takes it through its jobs. Run alone, this
 * class is the program's start (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so that tests can drive lifecycle steps beyond setup, such as pause, stop, restart and
	 * destroy.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private SensorManager sensorManager;
	private final CCDirector director = CCDirector.sharedDirector();
	private final SoundEngine sound = SoundEngine.sharedEngine();

	@Before
	public void launch() {
		// The phone has an accelerometer; Robolectric's sensor list starts empty.
		sensorManager = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// Adding the sensor only when none is found leaves a single default accelerometer for both
		// the activity and shake().
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		// setup() takes the activity through create, start, postCreate, resume and visible, so
		// each test begins with the scene built and the sensor listener registered.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void finish() {
		// lifecyclePausesStopsAndRebuilds destroys the activity itself, and this guard skips a
		// second destroy.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Indexes follow the scene's children in draw order, which startOpensTheScreen checks entry by
	 * entry.
	 */
	private CCNode node(int index) {
		return director.runningScene.children.get(index);
	}

	private CCQuadParticleSystem emitter(int index) {
		return (CCQuadParticleSystem) node(index);
	}

	/**
	 * The values are positions in that order. Indexes 2 and 5 (Level2Layer and Level1Layer) are
	 * only counted, never read.
	 */
	private static final int BACKGROUND = 0, FLAMELIGHT = 1, SMOKE = 3, FLAME = 4, SMALL_FLAME = 6, START = 7,
			FOREGROUND = 8;

	private void tap() {
		FrameLayout frame = activity.findViewById(R.id.FrameLayoutMain);
		// A single ACTION_DOWN at (10, 10), with no matching up event, is what these tests treat
		// as one tap.
		MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
		frame.dispatchTouchEvent(down);
		down.recycle();
	}

	private void shake(float x) {
		// Sends one reading with x as the sideways value and 9.81 on y. The tests show that an |x|
		// of 11 does nothing while 11.5 lights the fire.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, 9.81f, 0}).build());
	}

	private void waitForTimer() throws InterruptedException {
		// Lets 1.3 s of wall-clock time pass, then runs whatever the main looper has due; idle()
		// alone would not let that time pass.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String emitting() {
		// Joins the active emitters in the fixed order smoke, flame, small, start. For example,
		// flame and start active gives "flame,start", and none active gives "".
		String result = "";
		int[] emitters = {SMOKE, FLAME, SMALL_FLAME, START};
		String[] names = {"smoke", "flame", "small", "start"};
		for (int i = 0; i < emitters.length; i++) {
			if (emitter(emitters[i]).active) {
				result += (result.isEmpty() ? "" : ",") + names[i];
			}
		}
		return result;
	}

	private CCSprite topSprite(int layer) {
		// Child 1 of a layer is the sprite whose texture name shows which fireplace image is on
		// screen.
		return (CCSprite) node(layer).children.get(1);
	}

	private boolean lit() {
		// Lit means flame, small and start are active and smoke is not.
		return emitting().equals("flame,small,start");
	}

	@Test
	public void startOpensTheScreen() {
		FrameLayout frame = activity.findViewById(R.id.FrameLayoutMain);
		assertTrue(frame.getChildAt(0) instanceof CCGLSurfaceView);
		assertSame(frame.getChildAt(0), director.openGLView);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(shadowOf(sensorManager).hasListener(activity));
		assertTrue(sound.preloaded.contains(R.raw.fire));

		assertEquals(9, director.runningScene.children.size());
		Class<?>[] order = {BackgroundLayer.class, FlamelightLayer.class, Level2Layer.class, SmokeParticleSystem.class,
				FlameParticleSystem.class, Level1Layer.class, FlameSmallParticleSystem.class,
				StartParticleSystem.class, ForegroundLayer.class};
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], node(i).getClass());
		}
		assertEquals("", emitting());
		assertFalse(node(FLAMELIGHT).visible);
		assertEquals("fireplace_7_0.png", topSprite(BACKGROUND).texture.name);

		// The private field is looked up by name at run time, so renaming it breaks the test only
		// when the test runs.
		Ad ad = ReflectionHelpers.getField(activity, "ad");
		assertSame(activity.findViewById(R.id.LinearLayoutMainAd), ad.layout);
		assertEquals("resumed", ad.state);
	}

	@Test
	public void tapCyclesUnusedFlameSmoke() {
		// The asserts show the cycle: unused, then lit, then smoke, then unused again.
		tap();
		assertEquals("flame,small,start", emitting());
		assertEquals(R.raw.fire, sound.playing);
		assertTrue(sound.looping);
		assertFalse(sound.paused);
		assertTrue(node(FLAMELIGHT).visible);
		assertEquals("fireplace_7_1.png", topSprite(BACKGROUND).texture.name);
		assertEquals("fireplace_7_1_front.png", topSprite(FOREGROUND).texture.name);
		assertEquals(50, ((CCColorLayer) node(BACKGROUND)).color.r);

		tap();
		assertEquals("smoke", emitting());
		assertTrue(sound.paused);
		assertFalse(node(FLAMELIGHT).visible);
		assertEquals("fireplace_7_0.png", topSprite(BACKGROUND).texture.name);
		assertEquals("fireplace_7_0_front.png", topSprite(FOREGROUND).texture.name);
		assertEquals(34, ((CCColorLayer) node(BACKGROUND)).color.g);
		assertEquals(2, node(BACKGROUND).children.size());

		tap();
		assertEquals("", emitting());
	}

	@Test
	public void smokeEndsByItselfUnlessATapLeavesIt() throws InterruptedException {
		tap();
		tap();
		waitForTimer();
		assertEquals("", emitting());

		// A tap out of smoke cancels its timer: the fire lit next is not put out by it.
		tap();
		// This tap enters smoke and starts its timer. The next tap leaves smoke before the timer
		// fires, and the last tap lights the fire, so lit() must still hold after the wait.
		tap();
		tap();
		tap();
		assertTrue(lit());
		waitForTimer();
		assertTrue(lit());
	}

	@Test
	public void sidewaysShakeLightsFromUnusedAndSmoke() throws InterruptedException {
		// Taps: none yet, so the fire starts unused. Plus and minus 11 change nothing, 11.5 lights
		// the fire, and -20 keeps it lit. After a tap into smoke, -11.5 lights it again and
		// un-pauses the sound.
		shake(11);
		shake(-11);
		assertEquals("", emitting());
		shake(11.5f);
		assertTrue(lit());
		shake(-20);
		assertTrue(lit());
		tap();
		shake(-11.5f);
		assertTrue(lit());
		assertFalse(sound.paused);
		// The smoke timer no longer applies once the fire is lit again.
		waitForTimer();
		assertTrue(lit());
	}

	@Test
	public void particleBudgetSizesTheEmitters() {
		// Only the range 65..300 is pinned. Smoke is capped at 80, so a budget of 200 gives smoke
		// 80, while a budget of 65 gives every emitter 65.
		int budget = (int) Particles.maxParticles;
		assertTrue(budget >= 65 && budget <= 300);
		assertEquals(budget, emitter(FLAME).totalParticles);
		assertEquals(budget, emitter(SMALL_FLAME).totalParticles);
		assertEquals(budget, emitter(START).totalParticles);
		assertEquals(Math.min(80, budget), emitter(SMOKE).totalParticles);
	}

	@Test
	public void flameLightFlickersOnlyWhileLit() {
		tap();
		CCSprite light = (CCSprite) node(FLAMELIGHT).children.get(0);
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 40; i++) {
			// idleFor moves Robolectric's clock forward 100 ms and runs the due tasks, so the
			// flicker schedule ticks. Across 40 steps the opacity must stay within 184..255 and
			// take more than one value.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertTrue(light.opacity >= 184 && light.opacity <= 255);
			seen.add(light.opacity);
		}
		assertTrue(seen.size() > 1);

		tap();
		assertFalse(node(FLAMELIGHT).visible);
		// No flicker update ever writes -1, so finding it still there after a second shows the
		// flicker has stopped.
		light.opacity = -1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-1, light.opacity);
	}

	@Test
	public void lifecyclePausesStopsAndRebuilds() {
		Ad ad = ReflectionHelpers.getField(activity, "ad");
		tap();
		controller.pause();
		assertFalse(shadowOf(sensorManager).hasListener(activity));
		assertTrue(director.paused);
		assertTrue(sound.paused);
		assertEquals("paused", ad.state);

		controller.resume();
		assertTrue(shadowOf(sensorManager).hasListener(activity));
		assertFalse(director.paused);
		assertFalse(sound.paused);
		assertEquals("resumed", ad.state);

		tap();
		// The scene is kept in a local so its children can still be checked after stop has ended
		// the director.
		CCNode scene = director.runningScene;
		controller.pause().stop();
		assertEquals(0, scene.children.size());
		assertTrue(director.ended);
		assertEquals("stopped", ad.state);

		// restart and resume must build a fresh nine-child scene with every emitter off, and that
		// scene must still light on a tap.
		controller.restart().resume();
		assertFalse(director.ended);
		assertEquals(9, director.runningScene.children.size());
		assertEquals("", emitting());
		tap();
		assertTrue(lit());

		controller.pause().stop().destroy();
		assertEquals("destroyed", ad.state);
	}

	@Test
	public void layersCoverTheDisplayAndEmittersSitAtTheirHeights() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float width = metrics.widthPixels, height = metrics.heightPixels;
		CCNode background = topSprite(BACKGROUND);
		// For a 480x800 display this is max(12, 26.67) = 26.67, the larger of the two ratios.
		assertEquals(Math.max(width / 40, height / 30), background.scale, 0.001f);
		assertEquals(width / 2, background.position.x, 0.001f);
		assertEquals(height / 2, background.position.y, 0.001f);

		// The density is 1.5 under this test configuration, so the flame sits at 110 * 1.5 = 165
		// px and the small flame at 80 * 1.5 = 120 px.
		assertEquals(1.5f, MainActivity.density, 0f);
		assertEquals(110 * 1.5f, emitter(FLAME).position.y, 0.001f);
		assertEquals(80 * 1.5f, emitter(SMALL_FLAME).position.y, 0.001f);
		assertEquals(width / 2, emitter(FLAME).position.x, 0.001f);
		assertEquals(1.5f, emitter(FLAME).scale, 0f);
	}
}
