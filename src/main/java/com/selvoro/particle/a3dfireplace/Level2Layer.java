/*
 * Draws one fireplace image centred over the layer's fill colour, scaled up or down until it
 * covers the whole display.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class Level2Layer extends CCColorLayer {
	private CCSprite[] sprites = new CCSprite[1];
	
	protected Level2Layer(ccColor4B color) {
		super(color);
		
		// sprites
		sprites[0] = CCSprite.sprite("fireplace_2.png");
		
		// scale
		float scaleX = CCDirector.sharedDirector().displaySize().getWidth() / sprites[0].getContentSize().width;
		float scaleY = CCDirector.sharedDirector().displaySize().getHeight() / sprites[0].getContentSize().height;
		// Cover scaling: with a 1080x1920 display and a 1080x1600 image, scaleX is 1 and scaleY
		// 1.2. So 1.2 wins, and the extra width extends past the screen edges.
		float scale = scaleX > scaleY ? scaleX : scaleY;
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setScale(scale);
			// position
			sprites[i].setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2,
					CCDirector.sharedDirector().displaySize().getHeight() / 2));
			this.addChild(sprites[i], i);
		}
	}
	
}
