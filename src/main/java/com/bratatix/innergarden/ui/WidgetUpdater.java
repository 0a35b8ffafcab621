package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.layers.ZoomListener;

/** Bridges {@link ZoomListener} to {@link MapButtonWidget#scale}. */
final class WidgetUpdater implements ZoomListener {
    final MapButtonWidget widget;

    WidgetUpdater(MapButtonWidget theWidget) {
        widget = theWidget;
    }

    @Override
    public final void onZoomChanged(float theScale) {
        // Passes the zoom factor unchanged. MapButtonWidget.scale does the inversion.
        widget.scale(theScale);
    }
}
