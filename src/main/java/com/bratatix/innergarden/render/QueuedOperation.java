/*
 * A unit of GL work queued by TextureManager and run later by runPendingOps with the GL interface.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

interface QueuedOperation {
    void run(GL11 gl11);
}
