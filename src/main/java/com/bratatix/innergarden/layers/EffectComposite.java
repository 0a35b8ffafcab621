/*
 * Fans each GlRenderable lifecycle call out to the child effect groups in the order they were
 * added. This lets a tree of groups be loaded, collected, drawn and unloaded as one.
 */
package com.bratatix.innergarden.layers;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class EffectComposite implements EffectGroup {
   private List children = new ArrayList();

   @Override
   public void load(GL11 gl) {
      // The size is read once, so a child added during this loop is not visited until the next
      // call; with no children every method does nothing.
      int size = this.children.size();
      for(int i = 0; i < size; ++i) {
         ((EffectGroup)this.children.get(i)).load(gl);
      }

   }

   @Override
   public void collect(List list) {
      int size = this.children.size();
      for(int i = 0; i < size; ++i) {
         ((EffectGroup)this.children.get(i)).collect(list);
      }

   }

   @Override
   public void render(GL11 gl) {
      int size = this.children.size();
      for(int i = 0; i < size; ++i) {
         ((EffectGroup)this.children.get(i)).render(gl);
      }

   }

   @Override
   public void unload(GL11 gl) {
      int size = this.children.size();
      for(int i = 0; i < size; ++i) {
         ((EffectGroup)this.children.get(i)).unload(gl);
      }

   }

   public final void addChild(EffectGroup child) {
      this.children.add(child);
   }
}
