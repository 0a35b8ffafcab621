/*
 * Pairs a frame-sized LayoutFrame with a TouchDispatcher for a layout whose content fits its
 * frame, so touches reach children in unchanged screen coordinates.
 */
package com.bratatix.innergarden.ui;

final class LayoutPair implements LayoutState {

    private LayoutFrame view;
    private TouchDispatcher hitArea;

	 public LayoutPair(LayoutNode it, BaseWidget bv, TouchMapper map) {
        this.owner = it;
		view = new LayoutFrame(this, bv, it.frame.left, it.frame.top, it.frame.width(), it.frame.height());
		hitArea = new TouchDispatcher(this, it.name, it.frame.left, it.frame.top, it.frame.width(), it.frame.height(), map);
	
		}

	final LayoutNode owner;

    @Override
    public final TouchTarget getHitArea() { return hitArea; }
	@Override
	public final Widget getView() { return view; }
}
