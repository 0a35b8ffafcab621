package com.bratatix.innergarden.editor;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.LeafOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.UndoOpLoaderRegistry;
import com.bratatix.innergarden.event.SpriteDragEvent;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * A sprite movement.
 */
final class MoveSpriteOp extends LeafOp {
	SpriteLayer board;
	int spriteType;
	int spriteVariant;
	
	int origX, origY;
	int newX, newY;
	
	/**
	 * Used by the factory; the fields are filled by readFrom.
	 */
	MoveSpriteOp() {}
	
	public MoveSpriteOp(SpriteLayer board, int spriteType, int spriteVariant,
			int fromX, int fromY,
			int toX, int toY) {
		this.board = board;
		this.spriteType = spriteType;
		this.spriteVariant = spriteVariant;
		
		this.origX = fromX;
		this.origY = fromY;
		this.newX = toX;
		this.newY = toY;
	}
	
	
	@Override
	public boolean undo() {
		// undo finds the sprite at the new position and moves it to the original one; redo does
		// the reverse, so each cancels the other.
		SpriteInstance sprite = board.findSpriteAt(spriteType, spriteVariant, newX, newY);
		if (sprite == null) {
			SpriteOp.reportMissingSprite(spriteType, spriteVariant, newX, newY);
			return true;
		}
		board.moveSprite(sprite, origX, origY);
		// The event lists the position moved from first, then the position moved to.
		Game.getInstance().spriteLayer.post(new SpriteDragEvent(0, sprite.instanceId, newX, newY, origX, origY));
		return true;
	}
	
	@Override
	public boolean redo() {
		SpriteInstance sprite = board.findSpriteAt(spriteType, spriteVariant, origX, origY);
		if (sprite == null) {
			SpriteOp.reportMissingSprite(spriteType, spriteVariant, origX, origY);
			return true;
		}
		board.moveSprite(sprite, newX, newY);
		Game.getInstance().spriteLayer.post(new SpriteDragEvent(0, sprite.instanceId, origX, origY, newX, newY));
		return true;
	}
	
	@Override
	public void writeTo(XmlSerializer s) throws IOException {
		s.startTag(null, "MoveSpriteOp"); //$NON-NLS-1$
		// Values are written as decimal strings; parsing them back is left to the registered
		// loader.
		s.attribute(null, "sprite_type", "" + spriteType); //$NON-NLS-1$ //$NON-NLS-2$
		s.attribute(null, "sprite_variant", "" + spriteVariant); //$NON-NLS-1$ //$NON-NLS-2$
		
		s.attribute(null, "orig_x", "" + origX); //$NON-NLS-1$ //$NON-NLS-2$
		s.attribute(null, "orig_y", "" + origY); //$NON-NLS-1$ //$NON-NLS-2$
		s.attribute(null, "new_x", "" + newX); //$NON-NLS-1$ //$NON-NLS-2$
		s.attribute(null, "new_y", "" + newY); //$NON-NLS-1$ //$NON-NLS-2$

		s.endTag(null, "MoveSpriteOp"); //$NON-NLS-1$

	}
	
	@Override
	public boolean readFrom(XmlPullParser p) throws IOException, XmlPullParserException {
		// The loader is looked up by the same tag name that writeTo emits.
		UndoOpLoader loader = UndoOpLoaderRegistry.find("MoveSpriteOp"); //$NON-NLS-1$
		if (loader == null) {
			if (LogFacade.isLoggable(9, 0)) {
				LogFacade.log(9, 0, "no loader for MoveSpriteOp"); //$NON-NLS-1$
			}
			// Without a loader, the parser skips to the end tag so it stays aligned for following
			// elements, and false is returned.
			GraphicsUtils.skipToEndTag(p, "MoveSpriteOp"); //$NON-NLS-1$
			return false;
		}
		return loader.load(p, this);
	
	}
}
