/*
 * Records requests for sprite effects by instance id. When collect runs, it wraps matching layer
 * entries in pulse, fade or move effects and builds the draw list. The setter methods only store
 * keys and move parameters, and nothing happens until collect walks the entries, so a second
 * request of the same kind before a collect keeps only the last key. Entries whose effect has
 * finished are dropped from the entry list there.
 */
package com.bratatix.innergarden.layers;

import java.util.Iterator;
import java.util.List;

/**
 * Holds one pending key per effect kind; collect gives the first matching instance that
 * effect, then resets the key to 0.
 */
final class EffectScheduler implements SpriteLayerApi {
   /**
    * volatile, so a write to the pulse key is visible to any thread that later reads it.
    */
   private volatile int pulseKey;
   private float originX;
   private float originY;
   private int fadeOutKey;
   private int fadeInKey;
   private int slideKey;
   private SpriteListener sourceBox;
   private int moveFromKey;
   private int fromX;
   private int toX;
   private int fromY;
   private int toY;
   private LayerSource host;

   public EffectScheduler(LayerSource host) {
      this.host = host;
   }

   @Override
   public final void setSpritePosition(int key, float x, float y) {
      this.pulseKey = key;
      this.originX = x;
      this.originY = y;
   }

   @Override
   public final void markSpriteChanged(int key) {
      this.fadeOutKey = key;
   }

   @Override
   public final void removeSprite(int key) {
      this.fadeInKey = key;
   }

   @Override
   public final void moveSprite(int key) {
      this.slideKey = key;
   }

   /**
    * True only while a moveSprite request for this key is pending; collect resets slideKey to 0
    * once it wraps the entry.
    */
   @Override
   public final boolean isSpriteHidden(int key) {
      return this.slideKey == key;
   }

   @Override
   public final boolean setMoveSource(SpriteListener source, int key, int fromX, int fromY, int toX, int toY) {
      this.sourceBox = source;
      this.moveFromKey = key;
      this.fromX = fromX;
      this.toX = toX;
      this.fromY = fromY;
      this.toY = toY;
      // Always returns true; the stored source and coordinates are used by the next MoveEffect
      // that collect builds.
      return true;
   }

   @Override
   public final void collect(List list, List entries) {
      // Clear duplicate keys so one instance gets at most one new effect.
      if (this.slideKey == this.moveFromKey) {
         this.moveFromKey = 0;
      }

      if (this.slideKey == this.fadeInKey) {
         this.fadeInKey = 0;
      }

      if (this.slideKey == this.fadeOutKey) {
         this.fadeOutKey = 0;
      }

      if (this.moveFromKey == this.fadeInKey) {
         this.fadeInKey = 0;
      }

      if (this.moveFromKey == this.fadeOutKey) {
         this.fadeOutKey = 0;
      }

      if (this.fadeInKey == this.fadeOutKey) {
         this.fadeOutKey = 0;
      }

      Iterator iterator = entries.iterator();

      while(iterator.hasNext()) {
         SpriteLayerEntry entry = (SpriteLayerEntry)iterator.next();
         // Finished entries are removed and are not added to the draw list.
         if(entry.finished) {
            iterator.remove();

         } else if(entry.instance.instanceId == this.pulseKey) {
            entry.effect = new PulseEffect(this, entry);
            this.pulseKey = 0;
            list.add(entry.effect);

         } else if(entry.instance.instanceId == this.fadeInKey) {
            entry.effect = new FadeOutEffect(this, entry, 0.5F);
            this.fadeInKey = 0;
            list.add(entry.effect);

         } else if(entry.instance.instanceId == this.fadeOutKey) {
            entry.effect = new FadeOutEffect(this, entry, 0.1F);
            this.fadeOutKey = 0;
            list.add(entry.effect);

         } else if(entry.instance.instanceId == this.slideKey) {
            // FadeInEffect marks its entry finished when done, so a later collect removes it.
            entry.effect = new FadeInEffect(this, entry);
            this.slideKey = 0;
            list.add(entry.effect);

         } else if(entry.instance.instanceId == this.moveFromKey) {
            entry.effect = new MoveEffect(this, this.sourceBox, entry, this.fromX, this.fromY, this.toX, this.toY);
            this.moveFromKey = 0;
            list.add(entry.effect);

         } else {
            // Entries with no new request keep any running effect; otherwise their plain node is
            // drawn.
            list.add(entry.effect != null ? entry.effect : entry.node);
         }
      }

   }
}
