/*
 * Interface for content set and sampled per x,y cell, which can be copied, tested for emptiness
 * and serialized to XML.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public interface Placeable
{
  public void set(int x, int y, int index);
  public int sample(int x, int y);
  public boolean isEmpty();
  public Placeable copy();
  public void toXml(XmlSerializer serializer) throws IOException;
}
