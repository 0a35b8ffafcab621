/*
 * Builds two string-keyed tables for the UI when the object is constructed: one maps names to
 * texture regions of UI sprite sheets, the other maps names to on-screen frames. The constructor
 * stores the screen size and a scale factor, then fills both maps. It first derives a margin and
 * right and bottom edges from the screen size. It then creates scaled button frames, groups them
 * with RowLayout or LayoutRow, and anchors each built group against the margins, the screen centre
 * or another group. The three ScreenLookup methods only read the filled maps, so what they return
 * is fixed for the size and scale given at construction.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.HashMap;
import java.util.Set;

/**
 * Holds every UI image and layout entry for one screen size and scale. Entries are written only
 * during construction and read through ScreenLookup.
 */
final class UiLayoutCatalog implements ScreenLookup {
    /**
     * UI scale factor used by createFrame to size frames, and in a few places to offset them. It
     * is set once in the constructor after snapping.
     */
    private float scale = 1.0F;
    /**
     * Maps a name to the TextureRect to draw for it. Some names have a second "activated " entry,
     * or an "on"/"off" pair, for the pressed state.
     */
    private HashMap images = new HashMap();
    /**
     * Maps a name to its on-screen Bounds. Several Bounds instances are stored under more than one
     * key, so a change made through one key shows up under the other.
     */
    private HashMap layouts = new HashMap();
    private int screenWidth;
    private int screenHeight;

    /**
     * The scale must be assigned before buildEntries runs, because createFrame reads it for every
     * frame it builds.
     */
    public UiLayoutCatalog(int width, int height, float newScale) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.scale = newScale;
        // snap scales close to 1 to exactly 1
        if (this.scale > 0.98f && this.scale < 1.02f) {
            // For example, 0.99 becomes 1.0, so frames come out at their exact base size of 100 or
            // 150 pixels. A scale of 1.5 is left unchanged.
            this.scale = 1.0F;
        }
        if (LogFacade.isLoggable(4, 2)) {
            LogFacade.log(4, 2, "UI scaling: " + this.scale);
        }
        // Fills both maps in one pass. The buy-button entries read
        // Game.getInstance().vendingHelper, so that helper has to exist before this object is
        // built.
        this.buildEntries();
    }

    @Override
    public final TextureRect findAsset(String key) {
        // Returns null for a name that was never registered, since HashMap.get yields null and the
        // cast passes null through.
        return (TextureRect) this.images.get(key);
    }

    @Override
    public final Set getNames() {
        // Returns the map's live key view. It lists image names only; layout-only names such as
        // "tutorial strip layout" are not in it.
        return this.images.keySet();
    }

    @Override
    public final Bounds findUi(String key) {
        // Returns null for unknown names. The same Bounds object may be returned for different
        // names, for example "tutorial screen 1" and "welcome screen 1".
        return (Bounds) this.layouts.get(key);
    }

    private void buildEntries() {
        // The margin is 2% of the screen width, truncated, and it is used on all four sides. For a
        // 1280x800 screen, margin is 25, right is 1255 and bottom is 775.
        int margin = (int) (0.02f * (float) this.screenWidth);
        int right = this.screenWidth - margin;
        int bottom = this.screenHeight - margin;
        this.images.put("base root", new TextureRect("ui/layout_bg_test", null));

        // The done button uses a 150 base size and the two others use 100. Only the size is
        // scaled, because the row decides their positions.
        Bounds spriteDoneButtonLayout = this.createFrame(0, 0, 150, 150);
        Bounds editSpritesButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds browseSpritesButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout row = new RowLayout();
        // The link order is edit sprites, browse sprites, then the done button. Each linkAfter
        // call takes the value returned by the previous call as its anchor.
        RowLayout.linkAfter(RowLayout.linkAfter(row.link(editSpritesButtonLayout, 1), browseSpritesButtonLayout, 1), spriteDoneButtonLayout);
        Bounds spritesLayout = row.build();

        // This anchors the built row to the bottom-right corner inside the margin. With a row
        // width w, x is right minus w, so the row ends exactly at the right margin.
        spritesLayout.x = right - spritesLayout.width;
        spritesLayout.y = bottom - spritesLayout.height;

        // The pressed variant uses the same horizontal range on the sheet, 100 pixels lower. The
        // button pairs below follow the same pattern.
        this.images.put("edit sprites button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 0, 500, 100)));
        this.images.put("activated edit sprites button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 100, 500, 200)));
        this.layouts.put("edit sprites button", editSpritesButtonLayout);

        this.images.put("browse sprites button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 0, 600, 100)));
        this.images.put("activated browse sprites button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 100, 600, 200)));
        this.layouts.put("browse sprites button", browseSpritesButtonLayout);

        this.images.put("select sprite button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 0, 150, 150)));
        this.images.put("activated select sprite button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(150, 0, 300, 150)));
        // The select sprite button gets the 150-sized done frame built above, so its image region
        // is 150x150 to match.
        this.layouts.put("select sprite button", spriteDoneButtonLayout);

        this.layouts.put("select sprite layout", spritesLayout);
        this.images.put("sprites", new TextureRect("ui/tile_browser_bg_tmp_2", null));










        Bounds tileDoneButtonLayout = this.createFrame(0, 0, 150, 150);
        Bounds browseTilesButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout tilesRow = new RowLayout();
        RowLayout.linkAfter(tilesRow.link(browseTilesButtonLayout, 1), tileDoneButtonLayout);
        Bounds tilesLayout = tilesRow.build();
        tilesLayout.x = right - tilesLayout.width;
        // The tile row sits directly above the sprite row with a margin-sized gap. This reads
        // spritesLayout's y, so it has to stay after that y is assigned.
        tilesLayout.y = spritesLayout.getY() - margin - tilesLayout.height;

        this.layouts.put("select tile layout", tilesLayout);

        // The same sheet regions are used as for the select sprite button, so both buttons look
        // identical.
        this.images.put("select tile button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 0, 150, 150)));


        this.images.put("activated select tile button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(150, 0, 300, 150)));
        this.layouts.put("select tile button", tileDoneButtonLayout);
        this.images.put("browse tiles button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 0, 600, 100)));
        this.images.put("activated browse tiles button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 100, 600, 200)));
        this.layouts.put("browse tiles button", browseTilesButtonLayout);
        this.images.put("tile grid", new TextureRect("ui/tile_browser_bg_tmp", null));
        this.images.put("asset browser start marker", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 900, 359, 923)));
        this.images.put("asset browser end marker", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 1000, 359, 1023)));
        this.images.put("asset browser separator", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 941, 367, 972)));

        Bounds loadMapButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds saveMapButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds saveMapAsButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds newMapButtonLayout = this.createFrame(0, 0, 100, 100);
        // The load and save-as buttons form one LayoutRow, and save and new form a second one.
        // Both built rows are then linked into a single RowLayout.
        LayoutRow upperRow = new LayoutRow();
        LayoutRow.linkAfter(upperRow.link(loadMapButtonLayout), saveMapAsButtonLayout);
        Bounds upperRowLayout = upperRow.buildLayout();
        LayoutRow lowerRow = new LayoutRow();
        LayoutRow.linkAfter(lowerRow.link(saveMapButtonLayout), newMapButtonLayout);
        Bounds lowerRowLayout = lowerRow.buildLayout();
        RowLayout newMapSaveAsLoadMapSave = new RowLayout();
        RowLayout.linkAfter(newMapSaveAsLoadMapSave.link(upperRowLayout, 0), lowerRowLayout, 0);
        Bounds newMapSaveAsLoadMapSaveLayout = newMapSaveAsLoadMapSave.build();
        // The combined map-button block is anchored at the top-left corner, one margin in from
        // each edge.
        newMapSaveAsLoadMapSaveLayout.setX(margin);
        newMapSaveAsLoadMapSaveLayout.setY(margin);

        this.images.put("load map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 0, 1000, 100)));
        this.images.put("activated load map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 100, 1000, 200)));
        this.layouts.put("load map button", loadMapButtonLayout);

        this.images.put("save map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 0, 900, 100)));
        this.images.put("activated save map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 100, 900, 200)));
        this.layouts.put("save map button", saveMapButtonLayout);

        this.images.put("save map as button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 200, 400, 300)));
        this.images.put("activated save map as button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 300, 400, 400)));
        this.layouts.put("save map as button", saveMapAsButtonLayout);

        this.images.put("new map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 200, 500, 300)));
        this.images.put("activated new map button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 300, 500, 400)));
        this.layouts.put("new map button", newMapButtonLayout);





        this.images.put("prim to sec button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(1000, 800, 900, 900)));

        // This centres the frame vertically on the left edge. It subtracts half of the scaled 100
        // height; at height 800 and scale 1.5, y = 400 - 75 = 325.
        Bounds closeToExitBtnLayout1 = this.createFrame(margin, this.screenHeight / 2 - (int) (this.scale * 100.0F / 2.0F), 100, 100);
        this.layouts.put("prim to sec button", closeToExitBtnLayout1);

        this.images.put("sec to prim button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 800, 1000, 900)));

        // This is the mirror of the left-edge frame. Subtracting the scaled width puts the frame's
        // right side on the right margin, at the same centred y.
        Bounds closeToExitBtnLayout2 = this.createFrame(right - (int) (100.0F * this.scale), this.screenHeight / 2 - (int) (this.scale * 100.0F / 2.0F), 100, 100);
        this.layouts.put("sec to prim button", closeToExitBtnLayout2);





        this.images.put("preferences button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 400, 1000, 500)));
        this.images.put("activated preferences button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 500, 1000, 600)));

        this.images.put("credits button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 600, 1000, 700)));
        this.images.put("activated credits button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 700, 1000, 800)));

        this.images.put("share button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 400, 400, 500)));
        this.images.put("activated share button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(300, 500, 400, 600)));

        this.images.put("facebook button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 400, 800, 500)));
        // The frame's position is given absolutely instead of through a row, so only its size
        // follows the scale.
        this.layouts.put("facebook button", this.createFrame(margin, margin, 100, 100));

        this.images.put("twitter button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 500, 800, 600)));
        this.layouts.put("twitter button", this.createFrame(margin + 100, margin, 100, 100));

        this.images.put("bratatix web button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 400, 700, 500)));
        this.images.put("activated bratatix web button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 500, 700, 600)));
        // The x offset is scaled here, so at scale 1.5 this frame starts 300 pixels past the
        // margin.
        this.layouts.put("bratatix web button", this.createFrame((int) (200.0F * this.scale) + margin, margin, 100, 100));

        this.images.put("spread the word button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 600, 600, 700)));
        this.images.put("activated spread the word button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 700, 600, 800)));
        this.layouts.put("spread the word button", this.createFrame((int) (300.0F * this.scale) + margin, margin, 100, 100));

        // This frame is not stored under any key. Linking it first pushes the real tutorial button
        // to the second slot of the row.
        Bounds tutorialMarginLayout = this.createFrame(0, 0, 100, 100);
        Bounds tutorialButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout tutorialRow = new RowLayout();
        RowLayout.linkAfter(tutorialRow.link(tutorialMarginLayout), tutorialButtonLayout);
        Bounds tutorialRowLayout = tutorialRow.build();
        tutorialRowLayout.setX(margin);
        // The tutorial row is anchored at the bottom-left corner: x is the margin and y is the
        // bottom edge minus the row height.
        tutorialRowLayout.setY(bottom - tutorialRowLayout.height);
        this.images.put("tutorial button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 400, 600, 500)));
        this.images.put("activated tutorial button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 500, 600, 600)));
        this.layouts.put("tutorial button", tutorialButtonLayout);





        this.images.put("stats pane button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 0, 800, 100)));
        this.images.put("activated stats pane button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 100, 800, 200)));






        Bounds extdUndoBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds scrollPushButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds zoomPushButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout extdIconBarLayout = new RowLayout();
        // The link order is undo, scroll, zoom. The built bar is placed on the left margin below.
        RowLayout.linkAfter(RowLayout.linkAfter(extdIconBarLayout.link(extdUndoBtnLayout), scrollPushButtonLayout), zoomPushButtonLayout);
        Bounds extdIconBarLayoutBounds = extdIconBarLayout.build();
        extdIconBarLayoutBounds.setX(margin);
        // stacked right above the tutorial row
        extdIconBarLayoutBounds.setY(tutorialMarginLayout.getY() - extdIconBarLayoutBounds.height);

        this.images.put("undo button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 0, 700, 100)));
        this.images.put("activated undo button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 100, 700, 200)));
        // This entry is replaced by a later put under the same key, so findUi ends up returning
        // the frame from the centred undo row.
        this.layouts.put("undo button", extdUndoBtnLayout);

        this.images.put("scroll pushbutton off", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 200, 600, 300)));
        this.images.put("scroll pushbutton on", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(500, 300, 600, 400)));
        this.layouts.put("scroll pushbutton", scrollPushButtonLayout);

        this.images.put("zoom pushbutton off", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 400, 500, 500)));
        this.images.put("zoom pushbutton on", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(400, 500, 500, 600)));
        this.layouts.put("zoom pushbutton", zoomPushButtonLayout);





        RowLayout rightHudMenuBlock = new RowLayout();
        Bounds rightHudMenuBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds rightHudMoveBtnLayout = this.createFrame(0, 0, 100, 100);
        RowLayout.linkAfter(rightHudMenuBlock.link(rightHudMoveBtnLayout), rightHudMenuBtnLayout);
        Bounds rightHudMenuBlockLayouts = rightHudMenuBlock.build();
        // The right HUD block is anchored at the top-right corner: its width is subtracted from
        // the right edge and y is one margin down.
        rightHudMenuBlockLayouts.x = right - rightHudMenuBlockLayouts.width;
        rightHudMenuBlockLayouts.y = margin;

        this.images.put("right menu button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 600, 700, 700)));
        this.images.put("activated right menu button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 700, 700, 800)));
        this.layouts.put("right menu button", rightHudMenuBtnLayout);

        this.images.put("right move HUD button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 600, 800, 700)));
        this.images.put("activated right move HUD button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 700, 800, 800)));
        this.layouts.put("right move HUD button", rightHudMoveBtnLayout);

        this.layouts.put("right HUD layout", rightHudMenuBlockLayouts);






        RowLayout leftHudMenuBlock = new RowLayout();
        Bounds leftHudMenuBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds leftHudMoveBtnLayout = this.createFrame(0, 0, 100, 100);
        // On the left side the menu button is linked first, so the order is reversed compared with
        // the right block.
        RowLayout.linkAfter(leftHudMenuBlock.link(leftHudMenuBtnLayout), leftHudMoveBtnLayout);
        Bounds leftHudMenuBlockLayouts = leftHudMenuBlock.build();
        leftHudMenuBlockLayouts.x = margin;
        leftHudMenuBlockLayouts.y = margin;

        // The same sheet regions are used as for the right menu button; only the move buttons use
        // different regions.
        this.images.put("left menu button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 600, 700, 700)));
        this.images.put("activated left menu button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 700, 700, 800)));
        this.layouts.put("left menu button", leftHudMenuBtnLayout);

        this.images.put("left move HUD button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 600, 900, 700)));
        this.images.put("activated left move HUD button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 700, 900, 800)));
        this.layouts.put("left move HUD button", leftHudMoveBtnLayout);

        this.layouts.put("left HUD layout", leftHudMenuBlockLayouts);







        Bounds undoGestureBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds undoStepBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds redoStepBtnLayout = this.createFrame(0, 0, 100, 100);
        Bounds redoGestureBtnLayout = this.createFrame(0, 0, 100, 100);
        RowLayout undoControlsBarLayout = new RowLayout();
        // The link order is undo gesture, undo step, redo step, redo gesture.
        RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(undoControlsBarLayout.link(undoGestureBtnLayout), undoStepBtnLayout), redoStepBtnLayout), redoGestureBtnLayout);
        Bounds undoControlsBarLayoutBounds = undoControlsBarLayout.build();
        // Because right + margin equals the screen width, this centres the bar horizontally. At
        // width 1280 and a 400-wide bar, x = 640 - 200 = 440.
        undoControlsBarLayoutBounds.x = (right + margin) / 2 - undoControlsBarLayoutBounds.width / 2;

        undoControlsBarLayoutBounds.y = bottom - undoControlsBarLayoutBounds.height;

        this.images.put("undo gesture button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 200, 700, 300)));
        this.images.put("activated undo gesture button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 300, 700, 400)));
        this.layouts.put("undo gesture button", undoGestureBtnLayout);

        this.images.put("undo step button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 200, 800, 300)));
        this.images.put("activated undo step button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(700, 300, 800, 400)));
        this.layouts.put("undo step button", undoStepBtnLayout);

        this.images.put("redo step button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 200, 900, 300)));
        this.images.put("activated redo step button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 300, 900, 400)));
        this.layouts.put("redo step button", redoStepBtnLayout);

        this.images.put("redo gesture button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 200, 1000, 300)));
        this.images.put("activated redo gesture button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(900, 300, 1000, 400)));
        this.layouts.put("redo gesture button", redoGestureBtnLayout);

        this.layouts.put("undo controls bar layout", undoControlsBarLayoutBounds);







        this.images.put("main menu root", new TextureRect("ui/splash_screen", new Rect(0, 0, 853, 512)));
        
        // This is the space between the margins on both axes. For an 800x480 screen with margin
        // 16, it is 768 by 448.
        int tutorialW = right - margin;
        int tutorialH = bottom - margin;
        // The scale is the largest one at which a 512x342 design still fits the free space. For
        // 768x448 it takes min(1.5, 1.31) = 1.31. For a 480x320 screen it takes min(0.902, 0.883)
        // = 0.883.
        float tutorialScl = Math.min((float) tutorialW / 512.0F, (float) tutorialH / 342.0F);

        // large screens only get half of the available upscaling, never below 1
        if (!(tutorialScl < 1.0F)) {
            // In the 800x480 example, 1.31 halves to 0.655 and is raised to 1.0. The 0.883 case
            // skips this branch and keeps its value.
            tutorialScl = Math.max(1.0F, tutorialScl * 0.5F);
        }

        if (LogFacade.isLoggable(4, 3)) {
            LogFacade.log(4, 3, "tutorial scale factor: " + tutorialScl);
        }

        int screenW = (int) (512.0F * tutorialScl);
        int screenH = (int) (342.0F * tutorialScl);
        // This centres the strip in the free area and then shifts it by the margin. With a scale
        // of 1.0 on 800x480, the result is x = (768 - 512) / 2 + 16 = 144 and y = (448 - 342) / 2
        // + 16 = 69.
        int tutorialX = (tutorialW - screenW) / 2 + margin;
        int tutorialY = (tutorialH - screenH) / 2 + margin;
        this.layouts.put("tutorial strip layout", new Bounds(tutorialX, tutorialY, screenW, screenH));


        // All eight screens share the strip's scaled size. Each gets its own Bounds so that the
        // row can give each one a separate position.
        Bounds tutorialScreen1 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen2 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen3 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen4 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen5 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen6 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen7 = new Bounds(0, 0, screenW, screenH);
        Bounds tutorialScreen8 = new Bounds(0, 0, screenW, screenH);

        RowLayout tutorialScreensBar = new RowLayout();
        RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(tutorialScreensBar.link(tutorialScreen1), tutorialScreen2), tutorialScreen3), tutorialScreen4), tutorialScreen5), tutorialScreen6), tutorialScreen7), tutorialScreen8);
        // The returned bounds are discarded. Only the linked screen frames are kept, through the
        // put calls below.
        tutorialScreensBar.build();

        this.images.put("empty paper sheet", new TextureRect("ui/tutorial", new Rect(0, 0, 428, 326)));
        
        this.layouts.put("tutorial screen 1", tutorialScreen1);
        this.images.put("tutorial screen 1 picture", new TextureRect("ui/tutorial", new Rect(433, 2, 710, 203)));
        // Text and picture frames are design coordinates multiplied by tutorialScl, truncated, and
        // not offset by tutorialX or tutorialY. At scale 1.0 this frame is 35, 250, 380x55.
        this.layouts.put("tutorial screen 1 text frame", new Bounds((int) (35.0F * tutorialScl), (int) (250.0F * tutorialScl), (int) (380.0F * tutorialScl), (int) (55.0F * tutorialScl)));

        this.layouts.put("tutorial screen 1 picture", new Bounds((int) (122.0F * tutorialScl), (int) (35.0F * tutorialScl), (int) (277.0F * tutorialScl), (int) (201.0F * tutorialScl)));

        this.layouts.put("tutorial screen 2", tutorialScreen2);
        this.images.put("tutorial screen 2 picture", new TextureRect("ui/tutorial", new Rect(721, 4, 1008, 232)));
        this.layouts.put("tutorial screen 2 text frame", new Bounds((int) (35.0F * tutorialScl), (int) (250.0F * tutorialScl), (int) (379.0F * tutorialScl), (int) (55.0F * tutorialScl)));
        this.layouts.put("tutorial screen 2 picture", new Bounds((int) (92.0F * tutorialScl), (int) (23.0F * tutorialScl), (int) (287.0F * tutorialScl), (int) (228.0F * tutorialScl)));

        this.layouts.put("tutorial screen 3", tutorialScreen3);
        this.images.put("tutorial screen 3 picture", new TextureRect("ui/tutorial", new Rect(422, 211, 703, 425)));
        this.layouts.put("tutorial screen 3 text frame", new Bounds((int) (32.0F * tutorialScl), (int) (250.0F * tutorialScl), (int) (379.0F * tutorialScl), (int) (55.0F * tutorialScl)));
        this.layouts.put("tutorial screen 3 picture", new Bounds((int) (104.0F * tutorialScl), (int) (32.0F * tutorialScl), (int) (281.0F * tutorialScl), (int) (214.0F * tutorialScl)));

        this.layouts.put("tutorial screen 4", tutorialScreen4);
        this.images.put("tutorial screen 4 picture", new TextureRect("ui/tutorial", new Rect(7, 323, 350, 565)));
        this.layouts.put("tutorial screen 4 text frame", new Bounds((int) (32.0F * tutorialScl), (int) (265.0F * tutorialScl), (int) (383.0F * tutorialScl), (int) (49.0F * tutorialScl)));
        this.layouts.put("tutorial screen 4 picture", new Bounds((int) (91.0F * tutorialScl), (int) (28.0F * tutorialScl), (int) (343.0F * tutorialScl), (int) (242.0F * tutorialScl)));
        
        this.layouts.put("tutorial screen 5", tutorialScreen5);
        this.images.put("tutorial screen 5 picture", new TextureRect("ui/tutorial", new Rect(760, 245, 974, 449)));
        this.layouts.put("tutorial screen 5 text frame", new Bounds((int) (34.0F * tutorialScl), (int) (210.0F * tutorialScl), (int) (389.0F * tutorialScl), (int) (92.0F * tutorialScl)));
        this.layouts.put("tutorial screen 5 picture", new Bounds((int) (148.0F * tutorialScl), (int) (12.0F * tutorialScl), (int) (214.0F * tutorialScl), (int) (204.0F * tutorialScl)));
        
        this.layouts.put("tutorial screen 6", tutorialScreen6);
        this.images.put("tutorial screen 6 picture", new TextureRect("ui/tutorial", new Rect(372, 433, 640, 630)));
        this.layouts.put("tutorial screen 6 text frame", new Bounds((int) (32.0F * tutorialScl), (int) (251.0F * tutorialScl), (int) (383.0F * tutorialScl), (int) (49.0F * tutorialScl)));
        this.layouts.put("tutorial screen 6 picture", new Bounds((int) (120.0F * tutorialScl), (int) (42.0F * tutorialScl), (int) (268.0F * tutorialScl), (int) (197.0F * tutorialScl)));
        
        this.layouts.put("tutorial screen 7", tutorialScreen7);
        this.images.put("tutorial screen 7 picture", new TextureRect("ui/tutorial", new Rect(650, 451, 986, 665)));
        this.layouts.put("tutorial screen 7 text frame", new Bounds((int) (22.0F * tutorialScl), (int) (245.0F * tutorialScl), (int) (401.0F * tutorialScl), (int) (55.0F * tutorialScl)));
        this.layouts.put("tutorial screen 7 picture", new Bounds((int) (90.0F * tutorialScl), (int) (28.0F * tutorialScl), (int) (336.0F * tutorialScl), (int) (214.0F * tutorialScl)));
 
        this.layouts.put("tutorial screen 8", tutorialScreen8);
        this.images.put("tutorial screen 8 picture", new TextureRect("ui/tutorial", new Rect(211, 565, 402, 777)));
        this.layouts.put("tutorial screen 8 text frame", new Bounds((int) (22.0F * tutorialScl), (int) (247.0F * tutorialScl), (int) (401.0F * tutorialScl), (int) (55.0F * tutorialScl)));
        this.layouts.put("tutorial screen 8 picture", new Bounds((int) (174.0F * tutorialScl), (int) (29.0F * tutorialScl), (int) (191.0F * tutorialScl), (int) (212.0F * tutorialScl)));


        // This reuses the first tutorial screen's Bounds object, so the welcome screen occupies
        // the same frame as tutorial screen 1.
        this.layouts.put("welcome screen 1", tutorialScreen1);
        this.layouts.put("welcome screen 1 text frame", new Bounds((int) (37.0F * tutorialScl), (int) (25.0F * tutorialScl), (int) (426.0F * tutorialScl), (int) (261.0F * tutorialScl)));
        
        this.layouts.put("welcome screen 2", tutorialScreen2);
        this.layouts.put("welcome screen 2 text frame", new Bounds((int) (42.0F * tutorialScl), (int) (35.0F * tutorialScl), (int) (386.0F * tutorialScl), (int) (tutorialScl * 249.0F)));



        Bounds tutorialButtonLayout1 = this.createFrame(0, 0, 100, 100);
        Bounds statsPaneButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout mainMenuButtonsLayout = new RowLayout();
        RowLayout.linkAfter(mainMenuButtonsLayout.link(tutorialButtonLayout1), statsPaneButtonLayout);
        Bounds mainMenuButtonsLayoutBounds = mainMenuButtonsLayout.build();
        mainMenuButtonsLayoutBounds.setX(margin);
        mainMenuButtonsLayoutBounds.setY(margin);
        // This replaces the tutorial button frame stored earlier, so lookups return this frame
        // from the top-left main-menu row.
        this.layouts.put("tutorial button", tutorialButtonLayout1);
        this.layouts.put("stats pane button", statsPaneButtonLayout);

        Bounds tileBrowserButtonLayout = this.createFrame(0, 0, 150, 150);
        Bounds spriteBrowserButtonLayout = this.createFrame(0, 0, 150, 150);
        RowLayout browserButtonsRow = new RowLayout();
        RowLayout.linkAfter(browserButtonsRow.link(tileBrowserButtonLayout), spriteBrowserButtonLayout);
        Bounds browserButtonsLayout = browserButtonsRow.build();
        // This centres the two 150-sized browser buttons on the screen in both directions.
        browserButtonsLayout.setX(this.screenWidth / 2 - browserButtonsLayout.width / 2);
        browserButtonsLayout.setY(this.screenHeight / 2 - browserButtonsLayout.height / 2);
        this.layouts.put("browser buttons layout", browserButtonsLayout);
        this.images.put("tile browser button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 0, 150, 150)));
        this.images.put("activated tile browser button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(150, 0, 300, 150)));
        this.layouts.put("tile browser button", tileBrowserButtonLayout);
        this.images.put("sprite browser button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 0, 150, 150)));
        this.images.put("activated sprite browser button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(150, 0, 300, 150)));
        this.layouts.put("sprite browser button", spriteBrowserButtonLayout);
        Bounds undoButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout undoRow = new RowLayout();
        undoRow.link(undoButtonLayout);
        Bounds undoRowLayout = undoRow.build();
        undoRowLayout.setX(this.screenWidth / 2 - undoRowLayout.width / 2);
        undoRowLayout.setY(bottom - undoRowLayout.height);
        // This replaces the earlier undo button frame with the single-button row. That row is
        // horizontally centred at the bottom margin.
        this.layouts.put("undo button", undoButtonLayout);
        Bounds extdUndoButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds scrollButtonLayout = this.createFrame(0, 0, 100, 100);
        Bounds zoomButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout iconBarRow = new RowLayout();
        // The link order is scroll, zoom, then the extended undo button. The bar is centred
        // horizontally at the bottom margin.
        RowLayout.linkAfter(RowLayout.linkAfter(iconBarRow.link(scrollButtonLayout), zoomButtonLayout), extdUndoButtonLayout);
        Bounds iconBarLayout = iconBarRow.build();
        iconBarLayout.setX(this.screenWidth / 2 - iconBarLayout.width / 2);
        iconBarLayout.setY(bottom - iconBarLayout.height);
        this.layouts.put("prim scr extd icon bar layout", iconBarLayout);
        this.images.put("extd icon bar/undo button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 0, 700, 100)));
        this.images.put("activated extd icon bar/undo button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(600, 100, 700, 200)));
        this.layouts.put("extd icon bar/undo button", extdUndoButtonLayout);
        // These puts replace the scroll and zoom frames from the left-side icon bar, so findUi
        // returns the centred bar's frames.
        this.layouts.put("scroll pushbutton", scrollButtonLayout);
        this.layouts.put("zoom pushbutton", zoomButtonLayout);
        Bounds newMapLayout = this.createFrame(0, 0, 100, 100);
        Bounds loadMapLayout = this.createFrame(0, 0, 100, 100);
        Bounds saveMapLayout = this.createFrame(0, 0, 100, 100);
        Bounds saveMapAsLayout = this.createFrame(0, 0, 100, 100);
        Bounds shareLayout = this.createFrame(0, 0, 100, 100);
        RowLayout mapMenuRow = new RowLayout();
        // The five map buttons are linked in the order new, load, save, save as, share. The group
        // is placed on the left margin and centred vertically.
        RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(RowLayout.linkAfter(mapMenuRow.link(newMapLayout), loadMapLayout), saveMapLayout), saveMapAsLayout), shareLayout);
        Bounds mapMenuLayout = mapMenuRow.build();
        mapMenuLayout.setX(margin);
        mapMenuLayout.setY(this.screenHeight / 2 - mapMenuLayout.height / 2);
        // These replace the four map-button frames stored earlier from the combined top-left
        // block.
        this.layouts.put("new map button", newMapLayout);
        this.layouts.put("load map button", loadMapLayout);
        this.layouts.put("save map button", saveMapLayout);
        this.layouts.put("save map as button", saveMapAsLayout);
        this.layouts.put("share button", shareLayout);
        Bounds preferencesLayout = this.createFrame(0, 0, 100, 100);
        Bounds creditsButtonLayout = this.createFrame(0, 0, 100, 100);
        RowLayout settingsRow = new RowLayout();
        RowLayout.linkAfter(settingsRow.link(preferencesLayout), creditsButtonLayout);
        Bounds settingsLayout = settingsRow.build();
        settingsLayout.setX(margin);
        // The preferences and credits row sits in the bottom-left corner, the same anchoring as
        // the tutorial row.
        settingsLayout.setY(bottom - settingsLayout.height);
        this.layouts.put("preferences button", preferencesLayout);
        this.layouts.put("credits button", creditsButtonLayout);
        Bounds facebookLayout = this.createFrame(0, 0, 100, 100);
        Bounds twitterLayout = this.createFrame(0, 0, 100, 100);
        RowLayout socialRow = new RowLayout();
        RowLayout.linkAfter(socialRow.link(facebookLayout), twitterLayout);
        Bounds socialLayout = socialRow.build();
        socialLayout.setX(margin);
        socialLayout.setY(margin);
        // These replace the absolute facebook and twitter frames with frames from the top-left
        // social row.
        this.layouts.put("facebook button", facebookLayout);
        this.layouts.put("twitter button", twitterLayout);
        this.images.put("credits bg", new TextureRect("ui/credits", new Rect(0, 0, 853, 512)));
        // fit the credits image into the screen keeping its aspect ratio
        if ((float)this.screenWidth / (float)this.screenHeight >= 1.6660156f) {
            Bounds creditsLayout = new Bounds(this.screenWidth / 2 - (int)(1.6660156f * (float)this.screenHeight) / 2, 0, (int)(1.6660156f * (float)this.screenHeight), this.screenHeight);
            this.layouts.put("credits", creditsLayout);
        } else {
            Bounds creditsLayout = new Bounds(0, this.screenHeight / 2 - (int)((float)this.screenWidth / 1.6660156f) / 2, this.screenWidth, (int)((float)this.screenWidth / 1.6660156f));
            this.layouts.put("credits", creditsLayout);
        }
        // Each ad image is registered with a region covering its own texture from the origin. No
        // layout entries are created for these.
        this.images.put("ad_desert_narrow", new TextureRect("ui/ad_desert_narrow", new Rect(0, 0, 400, 600)));
        this.images.put("ad_desert_medium", new TextureRect("ui/ad_desert_medium", new Rect(0, 0, 700, 480)));
        this.images.put("ad_classic_narrow", new TextureRect("ui/ad_classic_narrow", new Rect(0, 0, 400, 600)));
        this.images.put("ad_classic_medium", new TextureRect("ui/ad_classic_medium", new Rect(0, 0, 700, 480)));
        this.images.put("ad_architecture_narrow", new TextureRect("ui/ad_architecture_narrow", new Rect(0, 0, 400, 600)));
        this.images.put("ad_architecture_medium", new TextureRect("ui/ad_architecture_medium", new Rect(0, 0, 700, 480)));
        this.images.put("ad_flower_narrow", new TextureRect("ui/ad_flower_narrow", new Rect(0, 0, 400, 500)));
        this.images.put("ad_flower_medium", new TextureRect("ui/ad_flower_medium", new Rect(0, 0, 700, 375)));
        this.images.put("ad_playgarden_narrow", new TextureRect("ui/ad_playgarden_narrow", new Rect(0, 0, 400, 234)));
        this.images.put("ad_playgarden_medium", new TextureRect("ui/ad_playgarden_medium", new Rect(0, 0, 700, 410)));
        this.images.put("ad_landmarks_narrow", new TextureRect("ui/ad_landmarks_narrow", new Rect(0, 0, 400, 234)));
        this.images.put("ad_landmarks_medium", new TextureRect("ui/ad_landmarks_medium", new Rect(0, 0, 700, 410)));
        this.images.put("ad_winter_narrow", new TextureRect("ui/ad_winter_narrow", new Rect(0, 0, 400, 284)));
        this.images.put("ad_winter_medium", new TextureRect("ui/ad_winter_medium", new Rect(0, 0, 700, 497)));
        this.images.put("ad_japanese_narrow", new TextureRect("ui/ad_japanese_narrow", new Rect(0, 0, 400, 284)));
        this.images.put("ad_japanese_medium", new TextureRect("ui/ad_japanese_medium", new Rect(0, 0, 700, 497)));
        this.images.put("ad_vegetable_narrow", new TextureRect("ui/ad_vegetable_narrow", new Rect(0, 0, 400, 274)));
        this.images.put("ad_vegetable_medium", new TextureRect("ui/ad_vegetable_medium", new Rect(0, 0, 700, 480)));
        this.images.put("ad_autumn_narrow", new TextureRect("ui/ad_autumn_narrow", new Rect(0, 0, 400, 274)));
        this.images.put("ad_autumn_medium", new TextureRect("ui/ad_autumn_medium", new Rect(0, 0, 700, 480)));
        this.images.put("ad_victorian_narrow", new TextureRect("ui/ad_victorian_narrow", new Rect(0, 0, 400, 274)));
        this.images.put("ad_victorian_medium", new TextureRect("ui/ad_victorian_medium", new Rect(0, 0, 700, 480)));
        // The normal and pressed images come from the vending helper and are not sheet regions
        // defined in this class.
        this.images.put("buy button", Game.getInstance().vendingHelper.getNormalButton());
        this.images.put("activated buy button", Game.getInstance().vendingHelper.getPressedButton());
        // The helper's rect position is used unscaled, and only its width and height go through
        // the scale.
        this.layouts.put("buy button", this.createFrameFromRect(Game.getInstance().vendingHelper.getButtonSize()));
        this.images.put("exit button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 400, 850, 450)));
        int exitSize = (int)(50.0f * this.scale);
        // The square frame sits in the top-right corner inside the margin. At scale 1.5 it is 75
        // pixels wide, with x = right - 75.
        this.layouts.put("exit button", new Bounds(right - exitSize, margin, exitSize, exitSize));
    }

    /**
     * Only width and height are scaled, with truncation; x and y are used as given. At scale 1.33,
     * a base of 100 becomes 133 and 150 becomes 199.
     */
    private Bounds createFrame(int x, int y, int width, int height) {
        return new Bounds(x, y, (int)((float)width * this.scale), (int)((float)height * this.scale));
    }

    private Bounds createFrameFromRect(Rect rect) {
        // Width and height come from Rect.width() and Rect.height(), which are right - left and
        // bottom - top, so an empty rect gives a zero-sized frame.
        return this.createFrame(rect.left, rect.top, rect.width(), rect.height());
    }
}
