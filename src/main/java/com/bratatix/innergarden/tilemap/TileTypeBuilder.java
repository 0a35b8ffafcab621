/*
 * Sets fields directly on the TileType it wraps and routes variants through a VariantsBuilder tied
 * to that same type. build finishes the variants and returns the same instance each time.
 */
package com.bratatix.innergarden.tilemap;

public final class TileTypeBuilder {

    private TileType type;
    private VariantsBuilder variants;

    public TileTypeBuilder(String name) {
        this.type = new TileType(name);
        this.variants = new VariantsBuilder(this.type);
    }

    public final void setSource(String source) {
        this.type.source = source;
    }

    public final void putVariant(int index, TileVariant details) {
        this.variants.addVariant(index, details);
    }

    public final void setVariant(ImgSource variant) {
        this.type.variant = variant;
    }

    public final TileType build() {
        this.variants.build();
        return this.type;
    }
}
