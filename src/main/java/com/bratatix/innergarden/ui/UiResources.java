/*
 * Lookup holding one named texture region and a matching hit rectangle, with the hit size scaled
 * by the density factor.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.render.TextureRect;

import java.util.HashMap;
import java.util.Set;

final class UiResources implements ScreenLookup {

    private float scale = 1.0f;

    private HashMap assets = new HashMap();
    private HashMap hitAreas = new HashMap();

    UiResources(float sc) {
        scale = sc;

        assets.put("camera button", new TextureRect("ui/UI_prototype_hdpi-2", new Rect(800, 800, 900, 900)));
        // Example: scale 1.5 gives a 150 by 150 hit area at the origin.
        hitAreas.put("camera button", new Bounds(0, 0, (int)(100f *scale), (int)(100f *scale)));
    }

    @Override
    public final TextureRect findAsset(String s) { return (TextureRect)assets.get(s); }
    @Override
    public final Set getNames() { return assets.keySet(); }
    @Override
    public final Bounds findUi(String s) { return (Bounds)hitAreas.get(s); }
}
