package com.bratatix.innergarden.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.Pair2;

/**
 * Renders text into power-of-two bitmaps. Single lines are drawn with a Paint; laid-out text uses
 * a TextView that takes its colour from the color field.
 */
public final class TextRenderer {
  private Paint paint;
  private Typeface typeface;
  private int color = Color.BLACK;
  
  public TextRenderer() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }
  
  /** Sets current text color. */
  public final void setColor (int red, int green, int blue, int alpha) {
    paint.setARGB(alpha, red, green, blue);
    // Kept separately because renderLayout() colours the TextView from this value, not from the
    // paint.
    color = Color.argb(alpha, red, green, blue);
  }
  
  /**
   * Sets current text color to one in the given format:
   * <pre>{@code
   * color[0] == red, 0.0-1.0
   * color[1] == green, 0.0-1.0
   * color[2] == blue, 0.0-1.0
   * color[3] == alpha, 0.0-1.0
   * }</pre>
   * 
   * @param color RGBA color to set the text color to
   */
  public final void setColor (float[] color) {
    // The casts truncate, e.g. 0.5 gives 127 and 1.0 gives 255.
    setColor(
	(int) (255 * color[0]),
	(int) (255 * color[1]),
	(int) (255 * color[2]),
	(int) (255 * color[3]));
  }
  
  public final void loadTypeface (String fontPath) {
    Typeface typeface = Typeface.createFromAsset(Game.getInstance().activity.getAssets(),
        fontPath);
    // Only a non-null result replaces the current typeface.
    if (typeface != null) setTypeface(typeface);
  }
  
  /**
   * Sets the current typeface.
   * 
   * @param typeface typeface to set it to
   */
  public final void setTypeface (Typeface typeface) {
    paint.setTypeface(typeface);
    this.typeface = typeface;
  }
  
  
  /**
   * Renders the given text to a bitmap image, and returns a pair with the bitmap 
   * and a rectangle representing the region of the bitmap containing rendered 
   * text.
   * 
   * @param text text to render
   * @param textSize Size of the text in pixels
   * @return A pair with the image in the first slot as an {@link android.graphics.Bitmap}, and
   * 	the last as an {@link android.graphics.Rect}.
   */
  public final Pair2 renderText (String text, int textSize) {
    paint.setTextSize(textSize);
    Rect bounds = new Rect();
    // Bounds are measured from the baseline origin, so top is usually negative. Drawing at (-left,
    // -top) puts the text's top-left corner at the bitmap's origin.
    paint.getTextBounds(text, 0, text.length(), bounds);
  
    // make it a power of two dimensions
    Bitmap image = Bitmap.createBitmap(GraphicsUtils.nextPowerOfTwo(bounds.width()), GraphicsUtils.nextPowerOfTwo(bounds.height()), Bitmap.Config.ARGB_8888);
    new Canvas(image).drawText(text, -bounds.left, -bounds.top, paint);
    // move rect to the origin
    bounds.offsetTo(0, 0);
    return new Pair2(image, bounds);
  }
  
  /**
   * Renders a text layout to a bitmap.
   * 
   * @param text cannot be null!!!
   * @return A pair with the image in the first slot as an {@link android.graphics.Bitmap}, and
   * 	the last as an {@link android.graphics.Rect} with an unpadded list of actual text extents
   */
  public final Pair2 renderLayout (CharSequence text, int textSize, int maxWidth, int maxHeight) {
    TextView textView = new TextView(Game.getInstance().activity);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    textView.setTextColor(color);
    if (typeface != null) {
      textView.setTypeface(typeface);
    }
    // Width is capped at maxWidth. A positive maxHeight caps the height; otherwise the height is
    // unbounded.
    textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), 
	maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int width = textView.getMeasuredWidth();
    int height = textView.getMeasuredHeight();
    // Laying out after measure positions the view and gives it a Layout for draw() and
    // getLayout().
    textView.layout(0, 0, width, height);
    
    Bitmap image = Bitmap.createBitmap(
        GraphicsUtils.nextPowerOfTwo(width), GraphicsUtils.nextPowerOfTwo(height), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(image);
    textView.draw(canvas);
    return new Pair2(image, new Rect(0, 0, width, height));
  }
  
  
  /**
   * Measures the extents of a text layout that would be rendered.
   * 
   * @param text cannot be null!!!
   * @return the measured size, last visible character and line, line count and fill ratio
   */
  public final TextLayoutResult measureLayout (CharSequence text, int textSize, int maxWidth, int maxHeight) {
    TextView textView = new TextView(Game.getInstance().activity);
    textView.setText(text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    if (typeface != null) {
      textView.setTypeface(typeface);
    }
    textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), 
	maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int width = textView.getMeasuredWidth();
    int height = textView.getMeasuredHeight();
    textView.layout(0, 0, width, height);
    
    // 0 means unlimited
    if (maxHeight == 0) maxHeight = Integer.MAX_VALUE;
    int bottom = 0;
    Layout layout = textView.getLayout();
    Rect lineBounds = new Rect();
    int lastLine = -1;
    // Counts lines until the first whose bottom is below maxHeight. For example, 20 px lines with
    // maxHeight 50 make lines 0 and 1 visible, bottom 40, fill ratio 0.8.
    for (int i = 0, count = layout.getLineCount(); i < count; ++i) {
      layout.getLineBounds(i, lineBounds);
      if (lineBounds.bottom <= maxHeight) {
        lastLine = i;
        bottom = lineBounds.bottom;
      } else {
        break;
      }
    }
    // getLineVisibleEnd() leaves out trailing whitespace. The result is -1 when no line fits.
    int lastVisibleChar = lastLine < 0 ? -1 :layout.getLineVisibleEnd(lastLine) - 1;
    return new TextLayoutResult(width, height, lastVisibleChar, lastLine, layout.getLineCount(), ((float)bottom)/maxHeight);
  }
}
