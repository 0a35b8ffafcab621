/*
 * Supplies a bitmap for one index: the first call hands out the bitmap given at construction and
 * forgets it, and each later call asks the owner's buildUsageHint for a fresh one.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;

import com.bratatix.innergarden.render.BitmapSource;

final class LazyBitmapSupplier implements BitmapSource {
  final MainScreenBuilder owner;
  final int index;
  private Bitmap cachedBitmap;

  LazyBitmapSupplier(MainScreenBuilder owner, Bitmap bitmap, int index) {
    this.owner = owner;
    this.index = index;
    this.cachedBitmap = bitmap;
  }

  @Override
  public final Bitmap getBitmap() {
    Bitmap bitmap = cachedBitmap;
    Bitmap result;
    if (bitmap != null) {
      // Clearing the field stops this object holding the bitmap once handed out; a null bitmap at
      // construction sends even the first call to buildUsageHint.
      cachedBitmap = null;
      result = bitmap;
    }
    else {
      MainScreenBuilder screenBuilder = owner;
      int position = index;
      result = (Bitmap) screenBuilder.buildUsageHint(position).first;
    }
    return result;
  }
}
