// Stand-in for the cocos2d-android engine, which no registry serves: the director keeps the view,
// the running scene and whether it is paused or ended; it renders nothing.
package org.cocos2d.nodes;

import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();

	public View openGLView;
	public CCScene runningScene;
	public boolean paused;
	public boolean ended;
	public int deviceOrientation;
	public boolean displayFPS;
	public float animationInterval;

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	public void attachInView(View view) {
		openGLView = view;
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation = orientation;
	}

	public void setDisplayFPS(boolean display) {
		displayFPS = display;
	}

	public void setAnimationInterval(float interval) {
		animationInterval = interval;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		ended = false;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void end() {
		runningScene = null;
		ended = true;
	}

	/** The attached view's size in pixels, or the display's while the view has none yet. */
	public CGSize displaySize() {
		if (openGLView.getWidth() > 0 && openGLView.getHeight() > 0) {
			return new CGSize(openGLView.getWidth(), openGLView.getHeight());
		}
		DisplayMetrics metrics = openGLView.getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	public CGSize winSize() {
		return displaySize();
	}
}
