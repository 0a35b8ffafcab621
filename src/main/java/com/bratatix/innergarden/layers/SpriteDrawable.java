/*
 * A marker type for render nodes that draw sprites. It adds nothing beyond RenderNode.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.render.RenderNode;

interface SpriteDrawable extends RenderNode {
}
