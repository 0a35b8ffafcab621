/*
 * Handles an Anchor element inside a Source by parsing its integer x and y attributes into the
 * parser's current source builder.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class AnchorListener implements StartElementListener
{
  final SpritesetParser parser;
  
  AnchorListener(SpritesetParser parser) {
    this.parser = parser;
  }
  
  public final void start(Attributes attrs)
  {
    parser.sourceBuilder.setAnchor(Integer.parseInt(attrs.getValue("x")),
        Integer.parseInt(attrs.getValue("y")));
  }
}
