/*
 * Copies each new zoom into the scale of the root layout's DragState; the root must have a
 * draggable hit area.
 */
package com.bratatix.innergarden.ui;

final class ZoomListener implements com.bratatix.innergarden.layers.ZoomListener {

    final MapScreenFactory parent;

    ZoomListener(MapScreenFactory par) {
        parent = par;
    }

	@Override
	public final void onZoomChanged(float nz) {
		((DraggableHitArea)this.parent.controller.root.getButtonModel()).owner.scale = nz;
	}
}
