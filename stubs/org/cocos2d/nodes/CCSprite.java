// Stand-in for the cocos2d-android engine, which no registry serves: a sprite keeps its texture's
// size and its opacity; it draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	public CCTexture2D texture;
	public int opacity = 255;

	public static CCSprite sprite(String filepath) {
		CCSprite sprite = new CCSprite();
		sprite.texture = CCTextureCache.sharedTextureCache().addImage(filepath);
		return sprite;
	}

	public CGSize getContentSize() {
		return texture.contentSize;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}
}
