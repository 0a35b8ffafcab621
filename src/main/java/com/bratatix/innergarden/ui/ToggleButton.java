package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class ToggleButton extends ToggleBase {

  protected Widget layer;
  protected TouchTarget control;

  public final void setControl(TouchTarget activeArea) {
    control = activeArea;
  }

  public final void setPanel(Widget renderable) {
    layer = renderable;
  }

  public final TouchTarget getButtonModel() {
    return control;
  }

  public final Widget getPanel() {
    return layer;
  }

  /**
   * Type 1 gives a press toggle and 2 a group toggle. Any other type logs and returns null, which
   * leaves control null.
   */
  private TouchTarget createController(int type, String name, int left, int top, int width,
      int height) {
    TouchArea button;
    switch (type) {
      case 1: // Press Toggle
        button = new PressToggleController(this, name, left, top, width, height);
        break;
      case 2: // Group Toggle
        button = new GroupToggleController(this, name, left, top, width, height);
        break;
      default:
        button = null;
        if (LogFacade.isLoggable(4, 0)) {
          LogFacade.log(4, 0, "unknown ToggleButton controller type: " + type);
        }
        break;
    }
    return button;
  }

  /**
   * Creates a toggle that's just an invisible control. You'll need to create
   * and set the layer separately.
   *
   */
  public static ToggleButton createToggle(String name, int left, int top, int width, int height) {
    // Always uses the group controller. The layer stays null until setPanel is called.
    ToggleButton toggle = new ToggleButton();
    toggle.control = toggle.createController(2, name, left, top, width, height);
    return toggle;
  }

  /**
   * Creates a toggle with the given instantiation parameters.
   *
   */
  public static ToggleButton createToggleWithLayer(String name, TextureRegion region, int left,
      int top, int width,
      int height, int type) {
    ToggleButton toggle = new ToggleButton();
    // The layer and the touch area share the same rect.
    toggle.layer = new SizedLayer(left, top, width, height, region);
    toggle.control = toggle.createController(type, name, left, top, width, height);
    return toggle;
  }

  /**
   * @param trueRegion  Shown while the button is up
   * @param falseRegion Shown while the button is held down
   * @return A toggle set up with the given instantiation parameters.
   */
  public static ToggleButton createDualToggle(String name, TextureRegion trueRegion,
      TextureRegion falseRegion, int left, int top, int width, int height) {
    ToggleButton toggle = new ToggleButton();
    SizedLayer trueLayer = new SizedLayer(left, top, width, height, trueRegion);
    SizedLayer falseLayer = new SizedLayer(left, top, width, height, falseRegion);
    // trueLayer is shown by default. The listeners bound next show falseLayer from action 0 until
    // action 2 or 3.
    FlipLayer aLayer = new FlipLayer(trueLayer, falseLayer, left, top, width, height);
    TouchTarget aButton = toggle.createController(2, name, left, top, width, height);
    // Binds to the same controller that is stored below, so the flip follows that controller's
    // touches.
    aLayer.bindControl(aButton);
    toggle.control = aButton;
    toggle.layer = aLayer;
    return toggle;
  }
}
