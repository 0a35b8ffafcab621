/*
 * Queued step that frees a texture slot: when run it checks that the handle still names the slot's
 * current occupant, pushes the slot onto the manager's free list, clears its loader and deletes
 * its GL texture.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.util.logging.LogFacade;

final class QueuedTextureUnload implements QueuedOperation {
    final TextureManager owner;
    private TextureIndex handle;

    QueuedTextureUnload(TextureManager textureManager, TextureIndex handle) {
        this.owner = textureManager;
        this.handle = handle;
    }

    @Override
    public final void run(GL11 gl) {
        int index = handle.getIndex();
        int useCount = handle.getUseCount();
        TextureSlot slot = this.slotOf(handle);

        if (slot != null) {
            synchronized (slot) {
                // These checks turn the step into a no-op for a slot already freed by an earlier
                // unload or taken by a new occupant whose use count differs, so such a slot is not
                // pushed onto the free list again.
                if (slot.state != SlotState.FREE && useCount == slot.useCount) {
                    slot.state = SlotState.FREE;
                    // Pushes onto the head: with freeHead 4, slot 7 gets nextFree 4 and freeHead
                    // becomes 7, so acquire reuses slot 7 first.
                    slot.nextFree = this.owner.freeHead;
                    this.owner.freeHead = index;
                    slot.loader = null;

                    if (slot.texture != null) {
                        final int texture = slot.texture.glName;
                        final int[] names = new int[]{texture};

                        gl.glDeleteTextures(names.length, names, 0);

                        LogFacade.log(5, 3,
                                String.format("QueuedTextureUnload instance %d: unloaded GL name %3d",
                                        hashCode(), texture));
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        TextureSlot slot = this.slotOf(this.handle);
        String texture = "<null TextureSlot!!>";
        if (slot != null) {
            if (slot.texture != null) {
                texture = "" + slot.texture.glName;
            } else {
                texture = "<none>";
            }
        }

        return "QueuedTextureUnload: instance " + hashCode() + ", texture " + texture;
    }

    /**
     * Returns null for an index past the end of the manager's slot list instead of throwing.
     */
    private TextureSlot slotOf(TextureIndex handle) {
        final int index = handle.getIndex();
        return index >= this.owner.slots.size() ? null : (TextureSlot) this.owner.slots.get(index);
    }
}
