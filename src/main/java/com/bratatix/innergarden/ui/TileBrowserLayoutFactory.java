/*
 * Builds the tile browser: a start marker, one tile grid per tileset, dividers between grids and
 * an end marker, stacked in a "browser" panel by a running yCursor and centered in a width that
 * holds a whole number of cells. Only the current map's tileset is listed when its tile grid names
 * one, otherwise every loaded tileset. A tileset whose grid cannot be built is skipped and gets no
 * divider. The back button, the column and a full-screen backdrop go into the "root" panel of the
 * returned Screen.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

final class TileBrowserLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  TileBrowserLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    MainScreenBuilder builder = owner;
    int width = builder.screenWidth;
    int height = builder.screenHeight;
    int reservedWidth = (int) MainScreenBuilder.exitButtonSpan(builder);
    // Content width is a whole number of cells: fitColumnCount for the space beside the exit
    // button times cellWidth.
    int contentWidth = MainScreenBuilder.fitColumnCount(builder, width - reservedWidth) * builder.cellWidth;
    PanelLayout panel = new PanelLayout("root", 0, 0, width, height);
    PanelLayout container = new PanelLayout("browser", 0, 0, width, height);
    // Half the leftover space on each side centers the column; width 800, reserved 80 and 11
    // columns of 64 give 704 and a margin of (720 - 704) / 2 = 8.
    int margin = (width - reservedWidth - contentWidth) / 2;
    TextureRect dividerRect = builder.assets.findAsset("asset browser separator");
    Rect dividerBounds = dividerRect.rect;
    TextureRect startRect = builder.assets.findAsset("asset browser start marker");
    Rect startBounds = startRect.rect;
    MainScreenBuilder helper = builder;
    int w = startBounds.width();
    int h = startBounds.height();
    Rect fitBounds = MainScreenBuilder.scaledBounds(w, h, contentWidth);
    // The start marker is shifted right by the margin and sits 20 pixels below the top.
    fitBounds.offset(margin, 20);
    SizedLayer startLayer = new SizedLayer(fitBounds.left, fitBounds.top, fitBounds.width(), fitBounds.height(), ButtonFactory.toTextureRegion(startRect));
    container.addViewWithBounds(startLayer);
    int separatorHeight = dividerBounds.height();
    int startGap = startBounds.height();
    // The cursor starts below the start marker using its texture height plus the 20-pixel top
    // offset and a 30-pixel gap.
    int yCursor = 20 + startGap + 30;
    GardenMap currentMap = Game.getInstance().scene.getCurrentMap();
    String tilesetName = null;
    if (currentMap != null) {
      // Stays null, and every loaded tileset is listed, when there is no current map or its grid
      // names no tileset.
      tilesetName = currentMap.getTileLayer().getGrid().getTilesetName();
    }
    Set entries;
    if (tilesetName != null) {
      Set set = new TreeSet();
      set.add(tilesetName);
      entries = set;
    }
    else {
      ArtRegistry registry = ArtRegistry.getInstance();
      entries = registry.tileArtsets.loadedNames();
    }
    if (LogFacade.isLoggable(4, 3)) {
      LogFacade.log(4, 3, "tile browser: single tileset=" + (tilesetName != null) + " tilesets: " + entries);
    }
    // Space one divider takes: its texture height plus a 30-pixel gap.
    int separatorSpacing = separatorHeight + 30;
    boolean first = true;
    Iterator iterator = entries.iterator();
    while (true) {
      boolean hasNext = iterator.hasNext();
      if (!hasNext) {
        break;
      }
      Object object = iterator.next();
      String setName = (String) object;
      MainScreenBuilder factory = builder;
      int x = margin + 0;
      int panelWidth = width - reservedWidth;
      int newY = yCursor;
      // A grid after the first is placed one divider space lower, leaving room for the divider
      // drawn at the old cursor.
      if (!first) {
        newY += separatorSpacing;
      }
      // The grid gets the margin as x but the full width beside the exit button rather than
      // contentWidth.
      PanelLayout pane = MainScreenBuilder.buildTileGrid(factory, setName, x, panelWidth, newY);
      // A null grid is skipped entirely: no divider, no cursor move, and first keeps its value, so
      // a failed first tileset leaves the next loaded grid with no divider either.
      if (pane != null) {
        if (LogFacade.isLoggable(4, 3)) {
          LogFacade.log(4, 3, "tile browser: pane for tileset \"" + setName + "\" loaded");
        }
        if (first) {
          first = false;
        }
        else {
          MainScreenBuilder rectFactory = builder;
          int rectWidth = dividerBounds.width();
          int rectHeight = dividerBounds.height();
          Rect dividerBounds2 = MainScreenBuilder.scaledBounds(rectWidth, rectHeight, contentWidth);
          int deltaX = margin;
          int deltaY = yCursor;
          dividerBounds2.offset(deltaX, deltaY);
          SizedLayer divider = new SizedLayer(dividerBounds2.left, dividerBounds2.top, dividerBounds2.width(), dividerBounds2.height(), ButtonFactory.toTextureRegion(dividerRect));
          container.addViewWithBounds(divider);
          yCursor += separatorSpacing;
        }
        container.appendNode(pane);
        int paneHeight = pane.getPanel().getBounds().height();
        // The grid's laid-out height plus 30 moves the cursor for the next piece.
        yCursor += paneHeight;
        yCursor += 30;
      }
    }
    TextureRect endRect = builder.assets.findAsset("asset browser end marker");
    Rect endBounds = endRect.rect;
    MainScreenBuilder endFactory = builder;
    int endWidth = endBounds.width();
    int endHeight = endBounds.height();
    // The end marker uses the same centered width and margin as the start marker.
    Rect endRectBounds = MainScreenBuilder.scaledBounds(endWidth, endHeight, contentWidth);
    endRectBounds.offset(margin, yCursor);
    SizedLayer endLayer = new SizedLayer(endRectBounds.left, endRectBounds.top, endRectBounds.width(), endRectBounds.height(), ButtonFactory.toTextureRegion(endRect));
    container.addViewWithBounds(endLayer);
    container.adjustBounds();
    ToggleButton backButton = builder.buildBackButton();
    panel.appendNode(backButton);
    panel.appendNode(container);
    float[] color = new float[4];
    color[0] = 0.9372549f;
    color[1] = 0.8901961f;
    color[2] = 0.7411765f;
    color[3] = 0.85f;
    // Backdrop color as RGBA floats, alpha 0.85, spanning the full screen and handed to layout.
    SolidRect imageBox = new SolidRect(width, height, color);
    panel.layout(imageBox);
    return new Screen(panel);
  }
}
