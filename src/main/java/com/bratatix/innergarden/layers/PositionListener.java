/*
 * Callback that receives a shape id and its new x and y coordinates on a move.
 */
package com.bratatix.innergarden.layers;

public interface PositionListener {

	void onMove(int shapeId, float x, float y);
}
