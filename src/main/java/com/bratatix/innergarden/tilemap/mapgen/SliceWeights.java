/*
 * Builds a normalized weight per map row and maps a uniform draw to a row by cumulative sum,
 * favouring low row indices.
 */
package com.bratatix.innergarden.tilemap.mapgen;

final class SliceWeights {
    private float[] weights;

    SliceWeights(int height) {
        weights = new float[height];
        computeWeights(height);
    }

    final int sample(float value) {
        float marker = 0;
        for (int i=0; i < weights.length; i++) {
            marker += weights[i];
            if (marker > value) return i;
        }

        // Covers draws that the rounded cumulative sum never exceeds.
        return weights.length - 1;
    }

    private void computeWeights(float height) {
        /* weights follow the growth of tan over about [pi/6, 5pi/12],
         * stored in reverse so index 0 gets the largest share */
        final float thetaIntegral = 0.7853981f;
        // Example for height 2: step is about 0.393, giving raw weights of about 0.726 for row 0
        // and 0.446 for row 1, or 0.62 and 0.38 after normalizing.
        final float step = thetaIntegral/height;
        final float base = 0.5235988f;
        float min, sum = 0;
        for (int i=0; i < height; i++) {
            min = base + (i * step);
            weights[weights.length -(i+1)] = (float)(Math.tan(min) - Math.tan(min-step));
        }

        for (int i=0; i < weights.length; i++)
            sum += weights[i];

        /* normalize */
        for (int i=0; i < weights.length; i++)
            weights[i] /= sum;
    }
}
