// Stand-in for the cocos2d-android engine, which no registry serves: the sound engine keeps which
// sound plays, whether it loops and whether it is paused; it plays nothing aloud.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
	private static final SoundEngine sharedEngine = new SoundEngine();

	public final Set<Integer> preloaded = new HashSet<Integer>();
	/** The raw resource id of the sound last played, 0 for none. */
	public int playing;
	public boolean looping;
	public boolean paused;

	public static SoundEngine sharedEngine() {
		return sharedEngine;
	}

	/** Reads the raw resource once, so a missing sound fails here. */
	public void preloadSound(Context context, int resId) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			in.read();
		} catch (IOException e) {
			throw new IllegalStateException("sound " + resId, e);
		}
		preloaded.add(resId);
	}

	public void playSound(Context context, int resId, boolean loop) {
		if (!preloaded.contains(resId)) {
			preloadSound(context, resId);
		}
		playing = resId;
		looping = loop;
		paused = false;
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}
}
