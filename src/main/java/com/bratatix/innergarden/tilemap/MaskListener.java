/*
 * Both callbacks do nothing, so a Mask element's work happens only in the listeners bound to its
 * Source child.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class MaskListener implements ElementListener
{
  final SpritesetParser parser;
  
  MaskListener(SpritesetParser parser) { this.parser = parser; }
  public final void start(Attributes attributes) {}
  public final void end() {}
}
