/*
 * Shows one of two full-screen fireplace images over a solid fill, with status choosing both the
 * image on top and the fill colour. The constructor scales and centres both sprites, then calls
 * setStatus to put the medium one first.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer {
	public static final int STATUS_MEDIUM = 0;
	public static final int STATUS_HIGH = 1;
	
	private CCSprite[] sprites = new CCSprite[2];
	private ccColor3B[] colors = new ccColor3B[] {ccColor3B.ccc3(34, 34, 34), ccColor3B.ccc3(50, 50, 50)};
	
	private int status;
	
	protected BackgroundLayer(ccColor4B color) {
		super(color);
		
		// sprites
		sprites[STATUS_MEDIUM] = CCSprite.sprite("fireplace_7_0.png");
		sprites[STATUS_HIGH] = CCSprite.sprite("fireplace_7_1.png");
		
		// scale
		float scaleX = CCDirector.sharedDirector().displaySize().getWidth() / sprites[STATUS_MEDIUM].getContentSize().width;
		float scaleY = CCDirector.sharedDirector().displaySize().getHeight() / sprites[STATUS_MEDIUM].getContentSize().height;
		// Taking the larger ratio makes the image cover the screen: a 1080x1920 display over a
		// 540x800 image gives 2 and 2.4, so 2.4 is used and the width overhangs.
		float scale = scaleX > scaleY ? scaleX : scaleY;
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setScale(scale);
			// position
			sprites[i].setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2,
					CCDirector.sharedDirector().displaySize().getHeight() / 2));
			int level = i == STATUS_MEDIUM ? 1 : 0;
			this.addChild(sprites[i], level);
		}
		
		status = STATUS_MEDIUM;
		setStatus(status);
	}
	
	/**
	 * Only 0 and 1 are valid. Any other value leaves both sprites at z 0, then throws at
	 * colors[status] after status has already changed.
	 */
	public void setStatus(int s) {
		status = s;
		for (int i = 0; i < sprites.length; i++) {
			int level = i == status ? 1 : 0;
			this.reorderChild(sprites[i], level);
		}
		this.setColor(colors[status]);
	}
	
	public int getStatus() {
		return status;
	}
	
}
