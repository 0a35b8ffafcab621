/*
 * A drawing stage that an effect wraps around a sprite node.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

interface Step {
   void start();

   void draw(GL11 gl);

   void attach();

   void drawOverlay(GL11 gl);

   boolean isFinished();
}
