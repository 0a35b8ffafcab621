package com.bratatix.innergarden.ui;

/**
 * Builds the layout of one card of the collection screen at (x, y).
 */
interface LayoutFactory {
    PanelLayout create(int x, int y, int cardId);
}
