// Stand-in for the cocos2d-android engine, which no registry serves: the view the director is
// attached to; it sets no renderer, so it makes no GL calls.
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
