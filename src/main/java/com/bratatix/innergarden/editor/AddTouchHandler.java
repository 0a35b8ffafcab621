package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.Spriteset;
import com.bratatix.innergarden.util.logging.LogFacade;

/** A class that can drop new instances of a type of object down near a finger press.
 */
public final class AddTouchHandler implements TouchHandler {
	final BaseEditMode owner;
	
	protected AddTouchHandler(BaseEditMode tgt) {
		owner = tgt;
	}
	
	@Override
	public final void onRelease(float newX, float newY) {
		// stop listening for fling events, no matter what may have happened at this point
		Game.getInstance().mapWriter.matchers.remove(owner.flingCallback);
			
		// Only a sprite still held gets an undo entry. After a fling, selectedSprite is null and
		// nothing is recorded.
		if (owner.selectedSprite != null) {
			owner.layer.moveSprite(owner.selectedSprite, (int)newX, (int)newY);
			// The op is recorded after the final move, with the release point as its position.
			Game.getInstance().history.add(new AddSpriteOp(owner.layer, owner.selectedSprite.spriteIndex,
					owner.selectedSprite.variantIndex, (int)newX, (int)newY, owner.selectedSprite.mirrored));
			owner.selectedSprite = null;
		}
	}
	@Override
	public final void onDrag(float newX, float newY) {
		if (owner.selectedSprite != null)
			owner.layer.moveSprite(owner.selectedSprite, (int)newX, (int)newY);
	}
	@Override
	public final boolean onPress(float newX, float newY) {
		// The key comes from spriteArtsets, while the variant count comes from the layer's sprite
		// set for the same type.
		int nameForType = ArtRegistry.getInstance().spriteArtsets.localIndex(owner.type);
		Spriteset s = owner.layer.getSpriteSet(owner.type);
		owner.selectedSprite = owner.layer.addSprite(owner.type, s.getVariantCount(nameForType), (int)newX, (int)newY);
		// Registered so a fling during the drag removes the sprite just added. onRelease
		// unregisters it.
		Game.getInstance().mapWriter.matchers.add(owner.flingCallback);
		return true;
	}
	@Override
	public final void onFling() {
		if (LogFacade.isLoggable(9, 3))
			LogFacade.log(9, 3, "Add.onFling() (cur inst is " + (owner.selectedSprite == null ? "" : "not ") + "null)");
		// This runs even when nothing is held, so selectedSprite may be null here.
		owner.layer.removeSpriteQueued(owner.selectedSprite);	// let go of whatever was added late in the game!
		owner.selectedSprite = null;
	}
}
