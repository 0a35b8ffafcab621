/*
 * Draggable whose position lives in a Transform. draw copies that position, truncated to ints,
 * into a translation model and adds it to the list, and drawOverlay adds a PopMatrix. The public
 * constructor derives the transform's bounds and starting offset from the screen size, the owner's
 * width and height, its anchor size and its zoom scale. Listeners and tools act on the transform
 * directly.
 */
package com.bratatix.innergarden.layers;

import java.util.List;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.PopMatrix;
import com.bratatix.innergarden.render.TranslateTransform;
import com.bratatix.innergarden.render.TransformGroup;
import com.bratatix.innergarden.util.Vector2;

public class Sprite implements Draggable {
	private TransformGroup model;
	private PopMatrix shape;
	protected Transform transform;

	@Override
	public Object clone() {
		Game game = Game.getInstance();
		int width = game.width;
		int height = game.height;
		// Wraps transform.copy() in a new Sprite, whose model and shape are rebuilt by init.
		return new Sprite(transform.copy());
	}

	public Sprite(ViewportSprite owner) {
		Game game = Game.getInstance();
		int screenWidth = game.width;
		int screenHeight = game.height;

		int leftMargin = owner.width();
		int topMargin = owner.height();
		Dimensions size = owner.getAnchor();
		// A missing anchor counts as size 0, and a missing zoom control as scale 1.
		int width = size != null ? size.getWidth() : 0;
		int height = size != null ? size.getHeight() : 0;
		ZoomControl zoom = owner.getZoomControl();
		float scale = zoom != null ? zoom.getScale() : 1.0F;

		// Integer division happens before the float conversion, so width 5 gives -2, not -2.5.
		float cx = -width / 2;
		float cy = -height / 2;

		Transform transform = new Transform();
		int scaledWidth = (int)((float)width * scale);
		int scaledHeight = (int)((float)height * scale);
		// Example: screen width 800, owner width 100, anchor width 200 and scale 1.5 give a scaled
		// width of 300, so the first two arguments are 550 and -150.
		transform.setBounds(screenWidth - leftMargin - scaledWidth / 2, 0 - scaledWidth / 2, screenHeight - topMargin - scaledHeight / 2, 0 - scaledHeight / 2);
		// The starting offset is the centring value times the scale; width 200 at scale 1.5 gives
		// an x offset of -150.
		transform.translateBy(0.0F + (cx - 0.0F) * scale, 0.0F + scale * (cy - 0.0F));
		this.transform = transform;
		init();
	}

	private Sprite(Transform xform) {
		transform = xform;
		init();
	}

	@Override
	public final Vector2 getPosition() {
		return transform.getPosition();
	}

	@Override
	public final void moveTo(float x, float y) {
		transform.translateBy(x, y);
	}

	@Override
	public final void addListener(TransformListener listener) {
		transform.addListener(listener);
		// A new listener gets the current position at once instead of waiting for the next change.
		listener.onPositionChanged(transform.getPosition());
	}

	@Override
	public final void removeListener(TransformListener listener) {
		transform.removeListener(listener);
	}

	@Override
	public final void addTool(Tool tool) {
		// Null tools are ignored.
		if(tool != null) {
			tool.setTarget(transform);
		}
	}

	private void init() {
		model = new TransformGroup();
		model.setTranslate(new TranslateTransform(0.0F, 0.0F, 0.0F));

		shape = new PopMatrix();
	}

	@Override
	public final void draw(List models) {
		Vector2 position = transform.getPosition();
		// Position is truncated toward zero before it updates the translate node.
		model.getTranslate().setOffset((int)position.getX(), (int)position.getY(), 0.0F);

		// The same model object is added on every call, so earlier list entries see the later
		// offsets.
		models.add(model);

	}

	@Override
	public final void drawOverlay(List models) {
		models.add(shape);
	}

	@Override
	public final void scaleTo(float factor, float centerX, float centerY) {
		transform.scaleBy(factor, centerX, centerY);
	}

	@Override
	public String toString() {
		return transform.toString();
	}
}
