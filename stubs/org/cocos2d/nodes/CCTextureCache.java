// Stand-in for the cocos2d-android engine, which no registry serves: it reads each image's size
// from the assets of the director's view and keeps one texture a name; it uploads nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();

	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().openGLView.getContext().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new IllegalArgumentException(path, e);
			}
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				throw new IllegalArgumentException("not an image: " + path);
			}
			texture = new CCTexture2D(path, new CGSize(options.outWidth, options.outHeight));
			textures.put(path, texture);
		}
		return texture;
	}
}
