/*
 * Collects one Variant element: start creates the variant builder with its weight, nested Source
 * handlers attach the image, and end adds the variant to the open sprite under its index.
 */
package com.bratatix.innergarden.tilemap;

import android.sax.ElementListener;

import org.xml.sax.Attributes;

final class VariantListener implements ElementListener
{
  final SpritesetParser parser;
  private int index;

  VariantListener(SpritesetParser parser) { this.parser = parser; }

  public final void start(Attributes attrs)
  {
    parser.variantBuilder = new VariantBuilder();
    index = Integer.parseInt(attrs.getValue("index"));
    float probability;
    int attr = attrs.getIndex("probability");
    // A missing probability attribute gives a weight of 1.0.
    if (attr == -1)
      probability = 1.0f;
    else
      probability = Float.parseFloat(attrs.getValue(attr));
    parser.variantBuilder.setWeight(probability);
  }

  public final void end()
  {
    parser.spriteBuilder.addVariant(index, parser.variantBuilder.getVariant());
    parser.variantBuilder = null;
    index = 0;
  }
}
