/*
 * Supplies a fresh, empty AddSpriteOp on each call, to be filled from saved data.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpFactory;

final class AddSpriteOpFactory
  implements UndoOpFactory
{
  @Override
  public final UndoOp create()
  {
    return new AddSpriteOp();
  }
}
