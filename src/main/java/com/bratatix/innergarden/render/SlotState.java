/*
 * Slot lifecycle: FREE, LOADING until its queued load runs, OK after it, UNLOADING until its
 * queued unload frees it.
 */
package com.bratatix.innergarden.render;

enum SlotState {
    FREE,
    LOADING,
    UNLOADING,
    OK
}
