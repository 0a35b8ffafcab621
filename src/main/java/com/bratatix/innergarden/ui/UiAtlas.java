package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.render.TextureRect;

import java.util.HashMap;
import java.util.Set;

/**
 * Layouts, images and metrics of the card collection screen. Layouts are given in a design sheet
 * 1000 units wide and scaled by the constructor's scale; images are regions of "ui/base_collect".
 */
final class UiAtlas implements ScreenLookup {
    /** Width of the design sheet that one column of the collection screen shows. */
    private static final float SHEET_WIDTH = 1000.0f;
    private static final String SHEET = "ui/base_collect";
    /** Asset packs that have a "<pack> locked card" image. */
    private static final String[] PACKS = {"architecture", "autumn", "classic", "desert", "flower", "japanese",
            "landmarks", "playgarden", "vegetable", "victorian", "winter"};

    /** Text colour and card placeholder fill, RGBA 0..1. */
    static float[] tints = {135.0f / 255.0f, 116.0f / 255.0f, 89.0f / 255.0f, 1.0f};

    private final float scale;
    private final HashMap layouts = new HashMap();
    private final HashMap images = new HashMap();

    UiAtlas(float scale) {
        this.scale = scale;
        // One card cell: the photo, its frame pieces and shadows, and up to three stars whose
        // centres sit on the photo's bottom edge, laid out right to left.
        putLayout("card layout", 0, 0, 160, 175);
        putLayout("card", 10, 10, 130, 130);
        putLayout("star 1", 110, 125, 30, 30);
        putLayout("star 2", 80, 125, 30, 30);
        putLayout("star 3", 50, 125, 30, 30);
        putLayout("photo holder top right", 112, 2, 36, 36);
        putLayout("photo holder bottom left", 2, 112, 36, 36);
        putLayout("photo drop shadow right", 140, 18, 8, 130);
        putLayout("photo drop shadow bottom", 18, 140, 130, 8);
        putImage("photo holder top right", 0, 0, 64, 64);
        putImage("photo holder bottom left", 64, 0, 64, 64);
        putImage("photo drop shadow right", 128, 0, 16, 256);
        putImage("photo drop shadow bottom", 0, 256, 256, 16);
        putImage("filled star", 256, 0, 24, 24);
        putImage("empty star", 288, 0, 24, 24);
        for (int i = 0; i < PACKS.length; i++) {
            putImage(PACKS[i] + " locked card", (i % 4) * 128, 512 + (i / 4) * 128, 128, 128);
        }
    }

    /**
     * The scale that fits the design sheet into a column of the given width.
     */
    static float scaleOf(float columnWidth) {
        return columnWidth / SHEET_WIDTH;
    }

    private void putLayout(String name, int x, int y, int width, int height) {
        layouts.put(name, new Bounds((int) (x * scale), (int) (y * scale), (int) (width * scale),
                (int) (height * scale)));
    }

    private void putImage(String name, int left, int top, int width, int height) {
        images.put(name, new TextureRect(SHEET, new Rect(left, top, left + width, top + height)));
    }

    /** Width of one column's sheet: the heading and the separators span it. */
    final int getSheetWidth() {
        return (int) (SHEET_WIDTH * scale);
    }

    /** Half the heading height; also the largest heading font size. */
    final int getPadding() {
        return (int) (40.0f * scale);
    }

    /** Height of the band between two collections; the separator line runs through its middle. */
    final int getMargin() {
        return (int) (40.0f * scale);
    }

    /** Font size of the level labels. */
    final int getSpacing() {
        return (int) (24.0f * scale);
    }

    @Override
    public final Bounds findUi(String name) {
        return (Bounds) layouts.get(name);
    }

    @Override
    public final TextureRect findAsset(String name) {
        return (TextureRect) images.get(name);
    }

    @Override
    public final Set getNames() {
        return images.keySet();
    }
}
