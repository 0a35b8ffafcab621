package com.bratatix.innergarden.editor;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.util.logging.LogFacade;

/** A utility class that can be fired to make the tile handler fade-in an
 *  object.
 */
/*package*/ final class SelectionNotifier implements RenderNode {
	final BaseEditMode owner;

	/*package*/ SelectionNotifier(BaseEditMode tgt) {
		owner = tgt;
	}
	
	@Override
	public final void release(GL11 gl) {}

	@Override
	public final void draw(GL11 gl) {
		// This runs later, on the render side, so the selection is read again here and may already
		// be cleared.
		SpriteInstance inst = owner.selectedSprite;
		if (inst == null) {
			// maybe something butted in and removed it [quickly] before we got the message
			if (LogFacade.isLoggable(9, 1))
				LogFacade.log(9, 1, "notifySpriteSelected(): mCurSpriteInstance null'd already!");
		} else {
			HintFadeEffect hint = new HintFadeEffect(owner.layer, inst.spriteIndex, inst.variantIndex);
			// One fade effect is added per draw. EditTouchHandler enqueues one notifier per
			// successful press.
			Game.getInstance().aiState.add(hint);
		}
	}
}
