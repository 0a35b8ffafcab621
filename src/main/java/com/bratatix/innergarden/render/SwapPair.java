/*
 * Holds two render frames and toggles which one current returns; flip switches the index between 0
 * and 1.
 */
package com.bratatix.innergarden.render;

final class SwapPair {
    private int index = 0;
    private RenderFrame[] pair;

    SwapPair(RenderFrame frameA, RenderFrame frameB) {
        this.pair = new RenderFrame[2];
        pair[0] = frameA;
        pair[1] = frameB;
    }

    public final void flip() {
        this.index = 1 - this.index;
    }

    public final RenderFrame current() {
        return this.pair[this.index];
    }
}
