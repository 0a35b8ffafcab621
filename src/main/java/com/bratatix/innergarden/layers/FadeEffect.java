/*
 * Fades one map tile by drawing a coloured quad whose colour follows a linear curve over time. The
 * constructor registers the effect as a float listener on the layer, and each onFloat call
 * advances both the curve and an elapsed total. draw builds the quad lazily on first use, sets all
 * four colour components to the curve's current value, and draws it. Once elapsed passes 1, the
 * frame that draws it also unregisters the effect and releases the quad.
 */
package com.bratatix.innergarden.layers;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.LinearCurve;
import com.bratatix.innergarden.render.ColoredQuad;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.tilemap.SpriteGeometry;

final class FadeEffect implements FloatListener, RenderNode {

	private MapLayer layer;
	private int tileX, tileY;
	private LinearCurve curve;
	private float[] colors;
	private float elapsed;
	private RenderNode node;
	
	public FadeEffect(MapLayer controller, int x, int y) {
		colors = new float[4];
		elapsed = 0;
		layer = controller;
		tileX = x;
		tileY = y;
		curve = new LinearCurve(1, 0.5f, 1);
		// Registering here is what makes onFloat run at all; without it the curve never advances
		// and the effect never finishes.
		layer.addListener(this);
	}
	
	@Override
	public final boolean onFloat(float value) {
		curve.onFloat(value);
		elapsed += value;
		// Returns true while running and false once the summed values exceed 1. For example, ticks
		// of 0.4, 0.4 and 0.3 return true, true, false.
		return !(elapsed > 1);
	}

	@Override
	public final void draw(GL11 gl) {
		// The quad is built on the first draw rather than in the constructor, because building it
		// needs a GL context and the tile layer's size.
		if (node == null) {
			TiledLayerAssembly target = layer.getTileLayer();
			int wSize = target.getWidth(), hSize = target.getHeight();
			float[] vertices = SpriteGeometry.getQuadVertices(tileX, tileY, wSize, hSize);
			node = new ColoredQuad(gl, 2, FloatBuffer.wrap(vertices), colors);
		}
		
		float color = curve.getValue();
		for (int i = 0; i < colors.length; i++)
			colors[i] = color;
		node.draw(gl);
		
		// Finished.
		if (elapsed > 1) {
			layer.removeListener(this);
			node.release(gl);
		}
	}

	@Override
	public final void release(GL11 gl) {
		if (node != null)
			node.release(gl);
	}
}
