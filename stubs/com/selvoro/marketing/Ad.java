// Stand-in for the maker's ad service, which is not rebuilt: it serves no ads and calls no
// network; it keeps its layout row and the lifecycle step the activity has driven it to.
package com.selvoro.marketing;

import android.app.Activity;
import android.widget.LinearLayout;

public class Ad {
	public final LinearLayout layout;
	public String state = "created";

	public Ad(Activity activity, LinearLayout layout) {
		this.layout = layout;
	}

	public void start(int delay) {
		state = "started";
	}

	public void resume() {
		state = "resumed";
	}

	public void pause() {
		state = "paused";
	}

	public void stop() {
		state = "stopped";
	}

	public void destroy(boolean finishing) {
		state = "destroyed";
	}
}
