package com.bratatix.innergarden.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;
import com.bratatix.innergarden.render.BitmapSource;
import com.bratatix.innergarden.render.TextRenderer;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.util.Pair2;

/**
 * Pages of the tutorial strip: "welcome screen N" (primary) and "tutorial screen N" (secondary).
 * A page is a paper sheet at (x, y) plus the page's layout offset, with an invisible page-sized
 * button, the page picture if there is one, and the page text fitted into its text frame. The text
 * is the string resource named like the page ("tutorial_screen_1").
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
        Bounds frame = lookup.findUi(name + " text frame");
        String text = pageText(name);
        if (frame != null && text != null) {
            layout.addViewWithBounds(buildText(name + " text", text, left + frame.x, top + frame.y, frame.width,
                    frame.height));
        }
        layout.layout(new SizedLayer(left, top, page.width, page.height,
                ButtonFactory.toTextureRegion(lookup.findAsset("empty paper sheet"))));
        return layout;
    }

    private static String pageText(String name) {
        Resources resources = Game.getInstance().activity.getResources();
        int id = resources.getIdentifier(name.replace(' ', '_'), "string",
                Game.getInstance().activity.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }

    /**
     * The font shrinks from half the frame height until the whole text fits the frame.
     */
    private static SizedLayer buildText(String textureName, String text, int x, int y, int width, int height) {
        TextRenderer renderer = new TextRenderer();
        renderer.setColor(135, 116, 89, 255);
        renderer.setTypeface(Typeface.DEFAULT_BOLD);
        int textSize = height / 2 + 1;
        do {
            textSize--;
        } while (textSize > 1
                && renderer.measureLayout(text, textSize, width, height).getLastVisibleChar() < text.length() - 1);
        Pair2 rendered = renderer.renderLayout(text, textSize, width, height);
        Bitmap bitmap = (Bitmap) rendered.first;
        Rect bounds = (Rect) rendered.second;
        return new SizedLayer(x, y, bounds.width(), bounds.height(), TextureRegion.ofBitmapRegion(textureName,
                new PageText(renderer, bitmap, text, textSize, width, height), bitmap.getWidth(), bitmap.getHeight(),
                bounds.left, bounds.top, bounds.right, bounds.bottom));
    }

    /**
     * Hands out the first rendering once, then renders the text again (when the texture is
     * reloaded).
     */
    private static final class PageText implements BitmapSource {
        private final TextRenderer renderer;
        private Bitmap first;
        private final String text;
        private final int textSize;
        private final int width;
        private final int height;

        PageText(TextRenderer renderer, Bitmap first, String text, int textSize, int width, int height) {
            this.renderer = renderer;
            this.first = first;
            this.text = text;
            this.textSize = textSize;
            this.width = width;
            this.height = height;
        }

        @Override
        public final Bitmap getBitmap() {
            Bitmap bitmap = first;
            if (bitmap != null) {
                first = null;
                return bitmap;
            }
            return (Bitmap) renderer.renderLayout(text, textSize, width, height).first;
        }
    }
}
