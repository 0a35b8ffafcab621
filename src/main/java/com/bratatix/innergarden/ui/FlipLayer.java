package com.bratatix.innergarden.ui;

import java.util.List;

/**
 * <p>Allows for two Layers to be used at one point in the ui. They are flipped when the state is
 * changed.
 *
 */
public class FlipLayer extends BaseWidget {

  /**
   * Read by collect to pick the layer that is drawn. The listeners installed by bindControl set
   * and clear it.
   */
  boolean showSecond;
  protected Widget first, second;

  public FlipLayer(Widget activeLayer, Widget hiddenLayer, int left, int top, int width,
      int height) {
    super(left, top, width, height);
    first = activeLayer;
    second = hiddenLayer;
  }

  /**
   * Slot 0 gets a listener that shows the second layer. Slots 2 and 3 share one listener that
   * shows the first layer again. Both return false.
   */
  public final void bindControl(TouchTarget tap) {
    ShowSecondListener showSecond = new ShowSecondListener(this);
    ShowFirstListener hideSecondListener = new ShowFirstListener(this);
    tap.insertListener(0, showSecond);
    tap.insertListener(2, hideSecondListener);
    tap.insertListener(3, hideSecondListener);
  }

  /**
   * Neither layer stands in for the other. If the first layer is hidden the second is drawn or
   * nothing is, and a null first layer with showSecond false draws nothing.
   */
  public final void collect(List renderables) {
    if (showSecond || first == null) {
      if (showSecond && second != null) {
        second.collect(renderables);
      }
    } else {
      first.collect(renderables);
    }
  }

  /**
   * Both layers are reset whichever one is showing.
   */
  public final void reset() {
    if (first != null) {
      first.reset();
    }
    if (second != null) {
      second.reset();
    }
  }
}
