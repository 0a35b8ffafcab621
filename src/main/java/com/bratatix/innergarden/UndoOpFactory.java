/*
 * Creates an empty UndoOp, which NonAtomicCompositeOp.readFrom then fills from XML.
 */
package com.bratatix.innergarden;

public interface UndoOpFactory
{
    UndoOp create();
}
