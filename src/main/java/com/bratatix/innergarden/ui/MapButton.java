/*
 * Handle holding a map button's widget so the button can later be removed.
 */
package com.bratatix.innergarden.ui;

public final class MapButton
{
  PanelHost widget;

  MapButton(PanelHost widget, byte unused)
  {
    this(widget);
  }

  private MapButton(PanelHost widget)
  {
    this.widget = widget;
  }
}
