/*
 * Callback for ScreenRegistry.forEach; it receives null for entries with no built screen.
 */
package com.bratatix.innergarden.ui;

interface ScreenVisitor {

  public void visit(Screen value);
}
