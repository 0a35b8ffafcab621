/*
 * Holds a 2D position and a four-value bounds array and keeps the position inside those bounds.
 * translate and setPosition move the position freely, and clampToBounds pulls it back in. zoom
 * scales both the bounds, anchored to the game's screen size, and the position about a centre,
 * then clamps. copy and clone return an instance with its own position and bounds array.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.Vector2;

final class MapTranslation {
	private Vector2 position;
	/**
	 * Order is minX, maxX, minY, maxY; getBounds returns this same array, so callers can change
	 * it.
	 */
	private float[] bounds;

	@Override
	public final Object clone() {
		return copy();
	}

	public final Vector2 getPosition() {
		return position;
	}

	public final void setPosition(float x, float y) {
		position.setX(x);
		position.setY(y);
	}

	public final void translate(float xof, float yof) {
		setPosition(position.getX() + xof, position.getY() + yof);
	}

	public final void clampToBounds() {
		float minX = bounds[0]; float maxX = bounds[1];
		float minY = bounds[2]; float maxY = bounds[3];
		float cx = position.getX();
		float cy = position.getY();

		// An inverted range centres the position instead: minX 100 and maxX 20 put x at 60.
		if(minX <= maxX) {
			cx = GraphicsUtils.clampFloat(cx, minX, maxX);
		} else {
			cx = (minX + maxX) / 2.0F;
		}

		if(minY <= maxY) {
			cy = GraphicsUtils.clampFloat(cy, minY, maxY);
		} else {
			cy = (minY + maxY) / 2.0F;
		}

		position.setX(cx);
		position.setY(cy);
	}

	public final void setBounds(float minX, float maxX, float minY, float maxY) {
		bounds[0] = minX;
		bounds[1] = maxX;
		bounds[2] = minY;
		bounds[3] = maxY;
	}

	public final float[] getBounds() {
		return bounds;
	}

	public final void zoom(float cx, float cy, float factor) {
		transformCoords(bounds, bounds, factor);
		// Scales the offset from (cx, cy): x 30, cx 10 and factor 2 give 50, and the result is
		// then clamped to the new bounds.
		setPosition((position.getX() - cx) * factor + cx, (position.getY() - cy) * factor + cy);
		clampToBounds();
	}

	/**
	 * Writes the scaled bounds into out; in and out may be the same array, because each slot reads
	 * only its own input slot.
	 */
	public static void transformCoords(float[] in, float[] out, float factor) {
		Game game = Game.getInstance();
		int width = game.width;
		int height = game.height;
		// Minimums scale about the screen width or height and maximums about 0: width 800, minX
		// 600 and factor 2 give 400.
		out[0] = width + (in[0] - width) * factor;
		out[2] = height + (in[2] - height) * factor;
		out[1] = 0.0F + (in[1] - 0.0F) * factor;
		out[3] = 0.0F + (in[3] - 0.0F) * factor;
	}

	public final MapTranslation copy() {
		MapTranslation dupe = new MapTranslation();
		// Copies the bounds values and the position coordinates into the new instance's own array
		// and Vector2.
		System.arraycopy(bounds, 0, dupe.bounds, 0, bounds.length);
		dupe.setPosition(position.getX(), position.getY());
		return dupe;
	}

	@Override
	public final String toString() {
		// Formats each axis as its value followed by its range, to two decimals.
		return "map translation: " + String.format("x=%7.2f (%7.2f - %7.2f)", new Object[]{Float.valueOf(position.getX()), Float.valueOf(bounds[0]), Float.valueOf(bounds[1])}) + " " + String.format("y=%7.2f (%7.2f - %7.2f)", new Object[]{Float.valueOf(position.getY()), Float.valueOf(bounds[2]), Float.valueOf(bounds[3])});
	}

	/**
	 * Starts with a new Vector2 and a zeroed four-slot bounds array.
	 */
	MapTranslation() {
		position = new Vector2();
		bounds = new float[4];
	}
}
