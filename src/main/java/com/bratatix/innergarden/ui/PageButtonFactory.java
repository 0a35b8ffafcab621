package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

/**
 * Builds the pages of the tutorial strip, each a button that runs its handler when tapped.
 * Primary pages are the welcome pages, secondary pages the tutorial pages; index counts from 0.
 */
interface PageButtonFactory {
    PanelHost createPrimary(int index, int x, int y, Matcher handler);

    PanelHost createSecondary(int index, int x, int y, Matcher handler);
}
