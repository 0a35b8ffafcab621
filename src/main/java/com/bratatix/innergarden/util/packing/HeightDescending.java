/*
 * Orders rectangles tallest first for Collections.sort in the packer; equal heights compare as 0,
 * so the sort keeps their input order.
 */
package com.bratatix.innergarden.util.packing;

import java.util.Comparator;

/** Compares heights of two rectangles. Heights descending. */
final class HeightDescending implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        PackableRect r1 = (PackableRect) o1;
        PackableRect r2 = (PackableRect) o2;
        float h1 = r1.getHeight();
        float h2 = r2.getHeight();
        return h1 > h2 ? -1 : h1 == h2 ? 0 : 1;
    }

}
