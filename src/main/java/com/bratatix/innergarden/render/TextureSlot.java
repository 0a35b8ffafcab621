/*
 * One entry of the TextureManager slot list; every field is public and is read or written by the
 * manager and its queued steps, often while holding the slot's own lock.
 */
package com.bratatix.innergarden.render;

public final class TextureSlot {
    public int useCount;
    public TextureLoader loader;
    public TextureHandle texture;
    public boolean pinned;
    public SlotState state = SlotState.FREE;
    /**
     * Index of the next free slot while this one is on the free list, or -1 at the end of the
     * list.
     */
    public int nextFree = -1;

    @Override
    public final String toString() {
        return String.format("%-40s: usecnt=%2d GLname=%3s state=%s", new Object[]{this.loader != null ? this.loader.toString() : "<no loader?!>", Integer.valueOf(this.useCount), this.texture != null ? String.valueOf(this.texture.glName) : "<none (yet)>", this.state.name()});
    }
}
