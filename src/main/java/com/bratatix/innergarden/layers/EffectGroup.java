/*
 * Marks GlRenderable types that EffectComposite can hold as children.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.tilemap.GlRenderable;

interface EffectGroup extends GlRenderable {
}
