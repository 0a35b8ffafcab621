/*
 * A read-only contract for anything that reports an integer width and height.
 */
package com.bratatix.innergarden.layers;

public interface Dimensions {
    int getWidth();

    int getHeight();
}
