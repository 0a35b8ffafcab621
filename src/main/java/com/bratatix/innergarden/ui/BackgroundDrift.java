package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.FloatListener;

/**
 * Drifts the UV rect of a {@link TextureWidget}'s texture diagonally each frame,
 * scaled by the frame delta. Never finishes.
 */
final class BackgroundDrift implements FloatListener {
    final TextureWidget texture;

    private BackgroundDrift(TextureWidget theTexture) {
        texture = theTexture;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    BackgroundDrift(TextureWidget theTexture, byte theSynthetic) {
        this(theTexture);
    }

    @Override
    public final boolean onFloat(float theDelta) {
        RectF bounds = texture.texture.getUvRect();
        // Moves left and down by 1% of the delta. A delta of 16 shifts by 0.16 on each axis.
        bounds.offset(-theDelta * 0.01f, theDelta * 0.01f);
        // Always true, so it never finishes.
        return true;
    }
}
