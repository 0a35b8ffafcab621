package com.bratatix.innergarden;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * An entry of the undo history that can be stored as XML.
 */
public interface UndoOp {

  boolean undo();
  
  /**
   * Composites call this on a child with their own count minus one. LeafOp returns false.
   */
  boolean undo(int steps);
  
  boolean redo();
  
  boolean redo(int steps);
  
  void writeTo(XmlSerializer s) throws IOException;
  
  boolean readFrom(XmlPullParser p) throws IOException, XmlPullParserException;
}
