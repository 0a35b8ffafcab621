/*
 * Queued step that loads a texture into a slot once runPendingOps runs it; TextureManager queues
 * it from acquire and from retain.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.util.logging.LogFacade;

final class QueuedTextureLoad implements QueuedOperation {
    final TextureManager manager;
    private TextureSlot slot;
    private TextureLoader texture;

    QueuedTextureLoad(TextureManager manager, TextureSlot slot, TextureLoader loader) {
        this.manager = manager;
        this.slot = slot;
        this.texture = loader;
    }

    @Override
    public final void run(GL11 gl11) {
            LogFacade.log(5, 3, String.format("QueuedTextureLoad instance %d: about to load TextureSlot \"%s\"", new Object[]{Integer.valueOf(this.hashCode()), this.slot.toString()}));
        // The slot is marked OK and given this loader before the load runs, so a load that returns
        // null still leaves an OK slot with no texture, which getTexture reports as null.
        slot.state = SlotState.OK;
        slot.loader = texture;
        slot.texture = slot.loader.load(gl11);

            LogFacade.log(5, 3, String.format("QueuedTextureLoad instance %d: loaded %-40s to GL name %3d", new Object[]{Integer.valueOf(this.hashCode()), texture, Integer.valueOf(slot.texture.glName)}));
    }

    @Override
    public final String toString() {
        return "QueuedTextureLoad: instance " + this.hashCode() + ", texture " + this.texture.getKey();
    }
}
