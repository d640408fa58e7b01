// Stand-in for the cocos2d-android engine, which no registry serves: it keeps the node state that
// this project's calls set and runs its schedules on the main thread; it draws nothing.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;

public class CCNode {
	/** Children in draw order: ascending z, and in the order they were added within one z. */
	public final List<CCNode> children = new ArrayList<CCNode>();
	public int zOrder;
	public CGPoint position = CGPoint.ccp(0, 0);
	public float scale = 1;
	public boolean visible = true;

	private final Map<String, Runnable> schedules = new HashMap<String, Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		child.zOrder = z;
		int index = children.size();
		while (index > 0 && children.get(index - 1).zOrder > z) {
			index--;
		}
		children.add(index, child);
	}

	/** Moves a child to z; a node that is not a child stays out. */
	public void reorderChild(CCNode child, int z) {
		if (children.remove(child)) {
			addChild(child, z);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		if (cleanup) {
			for (CCNode child : children) {
				child.cleanup();
			}
		}
		children.clear();
	}

	private void cleanup() {
		for (String selector : new ArrayList<String>(schedules.keySet())) {
			unschedule(selector);
		}
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Calls the public method selector(float) with dt every interval seconds, skipped while the director is paused. */
	public void schedule(final String selector, final float interval) {
		final Method method;
		try {
			method = getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(selector, e);
		}
		unschedule(selector);
		final long delay = (long) (interval * 1000);
		Runnable tick = new Runnable() {
			private long last = SystemClock.uptimeMillis();

			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				if (!CCDirector.sharedDirector().paused) {
					try {
						method.invoke(CCNode.this, (now - last) / 1000f);
					} catch (Exception e) {
						throw new RuntimeException(selector, e);
					}
				}
				last = now;
				handler.postDelayed(this, delay);
			}
		};
		schedules.put(selector, tick);
		handler.postDelayed(tick, delay);
	}

	public void unschedule(String selector) {
		Runnable tick = schedules.remove(selector);
		if (tick != null) {
			handler.removeCallbacks(tick);
		}
	}
}
