/*
 * Creates empty TiledLayerOp instances with coordinates (0, 0) and no layer; OpController
 * registers this factory under TiledLayerOp.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpFactory;

final class TiledLayerOpFactory implements UndoOpFactory {

    TiledLayerOpFactory() {
    }

    @Override
    public final UndoOp create() {
        return new TiledLayerOp();
    }
}
