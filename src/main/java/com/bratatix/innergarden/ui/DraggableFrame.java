/*
 * Draws a scrollable layout as a render command list. It translates by the drag offset, clips to
 * the frame and draws the optional contents widget unscaled. It then scales, draws each child
 * view, and undoes the clip and matrix. syncPosition must run after every offset change for the
 * translation to follow the DragState.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.PopMatrix;
import com.bratatix.innergarden.render.Scale;
import com.bratatix.innergarden.render.ScissorOff;
import com.bratatix.innergarden.render.ScissorOn;
import com.bratatix.innergarden.render.TransformGroup;
import com.bratatix.innergarden.render.TranslateTransform;

import java.util.List;

/**
 * <p> draws a draggable layout's child views, offset, scaled and clipped to its frame
 * </p>
 */
public final class DraggableFrame extends BaseWidget {

	final DragState owner;

	private TransformGroup container = new TransformGroup();

	private BaseWidget contents;
	private ScissorOn overlay;

	public DraggableFrame(DragState par, BaseWidget f, int tx, int ty, int wid, int hig) {
		super(tx, ty, wid, hig);
		owner = par;
		contents = f;
		this.container.setTranslate(new TranslateTransform(0.0f, 0.0f, 0.0f));
		syncPosition();

		// scissor y is measured from the bottom of the screen
		int fuv = Game.getInstance().height - (ty + hig);
		// Example: screen height 800, ty 100 and hig 200 give a scissor y of 500.
		overlay = new ScissorOn(tx, fuv, wid, hig);
	}
	
	@Override
	public final void collect(List out) {

		out.add(this.container);
		out.add(this.overlay);

		if (contents != null) contents.collect(out);

		out.add(new Scale(this.owner.scale, this.owner.scale, 1.0f));

		// Locked so PanelLayout's synchronized adds and removes cannot change the list mid-walk;
		// null views are skipped.
		synchronized (this.owner.owner.childViews) {
			int i = 0;
			int size = this.owner.owner.childViews.size();
			while (i < size) {
				Widget v = (Widget)this.owner.owner.childViews.get(i);
				if (v != null) v.collect(out);
				i++;
			}
		}

		out.add(new ScissorOff());
		out.add(new PopMatrix());
	}

	@Override
	public final void reset() {

		if (contents != null) contents.reset();

		synchronized (owner.owner.childViews) {
			int i = 0;
			int size = owner.owner.childViews.size();
			while (i < size) {
				Widget v = (Widget)owner.owner.childViews.get(i);
				if (v != null) v.reset();
				i++;
			}
		}
	}
	
	public final void syncPosition() {
		// Example: bounds.left 10 and offsetX -30.7, truncated to -30, give an x translation of
		// -40.
		container.getTranslate().setOffset((int)owner.offsetX - owner.owner.bounds.left, (int)owner.offsetY - owner.owner.bounds.top, 0.0f);
	}
}
