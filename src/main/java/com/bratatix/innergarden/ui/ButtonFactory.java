package com.bratatix.innergarden.ui;

import android.util.DisplayMetrics;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.editor.ToggleFlag;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.render.TextureRegion;

/**
 * Factory for building buttons, switches, images, and textures used by UI
 * screens.
 */
final class ButtonFactory {

    /**
     * Returns the density scale used for UI layout.
     *
     * @return scale factor for the current display density
     */
    static float getDensityScale() {
        // Density is horizontal dpi over DisplayMetrics.DENSITY_DEFAULT (160), so a 320 xdpi
        // display gives 2.0.
        DisplayMetrics metricsScaled = new DisplayMetrics();
        Game.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(metricsScaled);

        float density = metricsScaled.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return density;
    }

    /** Returns the density scale multiplied by a unit width factor. */
    static float getScaleFactor() {
        final float SCALE = getDensityScale();
        final float WIDTH = 1.0f;

        DisplayMetrics metricsScaled = new DisplayMetrics();
        Game.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(metricsScaled);

        // The width factor is 1.0, so this always equals getDensityScale(), for example 2.0 at 320
        // xdpi.
        return SCALE * WIDTH;
    }

    /**
     * Builds the exit button.
     *
     * @param theLookup lookup table for asset and UI metadata
     * @param theMatchListener matcher listener attached to the button animation
     * @return the configured exit button
     */
    static ToggleButton buildExitButton(ScreenLookup theLookup, Matcher theMatchListener) {
        // The same name selects both the texture and the layout entry.
        TextureRect rect = theLookup.findAsset("exit button");

        String actionType = "exit button";
        Bounds ui = theLookup.findUi(actionType);
        int x = ui.x;
        int y = ui.y;
        int width = ui.width;
        int height = ui.height;

        ToggleButton exitButton =
            ToggleButton.createToggleWithLayer("exit button", toTextureRegion(rect), x, y, width, height, 2);
        exitButton.animator.add(theMatchListener);
        return exitButton;
    }

    /**
     * Builds a button at its layout position shifted by an offset.
     *
     * @param theLookup lookup table for asset and UI metadata
     * @param theActionType action type used to resolve assets
     * @param theTranslationX horizontal offset
     * @param theTranslationY vertical offset
     * @param portraitMatcher matcher listener attached to the button animation
     * @return the configured button
     */
    static ToggleButton buildButton(ScreenLookup theLookup, String theActionType,
                                    int theTranslationX, int theTranslationY,
                                    Matcher portraitMatcher) {
        Bounds ui = theLookup.findUi(theActionType);
        int offsetX = ui.x;
        int offsetY = ui.y;
        int width = ui.width;
        int height = ui.height;

        // The translation moves only the position and the size stays as laid out. For example,
        // ui.x 100 with translation 20 places the button at 120.
        ToggleButton button = buildToggleButton(theLookup, theActionType, offsetX + theTranslationX, offsetY + theTranslationY, width, height, portraitMatcher);
        return button;
    }

    /**
     * Builds a toggle button from the assets named by the action type; uses a
     * pressed state when an "activated" asset exists and a plain toggle when
     * no asset exists at all.
     *
     * @param theLookup lookup table for asset and UI metadata
     * @param theActionType action type used to resolve assets
     * @param x left edge of the button
     * @param y top edge of the button
     * @param width width of the button
     * @param height height of the button
     * @param theMatchListener matcher listener attached to the button animation, may be null
     * @return the configured button
     */
    static ToggleButton buildToggleButton(ScreenLookup theLookup,
                                          String theActionType,
                                          int x, int y, int width, int height,
                                          Matcher theMatchListener) {
        ToggleButton toggleButton;

        TextureRect normal = theLookup.findAsset(theActionType);

        // The pressed asset is checked first, so a dual toggle is built whenever it exists. If the
        // normal asset is missing, its region is then null.
        TextureRect pressed = theLookup.findAsset("activated " + theActionType);

        if (pressed != null) {
            toggleButton = ToggleButton.createDualToggle(theActionType, toTextureRegion(normal), toTextureRegion(pressed), x, y, width, height);
        } else if (normal != null) {
            toggleButton = ToggleButton.createToggleWithLayer(theActionType, toTextureRegion(normal), x, y, width, height, 2);
        } else {
            // With neither asset present, the toggle is built without any texture.
            toggleButton = ToggleButton.createToggle(theActionType, x, y, width, height);
        }
        // The listener is optional here and null skips it.
        if (theMatchListener != null) {
            toggleButton.animator.add(theMatchListener);
        }
        return toggleButton;
    }

    /** Builds an on/off switch from the " off" and " on" assets of the action type. */
    static SceneView buildSwitch(ScreenLookup theLookup, String theActionType,
                                 int theTranslationX, ToggleFlag theFlag) {
        Bounds ui = theLookup.findUi(theActionType);
        int mX = ui.x;
        int mY = ui.y;
        int x = mX + theTranslationX;
        // A switch shifts only horizontally and keeps the laid-out y.
        int y = mY + 0;
        int width = ui.width;
        int height = ui.height;

        SceneView sceneView = new SceneView(theActionType, x, y, width, height);
        sceneView.flag = theFlag;

        // A missing " off" or " on" asset yields a null region, because toTextureRegion passes
        // null through.
        TextureRegion offTexture = toTextureRegion(theLookup.findAsset(theActionType + " off"));

        TextureRegion onTexture = toTextureRegion(theLookup.findAsset(theActionType + " on"));

        AnimatedWidget panel = new AnimatedWidget(sceneView, x, y, width, height, offTexture, onTexture);

        sceneView.setPanel(panel);
        return sceneView;
    }

    /**
     * Builds a sized image layer.
     *
     * @param theLookup lookup table for asset and UI metadata
     * @param theActionType action type used to resolve assets
     * @param theTranslationX horizontal offset
     * @param theTranslationY vertical offset
     * @return the configured image
     */
    static SizedLayer buildImage(ScreenLookup theLookup, String theActionType,
                                 int theTranslationX, int theTranslationY) {

        Bounds ui = theLookup.findUi(theActionType);
        int mX = ui.x;
        int mY = ui.y;
        int x = mX + theTranslationX;
        int y = mY + theTranslationY;
        int width = ui.width;
        int height = ui.height;

        TextureRect rect = theLookup.findAsset(theActionType);
        return new SizedLayer(x, y, width, height, toTextureRegion(rect));
    }

    /**
     * Null in gives null out, so callers can pass a failed asset lookup straight through.
     */
    static TextureRegion toTextureRegion(TextureRect textureRect) {
        TextureRegion textureRegion;
        if (textureRect == null) {
            textureRegion = null;
        } else {
            textureRegion = TextureRegion.ofRect(textureRect.name, textureRect.rect);
        }

        return textureRegion;
    }

    /** Returns the known texture for the file, loading it first when it is not known yet. */
    static TextureIndex loadTexture(String theFilePath, int theMagFilter, int theMinFilter) {
        TextureManager fileHandler = Game.getInstance().fileHandler;

        // Textures are keyed by file path, so repeated calls for one file reuse the same texture.
        TextureIndex texture = fileHandler.findByName(theFilePath);

        if (texture == null) {
            // Loads only on the first request, with the given filters. Later calls ignore their
            // filter arguments.
            texture = fileHandler.acquire(new FileTextureLoader(fileHandler,
                    theFilePath, theMagFilter,
                    theMinFilter));
        }
        return texture;
    }
}
