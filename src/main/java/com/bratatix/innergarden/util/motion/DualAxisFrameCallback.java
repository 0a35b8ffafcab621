/*
 * Frame callback for a DualAxisMotion. It advances both axes by the received delta and reports
 * both positions through onAxisValues. It returns true while either axis moves faster than
 * stopThreshold.
 */
package com.bratatix.innergarden.util.motion;

import com.bratatix.innergarden.FloatListener;

final class DualAxisFrameCallback implements FloatListener {
    final DualAxisMotion owner;

    DualAxisFrameCallback(DualAxisMotion owner) {
        this.owner = owner;
    }

    public final boolean onFloat(float f1) {
        this.owner.advance(f1);
        if (this.owner.listener != null) {
            this.owner.listener.onAxisValues(this.owner.getXMotion().getPosition(), this.owner.getYMotion().getPosition());
        }
        float xVel = this.owner.getXMotion().getVelocity();
        float yVel = this.owner.getYMotion().getVelocity();
        return (Math.abs(xVel) > DualAxisMotion.stopThreshold) || (Math.abs(yVel) > DualAxisMotion.stopThreshold);
    }

}
