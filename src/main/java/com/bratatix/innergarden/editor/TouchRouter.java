/*
 * Sends each pointer event to the primary target when one is set, otherwise to the secondary, and
 * returns false when neither exists. While a target handles the event, the static current field
 * points at this router; it is set back to null afterwards.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.ui.TouchTarget;

public final class TouchRouter implements PointerListener {
    // router currently dispatching, set only during a dispatch
    public static TouchRouter current;
    
    private TouchTarget primary;
    
    private TouchTarget secondary;

    public TouchRouter() {
    }

    private TouchTarget activeTarget() {
        TouchTarget touchtarget;
        // A set primary hides the secondary completely until clearPrimary.
        if (primary != null)
            touchtarget = primary;
        else
            touchtarget = secondary;
        return touchtarget;
    }

    @Override
    public final boolean onDown(int i, float f, float f1, long l) {
        boolean flag;
        TouchTarget touchtarget = activeTarget();
        if (touchtarget == null) {
            flag = false;
        } else {
            // Set just before the target's dispatch and cleared right after, the same way in all
            // three event methods.
            current = this;
            flag = touchtarget.dispatchPress(i, f, f1, l);
            current = null;
        }
        return flag;
    }

    @Override
    public final boolean onMove(int i, float f, float f1, long l) {
        boolean flag;
        TouchTarget touchtarget = activeTarget();
        if (touchtarget == null) {
            flag = false;
        } else {
            current = this;
            flag = touchtarget.dispatchMove(i, f, f1, l);
            current = null;
        }
        return flag;
    }

    @Override
    public final boolean onUp(int i, float f, float f1, long l) {
        boolean flag;
        TouchTarget touchtarget = activeTarget();
        if (touchtarget == null) {
            flag = false;
        } else {
            current = this;
            flag = touchtarget.dispatchRelease(i, f, f1, l);
            current = null;
        }
        return flag;
    }

    /**
     * The secondary receives events only while no primary is set.
     */
    public final void setSecondary(TouchTarget touchtarget) {
        secondary = touchtarget;
    }

    public final void setPrimary(TouchTarget touchtarget) {
        primary = touchtarget;
    }

    /**
     * After this, events go to the secondary target.
     */
    public final void clearPrimary() {
        primary = null;
    }

    public final TouchTarget getPrimary() {
        return primary;
    }
}
