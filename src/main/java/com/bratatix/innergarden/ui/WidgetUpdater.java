package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.layers.ZoomListener;

/** Bridges {@link ZoomListener} to {@link Widget2#scale}. */
final class WidgetUpdater implements ZoomListener {
    final Widget2 widget;

    WidgetUpdater(Widget2 theWidget) {
        widget = theWidget;
    }

    @Override
    public final void onZoomChanged(float theScale) {
        // Passes the zoom factor unchanged. Widget2.scale does the inversion.
        widget.scale(theScale);
    }
}
