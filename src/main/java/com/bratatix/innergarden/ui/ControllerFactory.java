package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

/**
 * Interface for the singular purpose of instantiating {@link PanelHost}s based on their declared
 * IDs.
 *
 */
interface ControllerFactory {

  /**
   * Generates a {@link PanelHost} associated with the given id.
   */
  public PanelHost createPrimary(int id, int actionId, int alpha, Matcher owner);

  /**
   * Generates a {@link PanelHost} associated with the given id.
   */
  public PanelHost createSecondary(int id, int actionId, int alpha, Matcher owner);
}
