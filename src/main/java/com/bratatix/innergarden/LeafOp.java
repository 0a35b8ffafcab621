package com.bratatix.innergarden;

/**
 * An undo operation without nested steps.
 */
public abstract class LeafOp implements UndoOp {

  /**
   * Step-wise calls do nothing. Composites call plain undo() and redo() on leaves.
   */
  @Override
  public final boolean undo(int steps) {
    return false;
  }
  
  @Override
  public final boolean redo(int steps) {
    return false;
  }
}
