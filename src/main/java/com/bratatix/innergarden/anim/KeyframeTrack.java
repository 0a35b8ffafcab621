/*
 * Holds a fixed five-slot table of render frames and how long each one shows. setFrame fills it,
 * and the getters read it by index.
 */
package com.bratatix.innergarden.anim;

import com.bratatix.innergarden.render.RenderNode;

public final class KeyframeTrack {
        private float[] durations = new float[5];
        private RenderNode[] frames = new RenderNode[5];

        final float getDuration(int idx) {
            return durations[idx];
        }

        final float getPreviousDuration(int idx) {
            // Index 0 wraps to the last slot, so with five slots getPreviousDuration(0) reads
            // durations[4].
            return durations[idx == 0 ? durations.length - 1 : idx - 1];
        }

        final RenderNode getFrame(int idx) {
            return frames[idx];
        }

        final int frameCount() {
            return frames.length;
        }

        final void setFrame(int idx, RenderNode renderNode, float duration) {
            frames[idx] = renderNode;
            durations[idx] = duration;
        }
}
