/*
 * Stacks two full-screen fireplace images, scaled to cover the display and centred, and raises the
 * one chosen by status to z 1 while the other drops to 0. Unlike BackgroundLayer, it leaves the
 * layer colour alone.
 */
package com.selvoro.particle.a3dfireplace;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class ForegroundLayer extends CCColorLayer {
	public static final int STATUS_MEDIUM = 0;
	public static final int STATUS_HIGH = 1;
	
	private CCSprite[] sprites = new CCSprite[2];
	
	private int status;
	
	protected ForegroundLayer(ccColor4B color) {
		super(color);
		
		// sprites
		sprites[STATUS_MEDIUM] = CCSprite.sprite("fireplace_7_0_front.png");
		sprites[STATUS_HIGH] = CCSprite.sprite("fireplace_7_1_front.png");
		
		// scale
		float scaleX = CCDirector.sharedDirector().displaySize().getWidth() / sprites[STATUS_MEDIUM].getContentSize().width;
		float scaleY = CCDirector.sharedDirector().displaySize().getHeight() / sprites[STATUS_MEDIUM].getContentSize().height;
		// The larger ratio makes the image cover the display. It is taken from the medium sprite
		// only, so the high sprite lines up only if it has the same size.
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
	 * Any value other than 0 or 1 puts both sprites at z 0 and is still stored as the status.
	 */
	public void setStatus(int s) {
		status = s;
		for (int i = 0; i < sprites.length; i++) {
			int level = i == status ? 1 : 0;
			this.reorderChild(sprites[i], level);
		}
	}
	
	public int getStatus() {
		return status;
	}
	
}
