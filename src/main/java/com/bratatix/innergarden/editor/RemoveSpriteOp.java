package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.SpriteLayer;

/** A class to remove a sprite from the map. */
/* package */ final class RemoveSpriteOp extends SpriteOp {
    // used by RemoveSpriteOpFactory to create an op that gets filled in on load
    /* package */ RemoveSpriteOp() { super("RemoveSpriteOp"); }

    /**
     * EditTouchHandler.onFling builds this with the drag's start position and the mirrored flag,
     * so undo puts the sprite back where the drag began.
     */
    public RemoveSpriteOp(SpriteLayer b, int name, int var, int ox, int oy, boolean m) { super(b, name, var, ox, oy, m, "RemoveSpriteOp"); }

    /* U N D O   O P */

	/** Puts the removed sprite back on the map. */
	@Override
	public boolean undo() { addSprite(); return true; }

	/** Applies the sprite removal to the map again. */
	@Override
	public boolean redo() { removeSprite(); return true; }
}
