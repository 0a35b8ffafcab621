/*
 * A layer effect group that also reports its width and height.
 */
package com.bratatix.innergarden.layers;

public interface SizedLayer extends EffectGroup {
	public int getWidth();
	public int getHeight();
}
