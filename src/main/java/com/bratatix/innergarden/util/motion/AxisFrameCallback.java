/*
 * Frame callback for an AxisMotion. It advances the motion by the delta it receives and sends the
 * position to onValue on axis 0 or to onAxisValue otherwise. It returns true while speed exceeds
 * stopThreshold.
 */
package com.bratatix.innergarden.util.motion;

import com.bratatix.innergarden.FloatListener;

final class AxisFrameCallback implements FloatListener {
    final AxisMotion owner;

    AxisFrameCallback(AxisMotion owner) {
        this.owner = owner;
    }

    public final boolean onFloat(float f1) {
        this.owner.motion.advance(f1);
        if (this.owner.listener != null) {
            if (this.owner.axis == 0) {
                this.owner.listener.onValue(this.owner.motion.getPosition());
            } else {
                this.owner.listener.onAxisValue(this.owner.motion.getPosition());
            }
        }
        return Math.abs(this.owner.motion.getVelocity()) > AxisMotion.stopThreshold;
    }
}
