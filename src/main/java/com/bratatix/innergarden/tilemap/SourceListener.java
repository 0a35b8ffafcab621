/*
 * Starts a new image source for each Source element. When the element closes, it hands that source
 * to the current variant if one is open, and otherwise sets it as the open sprite's mask.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class SourceListener implements ElementListener
{
  final SpritesetParser parser;
  
  SourceListener(SpritesetParser parser)
  {
    this.parser = parser;
  }
  
  public final void start(Attributes attrs)
  {
    String baseName = attrs.getValue("file");
    // With depth 2 and file a.png the name becomes 2:a.png, while depth 0 leaves it unprefixed.
    String name = (parser.depth > 0 ? (parser.depth + ":") : "") +
                   baseName;

    parser.sourceBuilder = new ImgSourceBuilder(name);
  }

  public final void end()
  {
    if (parser.variantBuilder != null) // only for variant sources
      parser.variantBuilder.setSource(parser.sourceBuilder.getSource());
    else
      parser.spriteBuilder.setMask(parser.sourceBuilder.getSource());
    parser.sourceBuilder = null;
  }
}
