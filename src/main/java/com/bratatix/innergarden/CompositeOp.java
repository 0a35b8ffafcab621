package com.bratatix.innergarden;

/**
 * An undo operation that holds other operations and can open nested groups.
 */
interface CompositeOp extends UndoOp
{
    void add(final UndoOp op);

    /*- opens a nested group, atomic when the argument is true
     */
    void startNested(final boolean op);

    /*- closes the innermost open group
     */
    boolean endNested();

    /**
     * Checked when a group closes; empty groups are not added to the history.
     */
    boolean isEmpty();
}
