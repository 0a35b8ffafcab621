/*
 * Lets a layout assign a widget's position and size in one call.
 */
package com.bratatix.innergarden.ui;

interface BoundsSetter {
    public void setBounds(int left, int top, int width, int height);
}
