package com.bratatix.innergarden.render;

/**
 * When you call {@link TextRenderer#measureLayout(CharSequence, int, int, int)},
 * result is an object of this type indicating the extents of the laid out text.
 *
 */
public final class TextLayoutResult {
  private int width;
  private int height;
  private int lastVisibleChar;
  private int lastVisibleLine; 
  private int lineCount;
  /**
   * Bottom of the last fitting line divided by the height limit, e.g. 40 / 50 = 0.8.
   */
  private float fillRatio;
  
  TextLayoutResult (int width, int height, int lastVisibleChar, int lastVisibleLine, int lineCount, float fillRatio) {
    this.width = width;
    this.height = height;
    this.lastVisibleChar = lastVisibleChar;
    this.lastVisibleLine = lastVisibleLine;
    this.lineCount = lineCount;
    this.fillRatio = fillRatio;
  }
  
  /** Index of last visible character, using layout's internal count.  The 'layout' here
   * means the string that was measured.
   * 
   * @return index of last visible layout character, or -1 if no characters were rendered */
  public final int getLastVisibleChar () {
    return lastVisibleChar;
  }
  
  /**
   * Count of overflow lines.  Text 'fit' within the layout only if this is zero.
   */
  public final int getOverflowLines () {
    // For example, 5 lines with last visible line 2 gives 2. With no visible line (-1), every line
    // counts as overflow.
    return lineCount - (this.lastVisibleLine + 1);
  }
  
  /** Count of lines in layout */
  public final int getLineCount () {
    return lineCount;
  }
  
  @Override
  public final String toString () {
    // The fill ratio is printed as a percentage, e.g. 0.8 prints as 80.0.
    StringBuilder ans = new StringBuilder();
    ans.append("layout ")
      .append(width)
      .append("x")
      .append(height)
      .append(", last visible char ")
      .append(lastVisibleChar)
      .append(", ")
      .append(fillRatio * 100)
      .append("% full");
    return ans.toString();
  }
}
