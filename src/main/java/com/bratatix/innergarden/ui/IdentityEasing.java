/*
 * Linear easing that returns progress unchanged, giving constant-speed tweens.
 */
package com.bratatix.innergarden.ui;

final class IdentityEasing implements Easing {
    @Override
    public final float ease(float progress) {
        return progress;
    }
}
