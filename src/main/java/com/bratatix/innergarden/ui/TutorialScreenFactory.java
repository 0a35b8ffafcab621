/*
 * Builds the tutorial screen as a strip of entries whose handlers start slides or a screen switch.
 * When the scene reports a new game, one or two primary entries are placed before the strip's x.
 * Every page handler gets their count so its slide starts past them. Five secondary entries
 * follow, then either three more ending in a skip handler or one finishing entry, depending on a
 * settings option. For a new game the strip's model is moved to the layout position before the
 * screen is returned.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.util.motion.MotionListener;

final class TutorialScreenFactory
  implements ScreenFactory
{
  final MainScreenBuilder builder;

  TutorialScreenFactory(MainScreenBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public final Screen createScreen()
  {
    boolean extendedPages = Settings.getStringOption(8).equals("1");
    Bounds stripBounds = this.builder.assets.findUi("tutorial strip layout");
    PanelLayout strip = new PanelLayout("tutorial strip layout", stripBounds.x, stripBounds.y, stripBounds.width, stripBounds.height);
    // The width of the "tutorial screen 1" entry is the distance every slide moves.
    int pageWidth = this.builder.assets.findUi("tutorial screen 1").width;
    PageButtonFactory buttons = new TutorialPageButtons(this.builder.assets);
    boolean active = Game.getInstance().scene.isNewGame();
    // number of pages placed in front of the first tutorial page
    int leadingPages = 0;
    if (active)
    {
      PanelHost prevButton = buttons.createPrimary(1, stripBounds.x - pageWidth * 2, stripBounds.y, new TutorialPrevHandler(this, strip, stripBounds, pageWidth));
      // leadingPages is 2 when the index-1 primary button exists, otherwise 1; with x 0 and width
      // 320 the index-0 button then sits at -640 or -320.
      if (prevButton != null)
        leadingPages = 2;
      else
        leadingPages = 1;
      strip.appendNode(buttons.createPrimary(0, stripBounds.x - leadingPages * pageWidth, stripBounds.y, new TutorialNextHandler(this, strip, stripBounds, pageWidth)));
      // The index-1 button is appended after the index-0 one, and only when createPrimary returned
      // it.
      if ((prevButton != null) && (prevButton != null))
        strip.appendNode(prevButton);
    }
    // All secondary entries are created at the strip's own x and y.
    strip.appendNode(buttons.createSecondary(0, stripBounds.x, stripBounds.y, new TutorialPage0Handler(this, strip, stripBounds, leadingPages, pageWidth)));
    strip.appendNode(buttons.createSecondary(1, stripBounds.x, stripBounds.y, new TutorialPage1Handler(this, strip, stripBounds, leadingPages, pageWidth)));
    strip.appendNode(buttons.createSecondary(2, stripBounds.x, stripBounds.y, new TutorialPage2Handler(this, strip, stripBounds, leadingPages, pageWidth)));
    strip.appendNode(buttons.createSecondary(3, stripBounds.x, stripBounds.y, new TutorialPage3Handler(this, strip, stripBounds, leadingPages, pageWidth)));
    strip.appendNode(buttons.createSecondary(4, stripBounds.x, stripBounds.y, new TutorialPage4Handler(this, strip, stripBounds, leadingPages, pageWidth)));
    if (extendedPages)
    {
      strip.appendNode(buttons.createSecondary(5, stripBounds.x, stripBounds.y, new TutorialPage5Handler(this, strip, stripBounds, leadingPages, pageWidth)));
      strip.appendNode(buttons.createSecondary(6, stripBounds.x, stripBounds.y, new TutorialPage6Handler(this, strip, stripBounds, leadingPages, pageWidth)));
      strip.appendNode(buttons.createSecondary(7, stripBounds.x, stripBounds.y, new TutorialSkipHandler(this, strip, pageWidth)));
    }
    else
    {
      // Without the option the sequence ends here, with the entry whose handler switches to the
      // HUD screen.
      strip.appendNode(buttons.createSecondary(5, stripBounds.x, stripBounds.y, new TutorialFinishHandler(this, strip, pageWidth)));
    }
    // For a new game the model is placed at the layout x and y here; otherwise
    // TutorialScreen.onEnter does it.
    strip.reset();
    if (active)
      ((MotionListener)strip.getButtonModel()).onAxisValues(stripBounds.x, stripBounds.y);
    // The strip serves both as the screen's host and as the panel whose model the screen moves.
    return new TutorialScreen(this, strip, active, strip, stripBounds);
  }
}
