/*
 * Tracks a packing area as variable-sized cells: a width per column, a height per row and an
 * occupied flag per cell. It starts as one free cell covering the area; splitting a row or column
 * divides its size and duplicates its flags, keeping every column's flag list as long as the
 * height list.
 */
package com.bratatix.innergarden.util.packing;

import java.util.ArrayList;
import java.util.List;

final class PackingGrid {

    /**
     * A list of columns, each an ArrayList<Boolean> of row flags; isOccupied and setOccupied pick
     * the outer list by their second argument.
     */
    private List occupied;

    private List widths;

    private List heights;

    @SuppressWarnings({"unchecked"})
    public PackingGrid(float width, float height) {
        this.occupied = new ArrayList();
        this.widths   = new ArrayList();
        this.heights  = new ArrayList();

        ArrayList<Boolean> ncol = new ArrayList<Boolean>();
        ncol.add(false);
        this.occupied.add(ncol);
        this.widths.add(width);
        this.heights.add(height);
    }

    @SuppressWarnings({"unchecked"})
    public final int getRowCount() {
        return ((ArrayList<Boolean>) this.occupied.get(0)).size();
    }
    
    public final int getColumnCount() {
        return this.occupied.size();
    }

    public final float getHeight(int row) {
        return (Float) heights.get(row);
    }

    public final float getWidth(int column) {
        return (Float) widths.get(column);
    }

    @SuppressWarnings({"unchecked"})
    public final void splitHeight(int row, float size) {
        float ch = (Float) this.heights.get(row);

        if (size == ch) {
            return;
        }

        // E.g. splitting a 10-high row at 4 leaves rows of 4 and 6, the remainder inserted right
        // after.
        this.heights.set(row, size);
        this.heights.add(row + 1, ch - size);

        for (int i = 0, l = this.occupied.size(); i < l; i++) {
            ArrayList<Boolean> col = (ArrayList<Boolean>) this.occupied.get(i);
            // Each column duplicates the split row's flag, so both halves keep the old state.
            col.add(row + 1, col.get(row));
        }
    }

    @SuppressWarnings({"unchecked"})
    public final void splitWidth(int column, float size) {
        float cw = (Float) this.widths.get(column);

        if (size == cw) {
            return;
        }

        this.widths.set(column, size);
        this.widths.add(column + 1, cw - size);

        ArrayList<Boolean> newColumn = (ArrayList<Boolean>)
                this.occupied.get(column);
        // make a copy
        ArrayList<Boolean> copy = new ArrayList<Boolean>(newColumn.size());
        // A copy rather than the same list, so marking a cell in one half does not mark the other.
        for (int i = 0, l = newColumn.size(); i < l; i++) {
            copy.add(newColumn.get(i));
        }

        this.occupied.add(column + 1, copy);
    }

    @SuppressWarnings({"unchecked"})
    public final boolean isOccupied(int column, int row) {
        return ((ArrayList<Boolean>)this.occupied.get(row))
                .get(column);
    }

    @SuppressWarnings({"unchecked"})
    public final void setOccupied(int column, int row) {
        ((ArrayList<Boolean>)this.occupied.get(row)).set(column, true);
    }

}
