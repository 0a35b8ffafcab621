/*
 * Shares GL textures between callers through a list of slots and a queue of GL steps. acquire,
 * retain, release and unloadWhere only change slot bookkeeping and queue QueuedTextureLoad or
 * QueuedTextureUnload steps; runPendingOps runs them later with the GL interface, and that is
 * where uploads and deletes happen. Free slots form a linked list through TextureSlot.nextFree
 * headed by freeHead, and a slot's use count rises on every reuse so handles from an earlier
 * occupant are refused. The pendingOps list and each slot serve as locks.
 */
package com.bratatix.innergarden.render;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.bratatix.innergarden.util.IndexedString;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

public final class TextureManager {
    /**
     * Scratch object that FileTextureLoader.load fills and then reads on every call.
     */
    static IndexedString scratchSize = new IndexedString();

    ArrayList slots = new ArrayList();

    /**
     * Index of the first free slot, or -1 when there is none; QueuedTextureUnload pushes onto it
     * and acquire pops from it.
     */
    int freeHead = -1;

    ArrayList pendingOps = new ArrayList();

    /**
     * Returns 0 without touching GL when the bitmap is recycled; otherwise makes a new texture
     * name, sets the two filter parameters, uploads the bitmap at level 0 and binds 0 again so
     * later GL calls do not change this texture.
     */
    static int uploadTexture(GL11 gl, Bitmap bitmap, int magFilter, int minFilter) {
        int textureName = 0;
        if (!bitmap.isRecycled()) {
            int[] names = new int[1];
            gl.glGenTextures(1, names, 0);
            gl.glBindTexture(3553, names[0]);
            gl.glTexParameteri(3553, 10241, minFilter);
            gl.glTexParameteri(3553, 10240, magFilter);
            GlUtil.checkError(gl, null);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            GlUtil.checkError(gl, null);
            gl.glBindTexture(3553, 0);
            textureName = names[0];
        }
        return textureName;
    }

    /**
     * LOADING slots count as loaded, so a second acquire of the same key before the queued load
     * has run gets the same slot rather than a second copy.
     */
    private TextureIndex findLoaded(TextureLoader textureLoader) {
        int size = slots.size();
        for(int i = 0; i < size; i++) {
            TextureSlot textureSlot = (TextureSlot)slots.get(i);
            synchronized(textureSlot) {
                if(textureSlot.state != SlotState.UNLOADING
                        && textureSlot.state != SlotState.FREE
                        && textureLoader.equals(textureSlot.loader)) {
                    return new TextureIndex(i, textureSlot.useCount);
                }
            }
        }

        return null;
    }

    /**
     * Returns a handle at once; the texture itself exists only after runPendingOps has run the
     * queued load, and getTexture returns null until then.
     */
    public final TextureIndex acquire(TextureLoader loader) {
        TextureIndex slot = this.findLoaded(loader);
        TextureIndex MyTexture;
        if (slot != null) {
            final int i = slot.getIndex();
            ((TextureSlot) this.slots.get(i)).pinned = true;
            MyTexture = slot;
        } else {
            // if the free list is empty, add a new slot
            if (this.freeHead == -1) {
                // On an empty manager slot 0 is appended and becomes the head; taking it sets
                // freeHead back to the slot's nextFree of -1 and its use count from 0 to 1, giving
                // the handle Idx=0, UseCount=1.
                this.slots.add(new TextureSlot());
                this.freeHead = slots.size() - 1;
            }
            // take a free slot from the head of the free list
            int i = freeHead;
            int j;
            final TextureSlot slot1 = (TextureSlot) slots.get(freeHead);
            synchronized (slot1) {
                // init this slot
                freeHead = slot1.nextFree;
                // kept to the 8 bits that a handle holds, so handles and slot compare alike
                j = slot1.useCount = (slot1.useCount + 1) & 0xFF;
                // mark the slot as loading and pin it
                slot1.state = SlotState.LOADING;
                slot1.loader = loader;
                slot1.pinned = true;
            }

            // queue the texture load request
            synchronized (pendingOps) {
                pendingOps.add(new QueuedTextureLoad(this, slot1, loader));
            }

            if (LogFacade.isLoggable(5, 4)) {
                LogFacade.log(5, 4,
                        String.format("loading %-40s into slot %3d(%2d)",
                                loader, i, slot1.useCount));
            }
            MyTexture = new TextureIndex(i, j);
        }

        return MyTexture;
    }

    /**
     * Queues a fresh load of the slot's current loader; true means the load was queued.
     */
    public final boolean retain(TextureIndex handle) {
        int idx = handle.getIndex();
        int useCount = handle.getUseCount();
        TextureSlot textureSlot = (TextureSlot)this.slots.get(idx);
        // A handle with another use count belongs to an earlier occupant of the slot and is
        // ignored.
        if(useCount != textureSlot.useCount) {
            return false;
        } else {
            synchronized(this.pendingOps) {
                this.pendingOps.add(new QueuedTextureLoad(this, textureSlot, textureSlot.loader));
                return true;
            }
        }
    }

    /**
     * Only marks the slot UNLOADING and queues the unload; the slot joins the free list and its GL
     * texture is deleted when runPendingOps runs that step. A handle with another use count does
     * nothing.
     */
    public final void release(TextureIndex handle) {
        int idx = handle.getIndex();
        int useCount = handle.getUseCount();
        final TextureSlot slot = (TextureSlot) this.slots.get(idx);

        if (useCount == slot.useCount) {
            slot.state = SlotState.UNLOADING;

            synchronized (this.pendingOps) {
                this.pendingOps.add(new QueuedTextureUnload(this, handle));
            }
        }
    }

    /**
     * Releases each live slot, neither FREE nor UNLOADING, that the predicate accepts, building
     * the handle from the slot's current use count so release does not refuse it as stale.
     */
    public final void unloadWhere(SlotPredicate predicate) {
        boolean doLog = LogFacade.isLoggable(5, 3);
        if(doLog) {
            LogFacade.log(5, 3, "unloadTextures(): enter");
        }

        int size = this.slots.size();
        for(int idx = 0; idx < size; ++idx) {
            TextureSlot slot = (TextureSlot)this.slots.get(idx);
            synchronized(slot) {
                if(slot.state != SlotState.UNLOADING && slot.state != SlotState.FREE && predicate.matches(slot)) {
                    if(doLog) {
                        LogFacade.log(5, 3, "  unloading " + slot);
                    }

                    this.release(new TextureIndex(idx, slot.useCount));
                }
            }
        }

        if(doLog) {
            LogFacade.log(5, 3, "unloadTextures(): exit");
        }

    }

    /**
     * Runs the queued steps in the order they were added, then empties the queue; the queue lock
     * is held throughout, so other callers wait to add steps until the run ends.
     */
    public final void runPendingOps(GL11 gl11) {
        synchronized(this.pendingOps) {
            int size = this.pendingOps.size();

            for(int i = 0; i < size; ++i) {
                ((QueuedOperation)this.pendingOps.get(i)).run(gl11);
            }

            this.pendingOps.clear();
        }
    }

    /**
     * Null for an index past the end, a handle whose use count differs, a FREE slot, or a slot
     * whose load has not run yet or returned null.
     */
    public final TextureHandle getTexture(TextureIndex handle) {
        int idx = handle.getIndex();
        int useCount = handle.getUseCount();
        if (idx >= slots.size()) {
            return null;
        }
        TextureSlot slot = (TextureSlot)slots.get(idx);
        synchronized(slot) {
            return (useCount != slot.useCount
                    || slot.state == SlotState.FREE
                    || slot.texture == null)
                    ? null
                    : slot.texture;
        }
    }

    /**
     * Finds a live slot by loader key and pins it, as acquire does for a slot it finds, but never
     * queues a load.
     */
    public final TextureIndex findByName(String name) {
        int size = slots.size();
        for(int idx = 0; idx < size; idx++) {
            TextureSlot slot = (TextureSlot)slots.get(idx);
            synchronized(slot) {
                if(slot.state != SlotState.UNLOADING
                        && slot.state != SlotState.FREE
                        && name.equals(slot.loader.getKey())) {
                    slot.pinned = true;
                    return new TextureIndex(idx, slot.useCount);
                }
            }
        }
        return null;
    }

    /**
     * Deletes the GL textures of live slots but leaves every slot's state, loader and texture
     * handle unchanged, so getTexture still returns the deleted names afterwards.
     */
    public final void deleteAllTextures(GL11 gl11) {
        TextureSlot slot;
        int[] names = new int[1];
        int size = slots.size();
        for(int idx = 0; idx < size; ++idx) {
            slot = (TextureSlot)slots.get(idx);
            if(slot.state != SlotState.UNLOADING && slot.state != SlotState.FREE && slot.texture != null) {
                names[0] = slot.texture.glName;
                gl11.glDeleteTextures(names.length, names, 0);
            }
        }

    }


    /**
     * Drops every queued step, then reloads each live slot straight away through its loader,
     * giving it new GL names; slots still waiting for their first load are loaded here even though
     * their queued load was dropped.
     */
    public final void handleContextLost(GL11 gl) {
        synchronized(pendingOps) {
            pendingOps.clear();
        }

        boolean doLog = LogFacade.isLoggable(5, 4);
        if(doLog) {
            LogFacade.log(5, 4, "texture manager: handleGlContextLost(): before:");
            dumpSlots();
        }

        int size = slots.size();
        for(int idx = 0; idx < size; idx++) {
            TextureSlot slot = (TextureSlot)this.slots.get(idx);
            synchronized(slot) {
                if(slot.state != SlotState.UNLOADING && slot.state != SlotState.FREE) {
                    slot.texture = slot.loader.load(gl);
                }
            }
        }

        if(doLog) {
            LogFacade.log(5, 4, "texture manager: handleGlContextLost(): after:");
            dumpSlots();
        }
    }

    private void dumpSlots() {
        if(LogFacade.isLoggable(5, 4)) {
            LogFacade.log(5, 4, "texture manager dump:");

            int size = slots.size();
            for(int idx = 0; idx < size; idx ++) {
                TextureSlot slot = (TextureSlot)this.slots.get(idx);
                if(slot.state != SlotState.FREE) {
                    LogFacade.log(5, 4, "  " + idx + ": " + slot.toString());
                }
            }
        }
    }
}
