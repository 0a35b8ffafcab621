package com.bratatix.innergarden.util.packing;

import android.graphics.Rect;
import android.util.Log;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple rectangle packer.
 * 
 * Simple in sense that it doesn't use any sophisticated (tm) data structure like
 * a quadtree, it just maintains a grid of variable-sized cells with their
 * occupancy and splits the cells whenever a new rectangle is put into a free
 * slot.
 */
public final class RectanglePacker {

    /**
     * Rebuilt by every tryPack, so afterwards it holds the last attempt's grid.
     */
    private PackingGrid grid;

    private float bestWidth;

    private float bestHeight;

    private float step;

    /**
     * Set by minimumHeightFor and never cleared, so later pack calls on this instance also fill
     * row by row.
     */
    private boolean widthFirst;

    public RectanglePacker() {
        this.step = 1f;
    }
    
    /**
     * Creates a new packer that increases the packed width/height in steps of 10.
     * @hide
     */
    public RectanglePacker(byte unused) {
        // The argument is ignored; it only selects this constructor.
        this.step = 10f;
    }

    /**
     * Looks for the smallest enclosing area by narrowing width and growing height in step
     * increments. Sorts the caller's list, drops empty rectangles from it and leaves the best
     * positions in its rectangles.
     */
    @SuppressWarnings({"unchecked"})
    public final void pack(List rects) {
        removeEmpty(rects);

        if (rects.isEmpty()) {
            return;
        }

        // sort rectangles in descending height
        sortByHeight(rects);

        float sumArea = 0f;
        float maxW = 0f;
        for (int i = 0, l = rects.size(); i < l; i++) {
            PackableRect r = (PackableRect) rects.get(i);
            float w = r.getWidth();
            float h = r.getHeight();
            sumArea += w * h;
            maxW = maxW < w ? w : maxW;
        }

        float height = 0f;
        // starting height is height of the first (highest) rectangle
        height = ((PackableRect)rects.get(0)).getHeight();

        float width = 0f;
        // starting width is big, just enough to store all rectangles next to
        // each other
        for (int i = 0, l = rects.size(); i < l; i++) {
            width += ((PackableRect) rects.get(i)).getWidth();
        }
        // make it a bit more than just enough to avoid too many failures?
        width += 100;

        // try packing; if it succeeds, continue from the width the grid
        // actually used
        if (!tryPack(rects, width, height)) {
            // A failed first attempt leaves width 0, so the search loop is skipped and the result
            // is 0 wide.
            width = 0f;
        } else {
            width = 0f;
            // compute required width
            int l = this.grid.getColumnCount();
            // Every rectangle fits side by side, so the extra 100 leaves a free last column, which
            // is excluded. E.g. columns 30, 20, 100 give 50.
            for (int i = 0; i < l - 1; i++) {
                width += this.grid.getWidth(i);
            }
        }

        // best "enclosing area", ie width * height of selection
        float bestA = width * height;

        this.bestWidth = width;
        this.bestHeight = height;
        
        // rects keep the first packing's positions. Later attempts write into these copies, and
        // rects change only when an attempt beats the best area.
        List bestRects = new ArrayList(rects.size());
        for (int i = 0, l = rects.size(); i < l; i++) {
            bestRects.add(((PackableRect)rects.get(i)).copy());
        }

        // start just below the current best width
        width -= this.step;

        // No width below the widest rectangle can hold it. Each pass narrows or heightens, e.g.
        // with step 1, 50x20 and best area 1000, the next check is 49x20 = 980.
        while (width >= maxW) {
            // area of enclosing rectangle
            float biga = width * height;

            // channel 1 is "rect_pk"
            if (LogFacade.isLoggable(1, Log.DEBUG)) {
                LogFacade.log(1, Log.DEBUG, "RectanglePacker: "
                        + "checking " + width + "x" + height);
            }

            if (biga < sumArea) {
                // quick rejection, smaller than the total area of the rectangles
                height += this.step;
                continue;
            }
            // Growing the height can push the area past the best, so narrow instead.
            if (biga > bestA) {
                // existing solution is better
                width -= this.step;
                continue;
            }

            // An equal area is packed too, but it is kept only when strictly smaller.
            if (tryPack(bestRects, width, height)) {
                // candidate solution
                if (biga < bestA) {
                    // better packing
                    this.bestWidth = width;
                    this.bestHeight = height;
                    bestA = biga;

                    copyPositions(rects, bestRects);
                }
                width -= this.step;
            } else {
                height += this.step;
            }
        }

        if (LogFacade.isLoggable(1, Log.DEBUG)) {
            LogFacade.log(1, Log.DEBUG, "best packing: "
                    + this.bestWidth + "x" + this.bestHeight
                    + ", area=" + bestA
                    + " (total rects area " + sumArea + ")");
        }
    }

    /** Computes and returns the minimum height required to place the list of
     * rectangles in a space reaching at most `width`.
     * 
     * Puts the rectangles in at the top and proceeds to fill the horizontal
     * space first, ie make rows.
     */
    @SuppressWarnings({"unchecked"})
    public final float minimumHeightFor(List rects, float width) {

        // Returns 0 for no rectangles or when they don't fit within width. Also sorts and trims
        // the caller's list and sets positions. It leaves getPackedWidth/Height unchanged.
        if (rects.isEmpty()) {
            return 0f;
        }

        removeEmpty(rects);

        // sort rectangles in descending height
        sortByHeight(rects);

        this.widthFirst = true;

        float height = 0f;
        // starting height is big: the sum of all rectangle heights
        for (int i = 0, l = rects.size(); i < l; i++) {
            height += ((PackableRect) rects.get(i)).getHeight();
        }
        // make it a bit more than just enough to avoid too many failures?
        height += 100;

        if (!tryPack(rects, width, height)) {
            return 0f;
        }

        // The last row is the free remainder below the packing and is left out.
        height = 0f;
        // compute required height
        for (int i = 0, l = this.grid.getRowCount() - 1; i < l; i++) {
            height += this.grid.getHeight(i);
        }

        return height;
    }

    /** Returns the maximum width of the packed rectangles. */
    public final float getPackedWidth() {
        return this.bestWidth;
    }

    /** Returns the maximum height of the packed rectangles. */
    public final float getPackedHeight() {
        return this.bestHeight;
    }

    /**
     * Places rectangles in list order into a fresh grid, each at the first free cell it fits from.
     * Returns false at the first that fails, with earlier ones already moved.
     */
    private boolean tryPack(List rects, float width, float height) {
        this.grid = new PackingGrid(width, height);

        for (int i = 0, l = rects.size(); i < l; i++) {
            PackableRect r = (PackableRect) rects.get(i);
            float rw = r.getWidth();
            float rh = r.getHeight();
            int rows = this.grid.getRowCount();
            int cols = this.grid.getColumnCount();
            int outerLimit = this.widthFirst ? rows : cols;
            int innerLimit = this.widthFirst ? cols : rows;
            Rect selection = null;

            // go through the grid cells and take the first free cell
            // where the rectangle fits
            topsearch:
            for (int j = 0; j < outerLimit; j++) {
                for (int k = 0; k < innerLimit; k++) {
                    // pw is always a row and ph a column. widthFirst only changes which of them
                    // the outer loop walks.
                    int pw = this.widthFirst ? j : k;
                    int ph = this.widthFirst ? k : j;

                    // only check non-occupied slots
                    if (this.grid.isOccupied(pw, ph)) {
                        continue;
                    }

                    // column span
                    float isumw = 0f;
                    int si = -1;
                    // Walks columns rightward along row pw until their widths cover rw. si is the
                    // last column used, inclusive. An occupied cell on the way rejects this start.
                    for (int x = ph, lm = this.grid.getColumnCount();
                            x < lm; x++) {
                        if (this.grid.isOccupied(pw, x)) {
                            si = -1;
                            break;
                        }
                        isumw += this.grid.getWidth(x);
                        if (isumw >= rw) {
                            si = x;
                            break;
                        }
                    }
                    if (si == -1) {
                        continue;
                    }

                    // row span
                    float isumh = 0f;
                    int sj = -1;
                    // Same downward along column ph. sj is the last row used, inclusive.
                    for (int x = pw, lm = this.grid.getRowCount();
                            x < lm; x++) {
                        if (this.grid.isOccupied(x, ph)) {
                            sj = -1;
                            break;
                        }
                        isumh += this.grid.getHeight(x);
                        if (isumh >= rh) {
                            sj = x;
                            break;
                        }
                    }
                    if (sj == -1) {
                        continue;
                    }

                    // left/top are the start column and row; right/bottom are the last ones
                    // spanned, inclusive.
                    selection = new Rect(ph, pw, si, sj);

                    break topsearch;
                }
            }

            if (selection == null) {
                return false;
            }

            place(r, selection);
        }

        if (LogFacade.isLoggable(1, Log.DEBUG)) {
            LogFacade.log(1, Log.DEBUG,
                    "Occupancy grid "
                    + this.grid.getRowCount() + "x" + this.grid.getColumnCount());
        }

        return true;
    }

    /**
     * Positions a rectangle in the packing grid and updates the occupancy grid.
     */
    private void place(PackableRect r, Rect selection) {
        // The sums skip the last spanned column and row, so that cell is split to exactly what
        // remains. E.g. 30 wide over columns 20 and 15 splits the 15 into 10 and 5. Splits occur
        // only at right/bottom, so those indices stay valid, and occupancy is then marked over
        // inclusive bounds.
        float usedW = 0f;
        for (int i = selection.left, l = selection.right; i < l; i++) {
            usedW += this.grid.getWidth(i);
        }
        float usedH = 0f;
        for (int i = selection.top, l = selection.bottom; i < l; i++) {
            usedH += this.grid.getHeight(i);
        }

        // split off unoccupied areas
        this.grid.splitHeight(selection.bottom, r.getHeight() - usedH);
        this.grid.splitWidth(selection.right, r.getWidth() - usedW);

        // set occupancy
        for (int i = selection.left, l = selection.right; i <= l; i++) {
            for (int j = selection.top, ll = selection.bottom; j <= ll; j++) {
                this.grid.setOccupied(j, i);
            }
        }

        // compute coordinates in rectangle packing grid
        float rx = 0f;
        // Cells before left/top are untouched by the splits. The position is the sum of the sizes
        // before the rectangle.
        for (int i = 0, l = selection.left; i < l; i++) {
            rx += this.grid.getWidth(i);
        }
        float ry = 0f;
        for (int i = 0, l = selection.top; i < l; i++) {
            ry += this.grid.getHeight(i);
        }
        r.setX(rx);
        r.setY(ry);
    }

    /**
     * Removes rectangles with width or height equal to zero from the list.
     * Modifies the argument List.
     */
    private static void removeEmpty(List list) {
        // i stays put after a removal because the next element shifts into it. Negative sizes are
        // removed too.
        int i = 0;
        int l = list.size();
        while (i < l) {
            PackableRect r = (PackableRect) list.get(i);
            if (r.getWidth() <= 0f || r.getHeight() <= 0f) {
                list.remove(i);
                l--;
            } else {
                i++;
            }
        }
    }

    /**
     * Sorts the rectangles in descending height order. In place.
     */
    @SuppressWarnings({"unchecked"})
    private static void sortByHeight(List list) {
        // Collections.sort is stable, so equal heights keep their input order.
        Collections.sort(list, new HeightDescending());
    }

    /**
     * Copies the rectangle positions from src to dst. Lists must have the
     * same size.
     */
    private static void copyPositions(List dst, List src) {
        // Matched by index: both lists hold the same rectangles in the same order, and dst's size
        // drives the loop.
        for (int i = 0, l = dst.size(); i < l; i++) {
            PackableRect srect = (PackableRect) src.get(i);
            PackableRect drect = (PackableRect) dst.get(i);
            drect.setX(srect.getX());
            drect.setY(srect.getY());
        }
    }

}
