package com.bratatix.innergarden.tilemap;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * A placed sprite: sprite and variant indices into a spriteset, plus a ground position. All fields
 * are public and mutable.
 */
public final class SpriteInstance
{
  public int spriteIndex;
  public int variantIndex;

  public int x;
  public int y;

  /** The Y coordinate used for depth sorting the sprite. Generally equal to
      {@link #y}, but it may be decoupled, to change the placement in depth sort
      while keeping the sprite on the same ground position. */
  public int drawY;

  /** Whether the sprite is mirrored in X, eg. faces left. */
  public boolean mirrored = false;
  
  /**
   * Incremented once per construction, so new instances get 1, 2, 3 and so on.
   */
  private static int nextId = 1;

  /** Unique ID of this instance, used as the last tie-breaker in depth sorting. */
  public int instanceId = nextId++;

  public SpriteInstance(int spriteIndex, int variantIndex, int x, int y) {
    this.spriteIndex = spriteIndex;
    this.variantIndex = variantIndex;
    // This also sets drawY to y, so a new instance sorts at its ground row.
    setPosition(x, y);
  }

  /** Initializes from an existing instance. */
  public final void copyFrom(SpriteInstance other) {
    // The ID is copied too, so the copy breaks depth ties exactly like the original.
    this.instanceId = other.instanceId;
    this.spriteIndex = other.spriteIndex;
    this.variantIndex = other.variantIndex;
    this.x = other.x;
    this.y = other.y;
    this.drawY = other.drawY;
    this.mirrored = other.mirrored;
  }

  /** Sets the position. Resets {@link #drawY} to match the new {@link #y}. */
  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
    this.drawY = y;
  }
  
  public final String toString() {
    return instanceId + ": (" +
           spriteIndex + "," + variantIndex + ") @ (" + x + "," + y + ")";
  }

  /** Serializes into a &lt;SpriteInstance&gt; XML tag. */
  public final void toXml(XmlSerializer serializer) throws IOException {
    // Only sprite, variant, x, y and mirrored are written. drawY and instanceId are not part of
    // the XML.
    serializer.startTag(null, "SpriteInstance");
    
    serializer.attribute(null, "sprite", spriteIndex + "");
    serializer.attribute(null, "variant", variantIndex + "");
    serializer.attribute(null, "x", x + "");
    serializer.attribute(null, "y", y + "");
    serializer.attribute(null, "mirrored", mirrored + "");

    serializer.endTag(null, "SpriteInstance");
  }
}
