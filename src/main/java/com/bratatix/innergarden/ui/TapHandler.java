package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.LinearCurve;

/**
 * Handles the tap after the entrance.
 *
 * <p>Switches the active animation to {@link StatsPaneAnimation}, removes itself from
 * the panel touch target, hands the menu group a {@link LinearCurve}, and
 * queues a {@link ZoomOutStep} that removes the group once the curve ends.
 */
final class TapHandler implements TouchListener {
    final MainMenu owner;

    TapHandler(MainMenu theOwner) {
        owner = theOwner;
    }

    @Override
    public final boolean handle(int theButton, float theX, float theY, long theDownTime) {

        // Swapping the active animation ends the idle wait.
        owner.activeAnimation = new StatsPaneAnimation(owner);
        TouchTarget panelTouchTarget = owner.panelLayout.getButtonModel();
        // Removed from slot 0 so a second tap is not handled again.
        panelTouchTarget.removeListener(0, this);

        LinearCurve linearCurve = new LinearCurve(0.3f, 0.0f, 0.5f);
        owner.group.setTarget(linearCurve);
        ZoomOutStep zoomOutStep = new ZoomOutStep(this, linearCurve);
        // The zoom-out runs as its own listener, apart from MainMenu's stage chain.
        Game.getInstance().aiState.add(zoomOutStep);
        return true;
    }
}
