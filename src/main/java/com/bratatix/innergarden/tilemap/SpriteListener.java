/*
 * Opens a sprite type builder when a Sprite element starts and, when it ends, builds it into the
 * spriteset under its index attribute.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class SpriteListener implements ElementListener
{
  final SpritesetParser parser;
  private int index;

  SpriteListener(SpritesetParser parser) { this.parser = parser; }

  public final void start(Attributes attrs)
  {
    parser.spriteBuilder = new SpriteTypeBuilder(attrs.getValue("name"));
    // A missing or non-numeric index makes parseInt throw NumberFormatException.
    index = Integer.parseInt(attrs.getValue("index"));
  }

  public final void end()
  {
    parser.builder.addSprite(index, parser.spriteBuilder.build());
    parser.spriteBuilder = null;
  }
}
