/*
 * One LabelRenderer cache entry: a rendered text bitmap together with its bounds.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

final class CachedBitmap {

	Bitmap bitmap;
	Rect bounds;
	
	CachedBitmap(Bitmap bm, Rect bb) {
		this.bitmap = bm;
		this.bounds = bb;
	}
}
