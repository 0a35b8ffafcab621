/*
 * Caches rendered text bitmaps and their bounds, keyed by the text string. render fills the cache
 * through the TextRenderer atlas, and the getters read it, returning null for text never rendered
 * or whose rendering failed.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.bratatix.innergarden.render.TextRenderer;
import com.bratatix.innergarden.util.Pair2;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.Map;
import java.util.TreeMap;

public final class LabelRenderer {

	private TextRenderer atlas;
	final void setAtlas(TextRenderer v) { this.atlas = v; }
	final TextRenderer getAtlas() { return this.atlas; }

	private Map entries = new TreeMap();
	final Bitmap getBitmap(String in) {
		CachedBitmap cbm = (CachedBitmap)this.entries.get(in);
		return (cbm == null ? null : cbm.bitmap);
	}
	final Rect getBounds(String in) {
		CachedBitmap cbm = (CachedBitmap)this.entries.get(in);
		return (cbm == null ? null : cbm.bounds);
	}

	final void render(String in, int size) {
		Pair2 prob = this.atlas.renderText(in, size);

		if (prob == null) {
			if (LogFacade.isLoggable(4, 0)) {
				LogFacade.log(4, 0, "couldn't render \"" + in + "\" @ " + size);
			}
		} else {
			// Keyed by text only, so rendering the same string at another size replaces the
			// earlier entry.
			entries.put(in, new CachedBitmap((Bitmap)prob.first, (Rect)prob.second));
		}
	}
}
