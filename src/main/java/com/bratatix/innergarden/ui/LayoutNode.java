/*
 * Base layout that collects touch targets and child views, grows a bounds rectangle from its
 * children, and builds a LayoutState that decides how it is drawn and touched. getPanel and
 * getButtonModel read that state, so buildState must run before either is called.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

class LayoutNode implements PanelHost {

	protected List children = new ArrayList();
	protected List childViews = new ArrayList();
    protected Rect frame;
    /**
     * Shared by every layout; PanelLayout.layout and adjustBounds use it.
     */
    protected static SelectionSource defaultBuilder;

    String name;
    private LayoutState state;

    protected Rect bounds;

	protected LayoutNode(String n) {
		name = n;
	}

    @Override
    public void setPanel(Widget in) { if (LogFacade.isLoggable(4, 1)) { LogFacade.log(4, 1, "setView() should never be called on a layout"); } }
    @Override
    public TouchTarget getButtonModel() { return state.getHitArea(); }
    @Override
    public Widget getPanel() { return state.getView(); }

    /**
     * Returns a copy, whereas setBounds keeps the caller's rectangle itself.
     */
    public Rect getBounds() { return new Rect(this.bounds); }

    public void setBounds(Rect r) { this.bounds = r; }

    protected final void buildState(BaseWidget in, TouchMapper map, SelectionSource build) {
		// Content that fits gets a plain LayoutPair; for example, frame 300x400 with bounds
		// 300x600 needs a DragState. With no children, bounds may be null and is not read.
		state = children.isEmpty() ? new LayoutPair(this, in, map)
				: (bounds.width() <= frame.width() && bounds.height() <= frame.height() ? new LayoutPair(this, in, map)
					: new DragState(this, in, map, build));
	}
	
	protected final void buildState(TouchMapper map) {
		state = new DragState(this, map);
	}
	
	protected final void unionBounds(Rect r) {
		if (bounds == null) {
			bounds = new Rect(r);
		} else {
			bounds.union(r);
		}
	}
	
	protected final void includeChildBounds(PanelHost n) {
		if (n.getPanel() != null) {
			unionBounds(n.getPanel().getBounds());
		} else if (n.getButtonModel() != null) {
		    unionBounds(n.getButtonModel().getBounds());
		}
	}
	
	public void setFrame( int x, int y, int w, int h) {
		frame = new Rect(x, y, x + w, y + h);
	}
	
	public static void setDefaultBuilder(SelectionSource v) {
		defaultBuilder = v;
	}
	
}
