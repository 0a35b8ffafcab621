/*
 * A hit area that decides whether a touch is a tap on a child target or a drag of the whole area.
 * onPointerDown maps the point to local coordinates and presses the target under it. Moves go to
 * that target until the pointer travels past the TouchDispatcher threshold; beginDrag then drops
 * the target, and DragTracker reports deltas to this handler as its listener. onPointerUp ends the
 * drag or releases the target, and then clears the router's primary. Calls must come in the order
 * down, move, up, because each relies on the start point and target stored earlier.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.TouchDispatcher;
import com.bratatix.innergarden.editor.TouchRouter;

public abstract class TouchGestureHandler extends DraggableHitArea {
    private boolean dragging;
    private float startX;
    private float startY;
    private TouchTarget target;
    private DragTracker tracker;
    private TouchMapper mapper;
    final DragState dragState;

    public TouchGestureHandler(DragState dragState, int width, int height, int startX, int startY, TouchMapper touchMapper) {
        super(dragState, ((LayoutNode) dragState.owner).name, width, height, startX, startY);
        this.dragState = dragState;
        this.mapper = touchMapper;
        this.tracker = new DragTracker();
        this.tracker.setListener(this);
    }

    protected final boolean onPointerDown(int pointerId, float x, float y, long timestamp) {
        float toLocalX = DragState.toLocalX(dragState, x);
        float toLocalY = DragState.toLocalY(dragState, y);
        TouchRouter touchRouter = TouchRouter.current;
        this.startX = toLocalX;
        this.startY = toLocalY;
        // The mapper works in local coordinates, so the hit test uses the converted point.
        this.target = this.mapper.mapPoint(toLocalX, toLocalY);
        boolean dispatchPress = (this.target != null) ? this.target.dispatchPress(pointerId, toLocalX, toLocalY, timestamp) : false;
        TouchTarget primary = touchRouter.getPrimary();
        // If the router already holds another primary target, later moves and the release go to
        // that target instead of the one that was hit.
        this.target = (primary == null || primary == this) ? this.target : primary;
        return dispatchPress;
    }

    protected final boolean onPointerMove(int pointerId, float x, float y, long timestamp) {
        float toLocalX = DragState.toLocalX(dragState, x);
        float toLocalY = DragState.toLocalY(dragState, y);
        if (this.dragging) {
            // The tracker gets the coordinates as passed in, not the local ones, so drag deltas
            // use the caller's units.
            this.tracker.move(x, y);
            return true;
        }
        float dx = toLocalX - this.startX;
        float dy = toLocalY - this.startY;
        // Moving past the threshold turns the gesture into a drag
        if (((dx * dx) + (dy * dy)) > TouchDispatcher.oneDpSquared) {
            // From here the gesture stays a drag until pointer up; this crossing move gives no
            // delta, because begin sets the last point to it.
            beginDrag(x, y);
            return true;
        }
        return (this.target != null) ? this.target.dispatchMove(pointerId, toLocalX, toLocalY, timestamp) : false;
    }

    protected final boolean onPointerUp(int pointerId, float x, float y, long timestamp) {
        float toLocalX = DragState.toLocalX(dragState, x);
        float toLocalY = DragState.toLocalY(dragState, y);
        boolean handled = false;
        if (this.dragging) {
            this.tracker.end(x, y);
        } else if (this.target != null) {
            TouchRouter touchRouter = TouchRouter.current;
            touchRouter.setPrimary(this.target);
            handled = this.target.dispatchRelease(pointerId, toLocalX, toLocalY, timestamp);
        }
        // This state is reset on every release, whether dragged or not, so the next down starts
        // clean.
        this.dragging = false;
        this.target = null;
        TouchRouter.current.clearPrimary();
        return handled;
    }

    protected final void beginDrag(float x, float y) {
        if (this.target != null) {
            // The pressed target is sent dispatchFrame before it is dropped.
            this.target.dispatchFrame();
        }
        this.target = null;
        this.dragging = true;
        this.tracker.begin(x, y);
    }
}
