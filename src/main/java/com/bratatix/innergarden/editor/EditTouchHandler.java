package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

/** A touch handler that selects, moves and flings away existing sprites,
 *  recording each change in the undo history.
 *  In other words, a modifying mode, not an adding mode.
 */
public final class EditTouchHandler implements TouchHandler {
	protected int startX, startY;
	final BaseEditMode owner;

	/** Creates a new handler for sprite selection and movement.
	 *  @param tgt the edit mode whose sprites layer and selection this works on
	 */
	protected EditTouchHandler(BaseEditMode tgt) {
		owner = tgt;
	}
	
	@Override
	public final boolean onPress(float x, float y) {
		// A press on empty space selects nothing and returns false, so no fling matcher or hint is
		// added.
		owner.selectedSprite = owner.layer.spriteAt((int)x, (int)y);
		boolean ret = owner.selectedSprite != null;
		if (ret) {
			// The start position is kept so the move and remove ops can restore it.
			startX = owner.selectedSprite.x;
			startY = owner.selectedSprite.y;
			Game.getInstance().mapWriter.matchers.add(owner.flingCallback);
			// The fade hint is queued for the render side, which reads the selection only when it
			// runs.
			Game.getInstance().tileHandler.append(new SelectionNotifier(owner));
		
			if (owner.listener != null)
				owner.listener.onMove(owner.selectedSprite.instanceId, (int)x, (int)y);
		}
		return ret;
	}
	@Override
	public final void onDrag(float newX, float newY) {
		if (owner.selectedSprite != null)
			owner.layer.moveSprite(owner.selectedSprite, (int)newX, (int)newY);
	}
	@Override
	public final void onRelease(float newX, float newY) {
		// stop looking for fling events, as they shouldn't be possible any longer!
		Game.getInstance().mapWriter.matchers.remove(owner.flingCallback);
		// The listener is sent 0, 0, 0 to signal that the hold has ended.
		if (owner.listener != null)	// not holding down anymore
			owner.listener.onMove(0, 0, 0);

		if (owner.selectedSprite != null) {
			// The undo entry gets both the start and end positions, so undo can move the sprite
			// back.
			owner.layer.moveSprite(owner.selectedSprite, (int)newX, (int)newY);

			// remember this move op in the undo history
			Game.getInstance().history.add(new MoveSpriteOp(owner.layer, owner.selectedSprite.spriteIndex,
					owner.selectedSprite.variantIndex, startX, startY, (int)newX, (int)newY));
			owner.selectedSprite = null;
		}
	}
	@Override
	public final void onFling() {
		if (LogFacade.isLoggable(9, 3))
			LogFacade.log(9, 3, "Edit.onFling() (cur inst is " + (owner.selectedSprite == null ? "" : "not ") + "null)");
		if (owner.selectedSprite != null) {
			owner.layer.removeSpriteQueued(owner.selectedSprite);	// let go of the flung sprite
			// The op records the drag's start, not the fling point, so undo restores the position
			// from before the drag.
			Game.getInstance().history.add(new RemoveSpriteOp(owner.layer, owner.selectedSprite.spriteIndex, 
					owner.selectedSprite.variantIndex, startX, startY, owner.selectedSprite.mirrored));
			owner.selectedSprite = null;
		}
	}
}
