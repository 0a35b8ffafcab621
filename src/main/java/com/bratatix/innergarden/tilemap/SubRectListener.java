/*
 * Handles a SubRect element inside a Source by setting the current source builder's offset from x
 * and y and its size from w and h.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class SubRectListener implements StartElementListener
{
  final SpritesetParser parser;

  SubRectListener(SpritesetParser parser) {
    this.parser = parser;
  }

  public final void start(Attributes attrs)
  {
    parser.sourceBuilder.setOffset(Integer.parseInt(attrs.getValue("x")),
        Integer.parseInt(attrs.getValue("y")));
    parser.sourceBuilder.setSize(Integer.parseInt(attrs.getValue("w")),
        Integer.parseInt(attrs.getValue("h")));
  }
}
