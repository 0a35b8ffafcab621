/*
 * Button whose bounds follow a zoom factor. Each factory builds the widget with an AnchoredRect
 * over the given bounds and a GroupToggleController touch target, and the dual-texture one also
 * gives it a DualStateWidget panel. Zoom changes arrive through the WidgetUpdater from getUpdater,
 * which calls scale. scale recomputes the rect from the original bounds and pushes it to both the
 * layout panel and the draggable touch target.
 */
package com.bratatix.innergarden.ui;

import android.graphics.RectF;

import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.layers.ZoomListener;

/** Button widget whose bounds follow a zoom factor. Package-private — consumers use the static factories. */
final class MapButtonWidget extends ToggleBase {
    private LayoutWidget layoutWidget;
    private AnchoredRect anchoredRect;
    private ZoomListener zoomListener;
    private DraggableWidget draggable;
    private Widget panel;

    private MapButtonWidget(int theX, int theY, int theWidth, int theHeight, Anchor theAnchor) {
        anchoredRect = new AnchoredRect(theX, theY, theWidth, theHeight, theAnchor);
        zoomListener = new WidgetUpdater(this);
    }

    /**
     * The target is kept only when it is a DraggableWidget; otherwise getButtonModel returns null.
     */
    private void setModel(TouchTarget buttonModel) {
        draggable = buttonModel instanceof DraggableWidget ? (DraggableWidget) buttonModel : null;
    }

    @Override
    public final void setPanel(Widget thePanel) {
        panel = thePanel;
        // A panel that is not a LayoutWidget replaces panel but leaves the previous layoutWidget
        // in place.
        if (panel instanceof LayoutWidget) {
            layoutWidget = (LayoutWidget) thePanel;
        }
    }

    @Override
    public final TouchTarget getButtonModel() {
        return draggable;
    }

    @Override
    public final Widget getPanel() {
        return panel;
    }

    /**
     * Requires a LayoutWidget panel and a DraggableWidget target to be set, since both receive the
     * new bounds.
     */
    public final void scale(float theScale) {
        anchoredRect.scale(theScale);

        RectF scaledRect = anchoredRect.getRect();
        // Each value is truncated separately, so a scaled rect of left 25.7 and width 50.6 becomes
        // left 25 and width 50.
        int left = (int) scaledRect.left;
        int top = (int) scaledRect.top;
        int width = (int) scaledRect.width();
        int height = (int) scaledRect.height();
        layoutWidget.setBounds(left, top, width, height);
        draggable.setBounds(left, top, width, height);
    }

    public final ZoomListener getUpdater() {
        return zoomListener;
    }

    /**
     * Passes this widget as the controller's owner, so the target is tied to the button that
     * creates it.
     */
    private TouchTarget createTarget(String theId, int theX, int theY, int theWidth, int theHeight) {
        return new GroupToggleController(this, theId, theX, theY, theWidth, theHeight);
    }

    public static MapButtonWidget create(String theId, int theX, int theY, int theWidth, int theHeight,
                                 Anchor theAnchor) {

        MapButtonWidget buttonWidget = new MapButtonWidget(theX, theY, theWidth, theHeight, theAnchor);
        TouchTarget buttonModel = buttonWidget.createTarget(theId, theX, theY, theWidth, theHeight);
        buttonWidget.setModel(buttonModel);
        return buttonWidget;
    }

    public static MapButtonWidget createWithTexture(String theId, TextureRegion theTexture,
                                            int theX, int theY, int theWidth, int theHeight, Anchor theAnchor) {

        MapButtonWidget buttonWidget = new MapButtonWidget(theX, theY, theWidth, theHeight, theAnchor);
        DirtyRectWidget textureWidget = new DirtyRectWidget(theX, theY, theWidth, theHeight, theTexture);

        buttonWidget.setPanel(textureWidget);
        TouchTarget buttonModel = buttonWidget.createTarget(theId, theX, theY, theWidth, theHeight);
        buttonWidget.setModel(buttonModel);
        return buttonWidget;
    }

    public static MapButtonWidget createDualTexture(String theId,
                                            TextureRegion theOffTexture, TextureRegion theOnTexture, int theX, int theY, int theWidth,
                                            int theHeight, Anchor theAnchor) {
        MapButtonWidget protoWidget = new MapButtonWidget(theX, theY, theWidth, theHeight, theAnchor);
        DirtyRectWidget offTexture = new DirtyRectWidget(theX, theY, theWidth, theHeight, theOffTexture);
        DirtyRectWidget onTexture = new DirtyRectWidget(theX, theY, theWidth, theHeight, theOnTexture);
        DualStateWidget dualStateWidget = new DualStateWidget(protoWidget, offTexture, onTexture, theX, theY, theWidth, theHeight);
        TouchTarget buttonModel = protoWidget.createTarget(theId, theX, theY, theWidth, theHeight);

        // The touch target is bound to the flip layer, then stored here, and only then does
        // setPanel register the flip layer as the layout widget that scale resizes.
        dualStateWidget.bindControl(buttonModel);
        protoWidget.setModel(buttonModel);
        protoWidget.setPanel(dualStateWidget);
        return protoWidget;
    }
}
