package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpFactory;

final class MoveSpriteOpFactory implements UndoOpFactory {
	public UndoOp create() {
		// Returns an empty op for readFrom to fill.
		return new MoveSpriteOp();
	}
}
