/*
 * Layout built by adding nodes and views, then calling a layout method that turns the gathered
 * children and bounds into a LayoutState. Views are drawn in childViews order, so insertNode and
 * addViewFirst put theirs beneath the rest.
 */
package com.bratatix.innergarden.ui;

public final class PanelLayout extends LayoutNode {
	
	public PanelLayout(String name, int x, int y, int w, int h) {
		super(name);
		setFrame(x, y, w, h);
	}
	

    public final void insertNode(PanelHost n) {
		children.add(0, n.getButtonModel());
		
		synchronized (childViews) {
			childViews.add(0, n.getPanel());
		}
		includeChildBounds(n);
	}
	
	public final void addViewFirst(Widget baseView) {
		synchronized (childViews) {
			childViews.add(0, baseView);
		}
	}

    public final void appendNode(PanelHost in) {
		children.add(in.getButtonModel());
		
		synchronized (childViews) {
			childViews.add(in.getPanel());
		}
		includeChildBounds(in);
	}

    /**
     * Same as appendNode but leaves bounds unchanged, so the node does not count toward the fit
     * test in buildState.
     */
    public final void appendNodeNoBounds(PanelHost in) {
		children.add(in.getButtonModel());
		
		synchronized (childViews) {
			childViews.add(in.getPanel());
		}
	}

    public final void addView(Widget in, boolean up) {

		synchronized (childViews) {
			childViews.add(in);
		}
		
		if (up) unionBounds(in.getBounds());
	}
	
	public final void addViewWithBounds(Widget in) { addView(in, true); }
	
	/**
	 * Bounds are not shrunk, so a later layout call still measures the removed node.
	 */
	public final void removeNode(PanelHost in) {
		children.remove(in.getButtonModel());
		
		synchronized (childViews) {
			childViews.remove(in.getPanel());
		}
	}
	
	public final void removeView(Widget in) {
		synchronized (childViews) {
			childViews.remove(in);
		}
	}
	
	public final void layout(BaseWidget in) {
		super.buildState(in, new HitTestList(children), defaultBuilder);
	}
	
	public final void layoutWith(BaseWidget in, SelectionSource build) {
		super.buildState(in, new HitTestList(children), build);
	}

    /**
     * Requires non-null bounds; for example, (0, 0, 300, 500) becomes (0, -20, 300, 520), and the
     * rebuilt state drops any delegate view.
     */
    public final void adjustBounds() {
		bounds.left = (int)(bounds.left - 0.0f);
		bounds.top = (int)(bounds.top - 20.0f);
		bounds.right = (int)(bounds.right + 0.0f);
		bounds.bottom = (int)(bounds.bottom + 20.0f);

		// push the new bounds into the managed layout :)
		super.buildState(null, new HitTestList(children), defaultBuilder);
	}
	
	/**
	 * rebuilds the layout state as a draggable one, keeping the current bounds
	 */
	public final void reset() {
		// Always yields a DragState with an unclamped DragTarget and no delegate, whatever the
		// bounds.
		super.buildState(new HitTestList(children));
	}
}
