/*
 * Builds the sprite browser as one tall column inside a "browser" panel: a start marker, one pane
 * per spriteset, dividers between panes, an advert section for asset packs not yet loaded, and an
 * end marker. A running yCursor gives each piece its top edge and grows by its height plus a
 * 30-pixel gap, so pieces must be added in this order. Only the current map's spriteset is listed
 * when a map names one; otherwise every loaded spriteset is. The back button, the column and a
 * full-screen backdrop go into the "root" panel of the returned Screen.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class SpriteBrowserLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  SpriteBrowserLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    MainScreenBuilder builder = owner;
    int width = builder.screenWidth;
    int height = builder.screenHeight;
    // Width taken by the exit button, truncated to int; every piece fits into width minus this, so
    // 800 with a span of 80.5 leaves 720.
    int reservedWidth = (int) MainScreenBuilder.exitButtonSpan(builder);
    PanelLayout panel = new PanelLayout("root", 0, 0, width, height);
    PanelLayout container = new PanelLayout("browser", 0, 0, width, height);
    TextureRect dividerRect = builder.assets.findAsset("asset browser separator");
    Rect dividerBounds = dividerRect.rect;
    TextureRect startRect = builder.assets.findAsset("asset browser start marker");
    Rect startBounds = startRect.rect;
    MainScreenBuilder helper = builder;
    int w = startBounds.width();
    int h = startBounds.height();
    int contentWidth = width - reservedWidth;
    Rect fitBounds = MainScreenBuilder.scaledBounds(w, h, contentWidth);
    // The start marker sits at x 0, 20 pixels below the top.
    fitBounds.offset(0, 20);
    SizedLayer startLayer = new SizedLayer(fitBounds.left, fitBounds.top, fitBounds.width(), fitBounds.height(), ButtonFactory.toTextureRegion(startRect));
    container.addViewWithBounds(startLayer);
    int separatorHeight = dividerBounds.height();
    int startGap = startBounds.height();
    // The cursor starts below the start marker using the marker texture's own height, startBounds;
    // a 60-pixel marker gives 20 + 60 + 30 = 110.
    int yCursor = 20 + startGap + 30;
    GardenMap currentMap = Game.getInstance().scene.getCurrentMap();
    String spritesetName = null;
    // With no current map, or a sprite layer that names no spriteset, the registry's full list of
    // loaded spritesets is used.
    if (currentMap != null) {
      spritesetName = currentMap.getSpriteLayer().getSpritesetName();
    }
    Set entries;
    if (spritesetName != null) {
      // A TreeSet wraps the single name in a Set so both paths feed the same loop.
      Set set = new TreeSet();
      set.add(spritesetName);
      entries = set;
    }
    else {
      ArtRegistry registry = ArtRegistry.getInstance();
      entries = registry.spriteArtsets.loadedNames();
    }
    if (LogFacade.isLoggable(4, 3)) {
      LogFacade.log(4, 3, "sprite browser: single spriteset=" + (spritesetName != null) + " spritesets: " + entries);
    }
    Iterator iterator = entries.iterator();
    int paneIndex = 0;
    int paneCount = entries.size();
    while (true) {
      boolean hasNext = iterator.hasNext();
      if (!hasNext) {
        break;
      }
      Object object = iterator.next();
      String setName = (String) object;
      MainScreenBuilder factory = builder;
      int panelWidth = width - reservedWidth;
      int newY = yCursor;
      PanelLayout pane = MainScreenBuilder.buildSpritePane(factory, setName, panelWidth, newY);
      if (LogFacade.isLoggable(4, 3)) {
        LogFacade.log(4, 3, "sprite browser: pane for spriteset \"" + setName + "\" loaded");
      }
      container.appendNode(pane);
      // The pane's laid-out height, plus a 30-pixel gap, moves the cursor down.
      int paneHeight = pane.getPanel().getBounds().height();
      yCursor += paneHeight;
      yCursor += 30;
      int lastIndex = paneCount + -1;
      // Dividers go only between panes: with 3 spritesets, indices 0 and 1 get one and index 2
      // does not.
      if (paneIndex < lastIndex) {
        MainScreenBuilder rectFactory = builder;
        int rectWidth = dividerBounds.width();
        int rectHeight = dividerBounds.height();
        int contentWidth2 = width - reservedWidth;
        Rect dividerBounds2 = MainScreenBuilder.scaledBounds(rectWidth, rectHeight, contentWidth2);
        dividerBounds2.offset(0, yCursor);
        SizedLayer divider = new SizedLayer(dividerBounds2.left, dividerBounds2.top, dividerBounds2.width(), dividerBounds2.height(), ButtonFactory.toTextureRegion(dividerRect));
        container.addViewWithBounds(divider);
        // The cursor moves by the divider texture's height, separatorHeight, plus 30.
        int separatorOffset = separatorHeight;
        separatorOffset += 30;
        yCursor += separatorOffset;
      }
      paneIndex += 1;
    }
    // collectAdverts gives a map from advert code to a list of StringIntPair variants; copying it
    // into a TreeMap with JapaneseFirstComparator puts "japanese" first and the other codes in
    // reverse order.
    TreeMap data = MainScreenBuilder.collectAdverts(builder);
    JapaneseFirstComparator comparator = new JapaneseFirstComparator(this);
    TreeMap sortedMap = new TreeMap(comparator);
    sortedMap.putAll(data);
    // 1-based position of the next advert shown, passed to buildAdvertPane and raised only when an
    // advert is actually added.
    int advertOffset = 1;
    boolean needsAdvertSection = false;
    Iterator sortIterator = sortedMap.entrySet().iterator();
    while (true) {
      boolean hasNext = sortIterator.hasNext();
      if (!hasNext) {
        break;
      }
      Object object = sortIterator.next();
      Map.Entry entry = (Map.Entry) object;
      Object key = entry.getKey();
      String advertCode = (String) key;
      // Packs already loaded get no advert.
      boolean isLoaded = AssetPack.isLoaded(advertCode);
      if (!isLoaded) {
        Object value = entry.getValue();
        List positions = (List) value;
        AdvertPositionComparator positionComparator = new AdvertPositionComparator(this);
        // Collections.sort reorders the list held in the collected map in place, smallest count
        // first.
        Collections.sort(positions, positionComparator);
        // find the first advert whose width reaches the screen width
        int optionIndex = 0;
        int optionCount = positions.size();
        int pairCount;
        while (true) {
          // When no variant reaches the screen width the loop ends with optionIndex equal to the
          // list size and pairCount set to 0.
          if (optionIndex >= optionCount) {
            pairCount = 0;
            break;
          }
          Object optionObj = positions.get(optionIndex);
          StringIntPair pair = (StringIntPair) optionObj;
          pairCount = pair.count;
          if (pairCount >= builder.screenWidth) {
            break;
          }
          optionIndex += 1;
        }
        // Skipped only when the first, narrowest variant is already wider than the screen. With
        // counts 320, 480, 800 and screenWidth 720 the scan stops at 800 and the 480 before it is
        // drawn; with counts 320 and 480 nothing reaches 720, so the last, 480, is drawn.
        if (optionIndex != 0 || pairCount <= builder.screenWidth) {
          int drawIndex;
          // A count exactly equal to the screen width is drawn itself; a wider stopping point, or
          // running off the end, falls back one index.
          if (pairCount <= builder.screenWidth && optionIndex != positions.size()) {
            drawIndex = optionIndex;
          }
          else {
            drawIndex = optionIndex + -1;
          }
          Object advertName = positions.get(drawIndex);
          StringIntPair advertInfo = (StringIntPair) advertName;
          String advertTag = advertInfo.name;
          if (LogFacade.isLoggable(4, 3)) {
            LogFacade.log(4, 3, "adding advert \"" + advertTag + "\"");
          }
          // The divider and the usage hint header are added once, before the first advert, so a
          // browser with no adverts shows neither.
          if (!needsAdvertSection) {
            needsAdvertSection = true;
            MainScreenBuilder rectFactory = builder;
            int rectWidth = dividerBounds.width();
            int rectHeight = dividerBounds.height();
            int contentWidth2 = width - reservedWidth;
            Rect dividerBounds2 = MainScreenBuilder.scaledBounds(rectWidth, rectHeight, contentWidth2);
            dividerBounds2.offset(0, yCursor);
            SizedLayer divider = new SizedLayer(dividerBounds2.left, dividerBounds2.top, dividerBounds2.width(), dividerBounds2.height(), ButtonFactory.toTextureRegion(dividerRect));
            container.addViewWithBounds(divider);
            yCursor += dividerBounds.height();
            yCursor += 30;
            MainScreenBuilder headerFactory = builder;
            int headerWidth = width - reservedWidth;
            // The header is placed at the cursor, which then moves past its laid-out height plus
            // 30.
            Widget headerWidget = MainScreenBuilder.buildUsageHintPane(headerFactory, yCursor, headerWidth);
            container.addViewWithBounds(headerWidget);
            int headerBottom = yCursor;
            int headerHeight = headerWidget.getBounds().height();
            yCursor = headerBottom + headerHeight;
            yCursor += 30;
          }
          MainScreenBuilder paneFactory = builder;
          int paneWidth = width - reservedWidth;
          int paneY = yCursor;
          int offsetValue = advertOffset;
          PanelLayout pane = MainScreenBuilder.buildAdvertPane(paneFactory, advertCode, advertTag, paneY, paneWidth, offsetValue);
          container.appendNode(pane);
          int panelH = pane.getPanel().getBounds().height();
          yCursor += panelH;
          yCursor += 30;
          advertOffset += 1;
        }
      }
    }
    // The end marker closes the column at the final cursor position, after any adverts.
    TextureRect endRect = builder.assets.findAsset("asset browser end marker");
    Rect endBounds = endRect.rect;
    MainScreenBuilder backBuilder = builder;
    int endWidth = endBounds.width();
    int endHeight = endBounds.height();
    int contentWidth3 = width - reservedWidth;
    Rect endRectBounds = MainScreenBuilder.scaledBounds(endWidth, endHeight, contentWidth3);
    endRectBounds.offset(0, yCursor);
    SizedLayer endLayer = new SizedLayer(endRectBounds.left, endRectBounds.top, endRectBounds.width(), endRectBounds.height(), ButtonFactory.toTextureRegion(endRect));
    container.addViewWithBounds(endLayer);
    ToggleButton backButton = builder.buildBackButton();
    panel.appendNode(backButton);
    // Called once the column holds every piece, before the container joins the root panel.
    container.adjustBounds();
    panel.appendNode(container);
    // Backdrop color as RGBA floats in the range 0 to 1, alpha 0.85; the SolidRect spans the full
    // screen and is handed to layout.
    float[] color = new float[4];
    color[0] = 0.9372549f;
    color[1] = 0.8901961f;
    color[2] = 0.7411765f;
    color[3] = 0.85f;
    SolidRect imageBox = new SolidRect(width, height, color);
    panel.layout(imageBox);
    return new Screen(panel);
  }
}
