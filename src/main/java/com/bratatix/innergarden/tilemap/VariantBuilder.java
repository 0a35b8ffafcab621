/*
 * Assembles one TileVariant. The first source given is kept, and later ones are only logged. The
 * weight can be overwritten, and getVariant returns the live object.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class VariantBuilder {
    private TileVariant variant = new TileVariant();

    public final void setSource(ImgSource imgSource) {
        if (this.variant.source != null) {
            if (LogFacade.isLoggable(8, 1)) {
                LogFacade.log(8, 1, "Variant seems to have multiple sources specified in the .xml");
            }
        } else {
            this.variant.source = imgSource;
        }
    }

    public final void setWeight(float f) {
        this.variant.weight = f;
    }

    public final TileVariant getVariant() {
        return this.variant;
    }
}
