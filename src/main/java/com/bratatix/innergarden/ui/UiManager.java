package com.bratatix.innergarden.ui;

import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.TouchRouter;
import com.bratatix.innergarden.event.ResetEvent;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Responsible for maintaining, transitioning between, and adding to screens, separate from the
 * business of game logic.
 *
 */
public final class UiManager {

  private ScreenRegistry screens = new ScreenRegistry();
  private TouchRouter selection = new TouchRouter();
  private List extraLayers = new ArrayList();
  private Widget layer; // Active renderable for the selected screen

  private String currentScreen; // The current selected screen
  private boolean transitioning; // for deferring the callback until the first frame is drawn
  private Transition transition; // Active transition, in which case 'layer' contains the *next* panel for animation
  private Screen transitionFrom; // Screen to send onEnter() to after the transition

  private ArrayList deferredTasks = new ArrayList();

  /**
   * Setting 8 rebuilds fixed screens; setting 11 toggles the stored HUD screen name.
   */
  public UiManager() {
    Game.getInstance().settings.addListener(8, new ResetScreensListener(this));
    Game.getInstance().settings.addListener(11, new HudToggleListener(this));
  }

  public final void registerScreen(String name, ScreenFactory factory) {
    screens.register(name, factory);
  }

  public final boolean hasScreen(String name) {
    // Creates the screen as a side effect. Unregistered names give false.
    return screens.getOrCreate(name) != null;
  }

  public final void removeScreen(String name) {
    // The factory is kept, so a later getOrCreate or refresh can rebuild the screen.
    screens.remove(name);
  }

  public final void refreshScreen(String name) {
    // Recreates the screen even if it was never created. Unregistered names do nothing.
    screens.refresh(name);
    // If this screen is showing, selection and layer are rebound so the old panel is no longer
    // drawn.
    if (name.equals(currentScreen)) {
      Screen screen = screens.get(name);
      PanelHost panel = screen != null ? screen.getContent() : null;
      if (panel != null) {
        selection.setSecondary(panel.getButtonModel());
        layer = panel.getPanel();
      } else {
        selection.setSecondary(null);
        layer = null;
      }
    }
  }

  /**
   * @return the screen created under the given name, or null.
   */
  public final Screen getScreen(String name) {
    return screens.get(name);
  }

  public final void switchScreen(String name, Transition transition) {
    // Null-safe comparison. Switching to the current name does nothing.
    if (name != currentScreen && (name == null || !name.equals(currentScreen))) {
      // get never creates a screen, so a screen not yet created leaves layer and selection null.
      Screen now = screens.get(name);
      Screen from = screens.get(currentScreen);
      // Entering base from no screen or from the HUD screen resets the sprite layer.
      if ((currentScreen == null || currentScreen.equals(getHudScreenName()))
          && name != null && name.equals("base")) {
        Game.getInstance().spriteLayer.post(new ResetEvent());
      }
      if (this.transition != null) {
        if (LogFacade.isLoggable(4, 3)) {
          LogFacade.log(4, 3, currentScreen + " -> " + name +
              ": killing an unfinished transition");
        }
        // The pending onEnter always runs here. The pending tasks run here only when a new
        // transition replaces the old one; otherwise finishScreen(from) below runs them.
        if (transition != null) {
          finishScreen(transitionFrom);
        } else if (transitionFrom != null) {
          transitionFrom.onEnter();
        }
        transitionFrom = null;
      }
      this.transition = transition;
      if (this.transition != null) {
        // start() is deferred to collectLayers, so the animation begins on the first drawn frame.
        transitioning = true;
        transitionFrom = screens.get(currentScreen);
      } else {
        transitioning = false;
        finishScreen(from);
      }
      // From here on, layer holds the incoming panel, even while a transition is running.
      PanelHost panel = now != null ? now.getContent() : null;
      if (panel != null) {
        selection.setSecondary(panel.getButtonModel());
        layer = panel.getPanel();
      } else {
        selection.setSecondary(null);
        layer = null;
      }
      if (now != null) {
        // onExit goes to the incoming screen; the outgoing screen gets onEnter through
        // finishScreen.
        now.onExit();
      }
      // Updated last, so from and transitionFrom above refer to the outgoing screen.
      currentScreen = name;
    }
  }

  /**
   * Shortcut for the common case of instantiating and just switching to a screen based on a string
   * ID.
   *
   * @param screen The next screen ID.
   */
  public final void replaceScreenWithTransition(String screen) {
    Screen to = screens.get(screen);
    // Passes the outgoing layer and the incoming screen's panel, or null if that screen isn't
    // created.
    Transition transition = TransitionFactory.createTransition(
        currentScreen, layer, screen, to == null ? null : to.getContent().getPanel());
    switchScreen(screen, transition);
  }

  public final TouchRouter getSelection() {
    return selection;
  }

  /**
   * Iterator for layers to be drawn - active and waiting panels.
   *
   * @param collector List in which to place the Renderables for drawing.
   */
  public final void collectLayers(List collector) {
    if (transitioning) {
      // Runs once, on the first collect after switchScreen set a transition.
      transition.start();
      transitioning = false;
    }
    Transition transition  = this.transition;
    if (transition != null) {
      if (!transition.isDone()) {
        // While the transition runs, only its layers are drawn and extraLayers are skipped.
        transition.collectLayers(collector);
        return;
      } else {
        // Runs once when the transition is done, then falls through so the new panel draws in this
        // same frame.
        finishScreen(transitionFrom);
        transitionFrom = null;
        this.transition = null;
      }
    }
    Widget panel = layer;
    if (panel != null) {
      panel.collect(collector);
    }
    // Extra layers are appended after the panel's renderables.
    GraphicsUtils.addAllFrom(collector, extraLayers);
  }

  public final void addLayer(RenderNode node) {
    extraLayers.add(node);
  }

  public final boolean removeLayer(RenderNode node) {
    return extraLayers.remove(node);
  }

  /**
   * Queues something to run once the current screen switch or transition has finished.
   */
  public final void runOnNextFrame(Runnable runnable) {
    deferredTasks.add(runnable);
  }

  //
  // Private methods

  private void finishScreen(Screen previous) {
    if (previous != null) {
      // onEnter runs before the queued tasks; then every queued task runs and the queue is
      // emptied.
      previous.onEnter();
    }
    for (int i = 0; i < deferredTasks.size(); ++i) {
      ((Runnable) deferredTasks.get(i)).run();
    }
    deferredTasks.clear();
  }

  public final void resetAllScreens() {
    // Visits every registered name. Uncreated screens arrive as null and are skipped.
    screens.forEach(new ContentResetVisitor(this));
  }

  public static void initLayout() {
    SelectionState state = SelectionState.getInstance();
    Game game = Game.getInstance();

    DisplayMetrics dm = new DisplayMetrics();
    game.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int w = game.width;
    if (LogFacade.isLoggable(4, 2)) {
      LogFacade.log(4, 2, "UI xdpi: " + dm.xdpi +
          ", display " + w + "x" + game.height);
    }
    // Example: xdpi 160 and width 480 give 3 in and 76.2 mm, so scale is 1.09 (below the 1.5 cap),
    // px is 0.63, and state.scale is about 0.69.
    float px = 0.39370078f * dm.xdpi / 100.0f; // Pixels per tenth of a millimetre
    float inches = w/dm.xdpi; // Width of screen
    float mm = inches * 25.4f; // MM of screen
    float scale = (mm/7.0f)/10.0f; // Width of screen in nominal widgets
    float minScale = (mm > 180) ? 2 : 1.5f; // upper bound: 1.5, or 2 on screens wider than 180 mm
    // Takes the smaller of scale and the cap, so widgets stop growing on wide screens.
    scale = (scale < minScale) ? scale : minScale;
    state.scale = px * scale;
    state.catalog = new UiLayoutCatalog(game.width, game.height, state.scale);
  }

  private static final String HUD_PREF = "hudScreenName";

  public static String getHudScreenName() {
    return PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity)
        .getString(HUD_PREF, null);
  }

  public static void setHudScreenName(String name) {
    // A null name removes the key, so getHudScreenName returns null again.
    if (name == null) {
      PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity).edit()
          .remove(HUD_PREF).commit();
    } else {
      PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity).edit()
          .putString(HUD_PREF, name).commit();
    }
  }
}
