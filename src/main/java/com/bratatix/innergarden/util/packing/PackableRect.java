package com.bratatix.innergarden.util.packing;

/**
 * A pure interface meaning this rectangle can be stored by the rectangle packer.
 */
public interface PackableRect {

    float getWidth();

    float getHeight();

    float getX();

    float getY();

    /**
     * pack sets positions on copies from copy(), so setting one on a copy must leave the original
     * unchanged.
     */
    void setX(float x);

    void setY(float y);

    /** A simple copy method, useful for storing the best packing. */
    PackableRect copy();

}
