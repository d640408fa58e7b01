// Stand-in for the cocos2d-android engine, which no registry serves: a texture is its image's
// name and size; nothing is uploaded to GL.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	public final String name;
	public final CGSize contentSize;

	public CCTexture2D(String name, CGSize contentSize) {
		this.name = name;
		this.contentSize = contentSize;
	}
}
