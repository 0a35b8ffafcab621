/*
 * Undoable record of a sprite placed on a sprite layer. The sprite's layer and data live in the
 * base SpriteOp, and this subclass only decides which base action each direction runs.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.tilemap.SpriteLayer;

/**
 * Undo calls removeSprite and redo calls addSprite. Both always report success.
 */
final class AddSpriteOp
  extends SpriteOp
{
  public AddSpriteOp(SpriteLayer paramSpriteLayer, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean)
  {
    // The string passed up is the op's tag name, which SpriteOpLoader compares against the XML
    // start tag when reading the op back.
    super(paramSpriteLayer, paramInt1, paramInt2, paramInt3, paramInt4, paramBoolean, "AddSpriteOp");
  }
  
  /**
   * Empty op made by AddSpriteOpFactory. SpriteOpLoader fills in its layer and sprite fields
   * afterwards.
   */
  AddSpriteOp()
  {
    super("AddSpriteOp");
  }
  
  @Override
  public final boolean undo()
  {
    removeSprite();
    return true;
  }
  
  @Override
  public final boolean redo()
  {
    addSprite();
    return true;
  }
}
