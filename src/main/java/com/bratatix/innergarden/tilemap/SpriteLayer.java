package com.bratatix.innergarden.tilemap;

import android.graphics.Color;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import org.xmlpull.v1.XmlSerializer;

/** A list of free-movable sprites, ordered by a DepthComparator. */
public final class SpriteLayer{
  /** Ordered tree set of sprites to render. */
  TreeSet sprites;
  /** Spriteset. */
  private SpritesetProvider source;
  /** Pending changes are queued here. */
  private SpriteChange pendingChanges[];
  /** Number of currently pending changes. */
  private int pendingCount;
  /** For automatic horizontal flip. */
  private boolean flipNext;

  /** Creates a new sprite list for the given spriteset. */
  public SpriteLayer(){
    sprites = new TreeSet(new DepthComparator());
    source = new SpriteSource();
    resetPending();
  }
  public SpriteLayer(String spritesetName){
    sprites = new TreeSet(new DepthComparator());
    source = new NamedSpriteSource(spritesetName);
    resetPending();
  }

  private void resetPending() {
    // The queue holds at most 16 changes between copyPending calls. Its entries are preallocated
    // and overwritten in place.
    pendingChanges = new SpriteChange[16];
    for (int i=0; i<pendingChanges.length; i++)
      pendingChanges[i] = new SpriteChange();
    pendingCount = 0;
  }

  /** Returns a reference to the mSprites tree set. */
  public final TreeSet getSprites() {
    return sprites;
  }
  /** Returns a reference to the layer's spriteset. */
  public final Spriteset getSpriteSet(int spriteIndex) {
    return source.getSprite(spriteIndex);
  }

  /** Returns the name of the used spriteset. */
  public final String getSpritesetName() {
    return source.getName();
  }

  /** Inserts the given sprite. */
  private void insertSprite(SpriteInstance s){
    // TreeSet rejects a sprite that DepthComparator ranks equal to one already present. That
    // sprite is then not in the layer, and the error is reported only when logging is enabled.
    if (!sprites.add(s)){
      if (LogFacade.isLoggable(8, 0)) {
        LogFacade.log(8, 0,
            "sprite insertion into mSprites FAILED!! (sprite: " +s+ ")");
        Game.getInstance().panel.showError("couldn't insert sprite " +s);
      }
    }
  }

  /** Removes the given sprite. */
  private void removeSprite(SpriteInstance s){
    // Scans by identity instead of calling sprites.remove, so it still works after the sprite's
    // position, and thus its sort key, has changed.
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      if (it.next() == s){
        it.remove();
        break;
      }
    }
  }

  /** Adds a sprite to this layer. Any position is O.K. - negatives and
      x>=pixelWidth are allowed. */
  public final SpriteInstance addSprite(int spriteIndex, int variantIndex,
                                        int x, int y){
    // mirrors the sprite once, then not again and so on.
    boolean flip = flipNext;
    // Alternates starting unflipped: the first call gives false, the second true, the third false.
    flipNext = !flipNext;
    return addSprite(spriteIndex, variantIndex, x, y, flip);
  }

  /** Adds a sprite to this layer. Any position is O.K. - negatives and
      x>=pixelWidth are allowed. */
  public final SpriteInstance addSprite(int spriteIndex, int variantIndex,
                                        int x, int y, boolean flip){
    SpriteInstance s = new SpriteInstance(spriteIndex, variantIndex, x, y);
    s.mirrored = flip;
    insertSprite(s);
    // The lock is the array itself. resetPending replaces the array only from the constructors.
    synchronized (pendingChanges) {
      // On overflow the sprite stays added but the change is dropped, so copyPending never reports
      // it.
      if (pendingCount==pendingChanges.length) {
        if (LogFacade.isLoggable(8, 0)) {
          LogFacade.log(8, 0,
              "SpriteLayer pending changes queue overflow!",
              "\n",
              Arrays.toString(pendingChanges));
        }
        Game game = Game.getInstance();
        game.panel.showError("SpriteLayer pending changes queue overflow!");
      } else {
        pendingChanges[pendingCount++].set(s);
      }
    }
    return s;
  }

  /** Returns sprite at the given location, or null if here is no sprite. */
  public final SpriteInstance findSpriteAt(int spriteIndex, int variantIndex,
                                           int x, int y){
    SpriteInstance s = null;
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      s = (SpriteInstance)it.next();
      if (s.spriteIndex == spriteIndex &&
          s.variantIndex == variantIndex &&
          s.x == x && s.y == y)
        return s;
    }
    return null;
  }

  /** Returns sprite with the given ID, or null if here is no sprite. */
  public final SpriteInstance findSpriteById(int id){
    SpriteInstance s = null;
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      s = (SpriteInstance)it.next();
      if (s.instanceId == id) return s;
    }
    return null;
  }

  /** Find the index'th sprite accepted by the given filter. */
  public final SpriteInstance findSprite(SpriteFilter filter, int index){
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      SpriteInstance s = (SpriteInstance)it.next();
      if (filter.accept(s)) {
        // index is zero-based. For example, 2 returns the third matching sprite in depth order.
        if (index==0) return s;
        index--;
      }
    }
    return null;
  }

  /** Removes the sprite from the internal data structures and adds it
      to the pending changes array. Renderer will see the sprite has
      been removed and can handle it.
   */
  public final void removeSpriteQueued(SpriteInstance s){
    if(s != null){
      removeSprite(s);
      synchronized (pendingChanges) {
        if (pendingCount==pendingChanges.length) {
          if (LogFacade.isLoggable(8, 0)) {
            LogFacade.log(8, 0,
                "SpriteLayer pending changes queue overflow!",
                "\n",
                Arrays.toString(pendingChanges));
          }
          Game.getInstance().panel.showError("SpriteLayer pending changes queue overflow!");
        }
        else {
          // Writes into the preallocated entry via copyFrom, so the queue keeps no reference to s.
          SpriteChange sc = pendingChanges[pendingCount++];
          sc.valid = true;
          sc.sprite.copyFrom(s);
          sc.removed = true;
        }
      }
    }
  }

  /** Moves the given sprite around this layer. */
  public final void moveSprite(SpriteInstance s, int x, int y){
    // If the position is unchanged, nothing happens and no change is queued.
    if (x!=s.x || y!=s.y) {
      s.setPosition(x, y);
      // The sprite is removed and reinserted after setPosition so the TreeSet order follows the
      // new position.
      removeSprite(s);
      insertSprite(s);
      synchronized (pendingChanges) {
        // overwrite previous change for this sprite, if there is one
        int i = 0;
        // Coalesces by instanceId. Several moves before copyPending leave one entry holding the
        // last position.
        while (i<pendingCount &&
            pendingChanges[i].sprite.instanceId!=s.instanceId)
          i++;
        if (i==pendingCount && pendingCount==pendingChanges.length) {
          if (LogFacade.isLoggable(8, 0)) {
            LogFacade.log(8, 0,
                "SpriteLayer pending changes queue overflow!",
                "\n",
                Arrays.toString(pendingChanges));
          }
          Game.getInstance().panel.showError("SpriteLayer pending changes queue overflow!");
        }
        else {
          if (i==pendingCount) { // no previous change
            pendingChanges[pendingCount++].set(s);
          }
          else {
            pendingChanges[i].set(s);
          }
        }
      }
    }
  }

  /** Copies changes array to the given array (internal use only).*/
  public final void copyPending(SpriteChange[] target) {
    // target must have at least pendingCount entries. When there is room, the next slot is marked
    // invalid as an end marker; a full target has no marker.
    synchronized(pendingChanges){
      for(int i = 0; i < pendingCount; i++){
        target[i].valid = true;
        target[i].sprite.copyFrom(pendingChanges[i].sprite);
        target[i].removed = pendingChanges[i].removed;
      }
      if (pendingCount<target.length)
        target[pendingCount].valid = false;
      // Draining resets the queue, so each change is handed over only once.
      pendingCount = 0;
    }
  }

  /** Returns the bounding box of a sprite. */
  public static RectF getSpriteBounds(SpriteInstance s) {
    ArtsetCache artsetCache = ArtRegistry.getInstance().spriteArtsets;
    Spriteset spriteset = (Spriteset)artsetCache.entryAt(s.spriteIndex);
    int local = artsetCache.localIndex(s.spriteIndex);
    ImgSource img = spriteset.getVariantImage(local,s.variantIndex);
    RectF sb = new RectF(img.getRect(s.mirrored));
    // The image rect is relative to the sprite, so it is shifted into layer coordinates.
    sb.offset(s.x, s.y);
    return sb;
  }

  /** Counts sprites. */
  public final void forEachSprite(TileCounter counter, SpriteFilter filter) {
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      SpriteInstance s = (SpriteInstance)it.next();
      if (filter.accept(s))
        counter.increment(s.spriteIndex);
    }
  }

  //--- Debug
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Layer:\n");
    Object o;
    Iterator it = sprites.iterator();
    while (it.hasNext()) {
      o = it.next();
      sb.append("    ").append(o).append("\n");
    }
    return sb.toString();
  }

  /** Writes an XML representation of this layer. */
  public final void writeXml(XmlSerializer ser) throws IOException {
    ser.startTag(null, "SpriteLayer");
    String ssName = getSpritesetName();
    if (ssName!=null)
      ser.attribute(null, "spriteset", ssName);
    Iterator it = sprites.iterator();
    while (it.hasNext())
      ((SpriteInstance)it.next()).toXml(ser);
    ser.endTag(null, "SpriteLayer");
  }

  /**
   * Returns the foremost sprite at that position,
   * or null if none was found.
   */
  public final SpriteInstance spriteAt(int x, int y) {
    SpriteLayerSnapshot snap = new SpriteLayerSnapshot(this, (byte) 0);
    Spriteset spSet;
    SpriteInstance s;
    // For iterating on the sprites
    Object[] lst;
    Object o;
    SpriteLayer sl;
    ArtsetCache artsetCache = ArtRegistry.getInstance().spriteArtsets;
    int local;
    ImgSource cs;

    RectF sb = new RectF();

    lst = snap.layer.sprites.toArray();
    // Walks from the last sprite in depth order to the first, so the sprite ordered last is tested
    // first.
    for (int i=lst.length-1; i>=0; i--) {
      o = lst[i];
      s = (SpriteInstance)o;
      // Check if (x,y) lies on this sprite
      spSet = (Spriteset)artsetCache.entryAt(s.spriteIndex);
      local = artsetCache.localIndex(s.spriteIndex);
      cs = spSet.getSpriteImage(local);
      if (cs != null) {
        // Converts to image pixels: layer point minus sprite position, x negated when mirrored,
        // plus the anchor. Example: a click at (105,50) on a sprite at (100,40) with anchor (8,16)
        // gives (13,26); mirrored, it gives (3,26).
        int tx = x - s.x;
        int ty = y - s.y;
        if (s.mirrored) tx = -tx;
        Point anchor = cs.getAnchor();
        tx += anchor.x;
        ty += anchor.y;

        // tx,ty is the point to check in the texture
        boolean hitPixel = true;
        // A point outside the image is a miss. Inside, the atlas offset is added and any nonzero
        // alpha counts as a hit.
        if (tx<0 || ty<0 || tx>=cs.getWidth() || ty>=cs.getHeight()) {
          hitPixel = false;
        }
        else {
          tx+=cs.getX();
          ty+=cs.getY();
          hitPixel = Color.alpha(Game.getInstance().timer.getBitmap(cs.getFile()).getPixel(tx, ty)) != 0;
        }
        if (hitPixel) return s;
      }
      else {
        // Without a sprite image, only the variant image's bounding box is tested, with no pixel
        // check.
        sl = snap.layer;
        cs = spSet.getVariantImage(local, s.variantIndex);
        if(cs != null){
          sb.set(cs.getRect(s.mirrored));
          sb.offset(s.x, s.y);
          if(sb.contains(x, y)) return s;
        }
      }
    } // for all sprites

    return null;
  }
}
