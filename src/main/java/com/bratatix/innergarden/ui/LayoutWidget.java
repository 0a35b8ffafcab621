/*
 * A widget whose position and size a layout can assign.
 */
package com.bratatix.innergarden.ui;

interface LayoutWidget extends BoundsSetter, Widget {
}
