/*
 * Starts the spriteset build on the root SpriteSet element, taking its name and an optional
 * base_sprite_idx that defaults to 0 when absent.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class SpritesetListener implements ElementListener
{
  final SpritesetParser parser;

  SpritesetListener(SpritesetParser parser) {
    this.parser = parser;
  }

  public final void start(Attributes attrs)
  {
    parser.builder = new SpritesetBuilder(attrs.getValue("name"));
    int baseSpriteIdx = 0;
    // A present but non-numeric value makes parseInt throw.
    String o = attrs.getValue("base_sprite_idx");
    if (o != null)
      baseSpriteIdx = Integer.parseInt(o);
    parser.builder.setBaseSprite(baseSpriteIdx);
  }

  public final void end() {}
}
