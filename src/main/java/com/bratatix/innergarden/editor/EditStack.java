/*
 * Keeps a stack of editor input states and moves the UI between them. push and pop exit the state
 * losing the top and enter the one gaining it. The constructor registers back, rotate and pinch
 * matchers on the touch dispatcher's flags, plus two settings listeners that write mode. Helpers
 * find the nearest base state or strip UI states from the top.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.layers.Tool;
import com.bratatix.innergarden.ui.UiManager;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

public final class EditStack {
    UiState currentMap;
    OpController currentTool;
    Tool currentCallback;
    List entries;
    Matcher backMatcher;
    Matcher undoMatcher;
    Matcher redoMatcher;
    private Matcher sensorMatcher;
    private Matcher toggleMatcher;
    /**
     * This is -1 until a settings listener writes it; the toggle listener writes 0 when its
     * setting is off.
     */
    int mode;
    private Pair2 entryFlags;

    /**
     * Reuses the cached HUD state while its name still matches the current HUD screen, otherwise
     * replaces it, then enters it; a null screen name just drops the cache.
     */
    static void enterHudState(EditStack stack) {
        String name = UiManager.getHudScreenName();
        if (name == null) {
            stack.currentMap = null;
        } else {
            if (stack.currentMap == null || !stack.currentMap.getName().equals(name)) {
                stack.currentMap = new UiState(stack, name);
            }
            stack.currentMap.enter();
        }
    }

    static void exitHudState(EditStack stack) {
        if (stack.currentMap != null) {
            stack.currentMap.exit();
        }
    }

    public EditStack() {
    this.entries = new ArrayList();
    this.backMatcher = new BackAction(this);
    this.undoMatcher = new UndoAction(this);
    this.redoMatcher = new RefreshAction(this);
    this.sensorMatcher = new ScrollModeAction(this);
    this.toggleMatcher = new MapModeAction(this);
    this.mode = -1;
    this.entryFlags = new Pair2(new EditCallbackA(this), new EditCallbackB(this));
        // Back, rotate and pinch gestures reach this stack only through these matchers; setTool
        // depends on the last two being registered here.
        Game.getInstance().mapWriter.flingListeners.add(this.backMatcher);
        Game.getInstance().mapWriter.rotateDetector.add(this.sensorMatcher);
        Game.getInstance().mapWriter.pinchDetector.add(this.toggleMatcher);
        Game.getInstance().settings.addListener(7, new KeyValueListener(this));
        Game.getInstance().settings.addListener(11, new ToggleBundleListener(this));
    }

    /**
     * Seeds an empty stack with a base state; on a non-empty stack it only logs when no base state
     * exists anywhere in it.
     */
    public final void pushCurrent() {
        if (this.entries.isEmpty()) {
            push(new InputStateMgr(this));
        } else if (topBase() == null && LogFacade.isLoggable(9, 0)) {
            LogFacade.log(9, 0, "stack non-empty but no EditMap! " + this.entries);
        }
    }

    /**
     * The new tool is added as a touch listener only if the previous tool was one, so it takes
     * over that slot; otherwise the tool is just stored. The old tool gets update() before it is
     * replaced.
     */
    public final void setTileSelection(OpController tool) {
        TouchDispatcher touch = Game.getInstance().mapWriter;
        boolean hasListener = touch.removeListener(this.currentTool);
        if (this.currentTool != null) {
            this.currentTool.update();
        }
        if (hasListener && tool != null) {
            touch.addListener(tool);
            tool.reset();
        }
        this.currentTool = tool;
    }

    /**
     * Drops every scroll state from the stack before switching the tool.
     */
    public final void setTool(Tool callback) {
        removeAllOfClass(SingleTouchScrollState.class);
        removeAllOfClass(MultiTouchScrollAndZoomState.class);
        ToggleFlag rotate = Game.getInstance().mapWriter.rotateDetector;
        ToggleFlag pinch = Game.getInstance().mapWriter.pinchDetector;
        // Each matcher is detached around turnOff, so switching the flag off here does not run
        // this stack's own rotate or pinch action, which would pop states again.
        if (rotate.isOn()) {
            rotate.remove(this.sensorMatcher);
            rotate.turnOff();
            rotate.add(this.sensorMatcher);
        }
        if (pinch.isOn()) {
            pinch.remove(this.toggleMatcher);
            pinch.turnOff();
            pinch.add(this.toggleMatcher);
        }
        this.currentCallback = callback;
    }

    /**
     * The old top is exited before the new state is added and entered, so two states are never
     * entered together by this call.
     */
    public final void push(InputState state) {
        if (!this.entries.isEmpty()) {
            ((InputState) this.entries.get(this.entries.size() - 1)).exit();
        }
        this.entries.add(state);
        state.enter();
    }

    /**
     * Does nothing to an empty stack; after removing the top, it re-enters whatever is now on top.
     */
    public final void pop() {
        if (!this.entries.isEmpty()) {
            ((InputState) this.entries.remove(this.entries.size() - 1)).exit();
        }
        if (!this.entries.isEmpty()) {
            ((InputState) this.entries.get(this.entries.size() - 1)).enter();
        }
    }

    public final void pushNamed(String name) {
        push(new UiState(this, name));
    }

    public final String peekName() {
        if (!this.entries.isEmpty()) {
            InputState top = (InputState) this.entries.get(this.entries.size() - 1);
            if (top instanceof UiState) {
                return ((UiState) top).getName();
            }
        }
        return null;
    }

    /**
     * Pops only when the top is a UI state with exactly this name, and returns whether it popped.
     */
    public final boolean popNamed(String name) {
        if (this.entries.isEmpty()) {
            return false;
        }
        InputState top = (InputState) this.entries.get(this.entries.size() - 1);
        if (top instanceof UiState && ((UiState) top).name.equals(name)) {
            pop();
            return true;
        }
        return false;
    }

    /**
     * Stops at the first state that is not a UI state, so UI states beneath it stay.
     */
    public final void popAllNamed() {
        while (!this.entries.isEmpty()) {
            InputState top = (InputState) this.entries.get(this.entries.size() - 1);
            if (!(top instanceof UiState)) break;
            pop();
        }
    }

    /**
     * Returns true for a base state or a single-touch scroll state on top, and false on an empty
     * stack.
     */
    public final boolean isTopTransient() {
        if (this.entries.isEmpty()) {
            return false;
        }
        InputState top = (InputState) this.entries.get(this.entries.size() - 1);
        return top instanceof InputStateMgr || top instanceof SingleTouchScrollState;
    }

    public final boolean isTopBase() {
        if (this.entries.isEmpty()) {
            return false;
        }
        InputState top = (InputState) this.entries.get(this.entries.size() - 1);
        return top instanceof InputStateMgr;
    }

    public final void pushBase() {
        push(new InputStateMgr(this));
    }

    /**
     * Matches the exact class, not subclasses. The top entry goes through pop so it is exited and
     * the next one entered; deeper entries are removed without exit. Walking downward keeps the
     * indices of unvisited entries valid.
     */
    private void removeAllOfClass(Class type) {
        int size = this.entries.size();
        for (int i = size - 1; i >= 0; i--) {
            InputState entry = (InputState) this.entries.get(i);
            if (entry.getClass() != type) continue;
            if (i == size - 1) {
                pop();
                // After a pop the new top is at size-1 again. For entries [A, S, S], index 2 is
                // popped, then index 1 is popped as well.
                size--;
                continue;
            }
            this.entries.remove(i);
        }
    }

    /**
     * Searches from the top down, so it returns the base state nearest the top, or null when there
     * is none.
     */
    final InputStateMgr topBase() {
        for (int i = this.entries.size() - 1; i >= 0; i--) {
            InputState s = (InputState) this.entries.get(i);
            if (!(s instanceof InputStateMgr)) continue;
            return (InputStateMgr) s;
        }
        return null;
    }
}
