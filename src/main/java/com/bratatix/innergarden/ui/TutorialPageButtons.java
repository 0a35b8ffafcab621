package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

/**
 * Pages of the tutorial strip: "welcome screen N" (primary) and "tutorial screen N" (secondary).
 * A page is a paper sheet at (x, y) plus the page's layout offset, with an invisible page-sized
 * button and the page picture if there is one.
 */
final class TutorialPageButtons implements PageButtonFactory {
    final ScreenLookup lookup;

    TutorialPageButtons(ScreenLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    public final PanelHost createPrimary(int index, int x, int y, Matcher handler) {
        return buildPage("welcome screen " + (index + 1), x, y, handler);
    }

    @Override
    public final PanelHost createSecondary(int index, int x, int y, Matcher handler) {
        return buildPage("tutorial screen " + (index + 1), x, y, handler);
    }

    /**
     * Returns null when the lookup has no such page.
     */
    private PanelHost buildPage(String name, int x, int y, Matcher handler) {
        Bounds page = lookup.findUi(name);
        if (page == null) {
            return null;
        }
        int left = x + page.x;
        int top = y + page.y;
        PanelLayout layout = new PanelLayout(name, left, top, page.width, page.height);
        layout.appendNode(ButtonFactory.buildToggleButton(lookup, name, left, top, page.width, page.height, handler));
        if (lookup.findAsset(name + " picture") != null) {
            layout.addViewWithBounds(ButtonFactory.buildImage(lookup, name + " picture", left, top));
        }
        layout.layout(new SizedLayer(left, top, page.width, page.height,
                ButtonFactory.toTextureRegion(lookup.findAsset("empty paper sheet"))));
        return layout;
    }
}
