/*
 * Test used by TextureManager.unloadWhere to choose which live slots to release.
 */
package com.bratatix.innergarden.render;

public interface SlotPredicate {
    boolean matches(TextureSlot slot);
}
