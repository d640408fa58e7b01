/*
 * Flickers a full-screen glow image by changing its opacity at random. The layer starts hidden;
 * start() applies one opacity at once, shows the layer and schedules update every 0.1 s. stop()
 * hides the layer and cancels the schedule.
 */
package com.selvoro.particle.a3dfireplace;

import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer {
	/**
	 * Ten levels from 184 to 255. update picks one with equal odds, so the glow never drops below
	 * about 72% opacity.
	 */
	private static final int[] SPRITE_OPACITIES = new int[] {184, 192, 200, 208, 216, 224, 232, 240, 248, 255};
	
	private CCSprite sprite;
	
	protected FlamelightLayer(ccColor4B color) {
		super(color);
		
		this.setVisible(false);
		
		// sprites
		sprite = CCSprite.sprite("flamelight.png");
		
		// scale
		float scaleX = CCDirector.sharedDirector().displaySize().getWidth() / sprite.getContentSize().width;
		float scaleY = CCDirector.sharedDirector().displaySize().getHeight() / sprite.getContentSize().height;
		float scale = scaleX > scaleY ? scaleX : scaleY;
		sprite.setScale(scale);
		// position
		sprite.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2,
				CCDirector.sharedDirector().displaySize().getHeight() / 2));
		this.addChild(sprite);
	}
	
	public void start() {
		update(0);
		
		this.setVisible(true);
		// The string names update(float) below, so renaming that method stops the flicker.
		this.schedule("update", 0.1f);
	}
	
	public void stop() {
		this.setVisible(false);
		this.unschedule("update");	
	}
	
	public void update(float dt) {
		sprite.setOpacity(SPRITE_OPACITIES[new Random().nextInt(SPRITE_OPACITIES.length)]);
	}
	
}
