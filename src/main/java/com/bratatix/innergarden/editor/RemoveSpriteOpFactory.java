package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpFactory;

/** A class that can create partially initialized instances of {@link RemoveSpriteOp}. */
final class RemoveSpriteOpFactory implements UndoOpFactory {
	/**
	 * Returns an empty op whose fields are filled in when it is loaded.
	 */
	@Override
	public UndoOp create() { return new RemoveSpriteOp(); }
}
