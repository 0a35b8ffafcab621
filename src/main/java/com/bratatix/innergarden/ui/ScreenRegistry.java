/*
 * Maps screen names to entries that hold a factory and the screen it last built, and every method
 * synchronizes on the registry. get never builds a screen and getOrCreate builds one on first use.
 * refresh discards the screen and rebuilds it, while remove discards it without rebuilding.
 */
package com.bratatix.innergarden.ui;

import java.util.HashMap;
import java.util.Map;

final class ScreenRegistry {

  /**
   * Raw map from name to ScreenEntry. Registering a name again replaces its entry, dropping any
   * screen built from the old one without calling onReset.
   */
  private Map screens = new HashMap();

  ScreenRegistry() {
  }

  public final synchronized void register(String name, ScreenFactory factory) {
    screens.put(name, new ScreenEntry(factory));
  }

  public final synchronized Screen get(String name) {
    ScreenEntry entry = (ScreenEntry) screens.get(name);
    return entry != null ? entry.screen : null;
  }

  public final synchronized Screen getOrCreate(String name) {
    ScreenEntry entry = (ScreenEntry) screens.get(name);
    // An unknown name gives null. Otherwise the built screen is cached in the entry, so the
    // factory runs again only after refresh or remove.
    return entry == null ? null : entry.screen != null ? entry.screen : (entry.screen = entry
        .factory.createScreen());
  }

  /**
   * An unknown name is ignored. Otherwise the old screen, if any, gets onReset before the factory
   * builds a fresh one, even when nothing had been built yet.
   */
  public final synchronized void refresh(String name) {
    ScreenEntry entry = (ScreenEntry) screens.get(name);
    if (entry != null) {
      if (entry.screen != null) {
        entry.screen.onReset();
      }
      entry.screen = entry.factory.createScreen();
    }
  }

  public final synchronized void remove(String name) {
    ScreenEntry entry = (ScreenEntry) screens.get(name);
    if (entry != null) {
      if (entry.screen != null) {
        entry.screen.onReset();
      }
      entry.screen = null;
    }
  }

  /**
   * Visits entries in HashMap order, passing null for screens never built or already removed.
   */
  public final synchronized void forEach(ScreenVisitor visitor) {
    for (Object aScreens : screens.entrySet()) {
      Map.Entry entry = (Map.Entry) aScreens;
      visitor.visit(((ScreenEntry) entry.getValue()).screen);
    }
  }

}
