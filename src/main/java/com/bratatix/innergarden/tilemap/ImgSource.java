/*
 * Describes one sprite region of an image file: a pixel offset (x, y), a size and an optional
 * anchor point. getRect gives drawing-space corners relative to the anchor, and getTextureRect
 * gives the region as fractions of the whole texture; both can be mirrored horizontally. Each
 * returns a rect cached by cacheRects or setTextureSize, or else computes one on demand. A width
 * or height of zero means the region runs to the image edge, and setTextureSize or computeSize
 * fills it in.
 */
package com.bratatix.innergarden.tilemap;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.ImageSize;
import android.graphics.Point;

public final class ImgSource {
    int x;
    int y;
    int width;
    int height;
    Point anchor;
    private RectF rect;
    private RectF flippedRect;
    private RectF textureRect;
    private RectF flippedTextureRect;
    private String file;

    /* synthetic */ ImgSource(String str, byte b) {
        this(str);
    }

    private ImgSource(String str) {
        this.file = str;
    }

    public final String getFile() {
        return this.file;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Point getAnchor() {
        return this.anchor;
    }

    /**
     * If cacheRects has not run, a new rect is built on every call and is not stored. Without an
     * anchor the result is null either way.
     */
    public final RectF getRect(boolean z) {
        RectF rectF = z ? this.flippedRect : this.rect;
        if (rectF == null) {
            return computeRect(z);
        }
        return rectF;
    }

    /**
     * The fallback asks Game for the texture size on every call. The flipped rect is cached only
     * if an anchor was already set when setTextureSize ran.
     */
    public final RectF getTextureRect(boolean z) {
        RectF rectF = z ? this.flippedTextureRect : this.textureRect;
        if (rectF == null) {
            ImageSize size = Game.getInstance().timer.getImageSize(this.file);
            return computeTextureRect(size.width, size.height, z);
        }
        return rectF;
    }

    public final void cacheRects() {
        this.rect = computeRect(false);
        this.flippedRect = computeRect(true);
    }

    public final void setTextureSize(int i, int i2) {
        // Zero sizes are resolved first because the texture rects below use width and height. For
        // example, a texture 256 pixels wide with x = 64 gives width 192.
        if (this.width == 0) {
            this.width = i - this.x;
        }
        if (this.height == 0) {
            this.height = i2 - this.y;
        }
        this.textureRect = computeTextureRect(i, i2, false);
        if (this.anchor != null) {
            this.flippedTextureRect = computeTextureRect(i, i2, true);
        }
    }

    final void setWidth(int i) {
        this.width = i;
    }

    final void setHeight(int i) {
        this.height = i;
    }

    final void setAnchor(int i, int i2) {
        this.anchor = new Point(i, i2);
    }

    /**
     * With width 32 and anchor.x 10, unflipped gives left -10 and right 22, and flipped gives left
     * -22 and right 10. The vertical edges run from -anchor.y to height - anchor.y.
     */
    private RectF computeRect(boolean z) {
        float f;
        if (this.anchor == null) {
            return null;
        }
        if (z) {
            f = this.width - this.anchor.x;
        } else {
            f = this.anchor.x;
        }
        float f5 = -f;
        float f6 = this.width + f5;
        float f2 = -this.anchor.y;
        float f3 = f2 + this.height;
        return new RectF(f5, f2, f6, f3);
    }

    /**
     * With x = 64 and width 32 on a texture 256 wide, u runs from 0.25 to 0.375; the flipped form
     * swaps left and right.
     */
    private RectF computeTextureRect(int i, int i2, boolean z) {
        float f = (float) this.x / i;
        float f2 = ((float) this.width / i) + f;
        float f3 = (float) this.y / i2;
        float f4 = ((float) this.height / i2) + f3;
        if (z) {
            return new RectF(f2, f3, f, f4);
        }
        return new RectF(f, f3, f2, f4);
    }

    final void computeSize() {
        // Runs only when both are zero, so a single zero dimension is left unchanged here.
        if (this.width == 0 && this.height == 0) {
            ImageSize size = Game.getInstance().timer.getImageSize(this.file);
            this.width = size.width - this.x;
            this.height = size.height - this.y;
        }
    }

    public final String toString() {
        String str = "ImgSource: file=" + this.file;
        if (this.width > 0 && this.height > 0) {
            str = str + this.width + "x" + this.height;
        }
        String str2 = (str + "@(" + this.x + "," + this.y + ")");
        if (this.anchor != null) {
            return str2 + " anchor@" + this.anchor;
        }
        return str2;
    }
}
