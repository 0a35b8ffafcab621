/*
 * Maps tiles and sprites on the garden board to collectible cards and reacts to the player picking
 * them up. Static state (the card-set cache, the tile and sprite histograms and the disabled-set
 * list) is rebuilt by init, which both the constructor and buildMappings call, so loadCollections
 * and the histograms depend on one of them having run. Each instance wires a board listener, a
 * setting toggle and an EventScheduler whose PickHandler runs while the scheduler sits in the
 * game's aiSecondary list.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.ui.UiManager;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CollectionManager {
  public static CollectionSet collections;
  public static Histogram tileMappings;
  public static Histogram spriteMappings;
  public static ArtsetCache cardSets;
  public static CountStore prefs = new PrefsCountStore("collect_prefs");
  public static CardIndex collectionLoader;
  // Minimum pack version needed before a card set is used.
  private static Map tierLimits = new HashMap();
  /**
   * Names of sets whose pack is loaded but below its tier limit; emptied by every init.
   */
  private static List disabled = new ArrayList();
  GardenMap board;
  CardPicker picker;
  SpawnPicker placer;
  private EventScheduler listener;

  static {
    tierLimits.put("desert", Integer.valueOf(3));
    tierLimits.put("classic", Integer.valueOf(3));
    tierLimits.put("architecture", Integer.valueOf(2));
    tierLimits.put("flower", Integer.valueOf(3));
    tierLimits.put("winter", Integer.valueOf(2));
  }

  public CollectionManager() {
    Game.getInstance().spriteLayer.subscribe(16, new BoardEventListener(this));
    this.picker = new CardPicker();
    this.placer = new SpawnPicker();
    this.listener = new EventScheduler();
    this.listener.addListener(new PickHandler(this));
    Game.getInstance().settings.addListener(12, new ToggleHandler(this));
    init();
  }

  public final void subscribe() {
    // Unsubscribes first, so repeated calls, as from ToggleHandler, start from a removed
    // scheduler.
    unsubscribe();
    Game.getInstance().aiSecondary.add(this.listener);
  }

  public final void unsubscribe() {
    Game.getInstance().aiSecondary.remove(this.listener);
  }

  public static void buildMappings() {
    // Rebuilds from scratch, since init discards the previous cache and histograms before every
    // set is loaded. Example: a loaded winter pack with version code 1 is under its limit of 2, so
    // it goes into disabled and its cards are skipped; a set whose pack is not loaded is skipped
    // but not listed.
    init();
    cardSets.loadAllPrimaryArtsets(0);
    int N = cardSets.entryCount();
    for (int i = 0; i < N; i++) {
      boolean isAvailable;
      CardSet set = (CardSet) cardSets.valueAt(i);
      String setName = set.getName();
      boolean isLoaded = AssetPack.isLoaded(setName);
      if (isLoaded) {
        Integer max = (Integer) tierLimits.get(setName);
        if (max == null) {
          isAvailable = true;
        } else {
          isAvailable = AssetPack.getVersionCode(setName) >= max.intValue();
        }
      } else {
        isAvailable = false;
      }
      if (isLoaded && !isAvailable) {
        disabled.add(setName);
      }
      if (isAvailable) {
        CardSetCursor cursor = new CardSetCursor(Objects.requireNonNull(set));
        // Each card's tile positions and sprite offsets are recorded with its rarity and global
        // index.
        while (cursor.hasMore()) {
          int index = cursor.getIndex();
          int rarity = cursor.getRarity();
          int[] positions = cursor.getTiles();
          for (int t = 0; t < positions.length; t++) {
            tileMappings.record(positions[t], rarity, index);
          }
          int[] offsets = cursor.getSprites();
          for (int s = 0; s < offsets.length; s++) {
            spriteMappings.record(offsets[s], rarity, index);
          }
          cursor.next();
        }
      }
    }
    if (LogFacade.isLoggable(15, 4)) {
      LogFacade.log(15, 3, "TileToCardMappings:");
      tileMappings.dump();
      LogFacade.log(15, 3, "SpriteToCardMappings:");
      spriteMappings.dump();
    }
  }

  public static void loadCollections() {
    collections = CollectionSet.load("collections.xml");
    // Reads the cardSets cache left by the last init.
    collectionLoader = new CardIndex(cardSets);
    collectionLoader.dump();
  }

  public static void refreshStats() {
    buildMappings();
    UiManager menu = Game.getInstance().menu;
    if (menu != null) {
      menu.refreshScreen("stats pane");
    }
  }

  public static void resetCollection() {
    prefs.clear();
    Game.getInstance().menu.removeScreen("stats pane");
  }

  /**
   * Only names in disabled return false; an unknown name, or a set whose pack is not loaded,
   * returns true.
   */
  public static boolean isAvailable(String setName) {
    int N = disabled.size();
    for (int i = 0; i < N; i++) {
      if (setName.equals(disabled.get(i))) {
        return false;
      }
    }
    return true;
  }

  public static List getDisabledCollections() {
    // Returns the live list, which the next init empties.
    return disabled;
  }

  private static void init() {
    cardSets = new ArtsetCache(new CollectionSource());
    tileMappings = new Histogram();
    spriteMappings = new Histogram();
    disabled.clear();
  }
}
