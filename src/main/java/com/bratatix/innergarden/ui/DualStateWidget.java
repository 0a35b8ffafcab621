/*
 * Two-state flip layer whose setBounds moves its own bounds and both state widgets together, so
 * either state appears at the same place after a resize.
 */
package com.bratatix.innergarden.ui;

/** Two-state {@link FlipLayer} whose both states follow the bounds set by its owning {@link MapButtonWidget}. */
public final class DualStateWidget extends FlipLayer implements LayoutWidget {
    final MapButtonWidget owner;

    public DualStateWidget(MapButtonWidget theOwner, DirtyRectWidget theFirst, DirtyRectWidget theSecond,
                           int theX, int theY, int theWidth, int theHeight) {
        super(theFirst, theSecond, theX, theY, theWidth, theHeight);
        owner = theOwner;
    }

    @Override
    public final void setBounds(int theX, int theY, int theWidth, int theHeight) {
        // The bounds take right and bottom edges, so width and height are added to x and y before
        // the children get the raw width and height.
        bounds.set(theX, theY, theX + theWidth, theY + theHeight);
        ((DirtyRectWidget) first).setBounds(theX, theY, theWidth, theHeight);
        ((DirtyRectWidget) second).setBounds(theX, theY, theWidth, theHeight);
    }
}
