// Stand-in for the cocos2d-android engine, which no registry serves: a layer keeps its colour and
// opacity; it draws nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCNode {
	public ccColor3B color;
	public int opacity;

	protected CCColorLayer(ccColor4B color) {
		this.color = ccColor3B.ccc3(color.r, color.g, color.b);
		this.opacity = color.a;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
