/*
 * Forwards pointer events to a MapTouchHandler built on the tile map, but only for pointer 0, and
 * wraps each down-to-up gesture in one history composite. setMode resets the delegate, then gives
 * it an op for the map's grid and, when the map has one, an op for its observer overlay.
 */
package com.bratatix.innergarden.editor;

import java.util.ArrayList;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.History;
import com.bratatix.innergarden.tilemap.TileLayer;
import com.bratatix.innergarden.tilemap.TileMap;
import com.bratatix.innergarden.tilemap.TransitionOverlayLayer;

public class InputDispatcher implements Gesture {
    private TouchOpTarget delegate;
    private int mode;
    
    private TileMap model;

    public InputDispatcher(TileMap tilemap) {
        model = tilemap;
        delegate = new MapTouchHandler(model);
    }

    @Override
    public final boolean onDown(int pid, float f, float f1, long l) {
        boolean flag;
        // Other pointer ids are not forwarded and report false.
        if (pid != 0) {
            flag = false;
        } else {
            History history = Game.getInstance().history; 
            // Ending first closes any composite a gesture left open without an up, so each new
            // press starts its own.
            history.endComposite();
            history.beginComposite();
            flag = delegate.onDown(pid, f, f1, l);
        }
        return flag;
    }

    @Override
    public final boolean onMove(int pid, float f, float f1, long l) {
        return pid == 0 ? delegate.onMove(pid, f, f1, l) : false;
    }

    @Override
    public final boolean onUp(int pid, float f, float f1, long l) {
        boolean flag;
        if (pid != 0) {
            flag = false;
        } else {
            flag = delegate.onUp(pid, f, f1, l);
            // The composite closes after the delegate's up, so everything recorded during the
            // gesture groups as one step.
            Game.getInstance().history.endComposite();
        }
        return flag;
    }

    public final boolean setMode(int i) {
        delegate.reset();
        TileLayer tilelayer = model.getGrid();
        delegate.addSpriteOp(tilelayer, i);
        TransitionOverlayLayer transitionoverlaylayer = model.getObserver();
        if (transitionoverlaylayer != null)
            delegate.addTiledOp(transitionoverlaylayer, i);
        ArrayList arraylist = model.getEntries();
        int j = arraylist.size();
        // entries are only visited; the delegate gets nothing for them
        for (int k = 0; k < j; k++) {
            TouchOpTarget current = delegate;
            arraylist.get(k);
        }

        // The mode is stored only after the delegate has been rebuilt, and the method returns true
        // in every case.
        mode = i;
        return true;
    }

    public final int getMode() {
        return mode;
    }
}
