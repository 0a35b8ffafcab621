/*
 * Contract for building and updating the batch of a sparse tile layer from the cells it collects.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;

import javax.microedition.khronos.opengles.GL11;

/** Encapsulates organization and representation of sparse VBO data. */
interface StorageStrategy {
    TextureTriangleBatch createStorageFromTexture(GL11 gl, TextureIndex texture);

    /**
     * SparseStorageCell passes the coordinate buffer id of an earlier batch as vertexList.
     */
    TextureTriangleBatch createStorage(GL11 gl, int vertexList, TextureIndex texture);

    TextureTriangleBatch recreateStorage(GL11 gl, TextureTriangleBatch old, TextureIndex texture);

    void reset();

    /**
     * SparseVboStorage calls this after a size change, passing its size and halfSize.
     */
    void markDirty(int cellWidth, int cellHeight);

    void addCell(Point p, Tileset config, int art, int variant);

    boolean hasCell(Point p);

    void updateCell(Point p, Tileset cell, int art, int variant);

    boolean isEmpty();

    void flush();
}
