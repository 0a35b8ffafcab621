/*
 * Builds one batch of textured quads covering a whole tile layer, with twelve floats per cell in
 * both a vertex buffer and a texture-coordinate buffer. Both buffers stay in memory, and the
 * batch's coordinate buffer id stays in vboId. That lets edited cells be rewritten and uploaded
 * again, lets dispose build a new batch from the same data, and lets drawOverlay add a batch that
 * shares the GPU buffer. Every batch lands in vboList, which DenseStorageLayer draws and
 * finishRender empties.
 */
package com.bratatix.innergarden.layers;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.CellEntry;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.tilemap.SpriteGeometry;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/*package*/ final class DenseVboStorage extends SizedBase {
    ArrayList vboList = new ArrayList();
    private TileGridSource source;
    private FloatBuffer vertexBuffer, dataBuffer;
        private int vboId;

    public DenseVboStorage(TileGridSource grid, int strideWidth, int strideHeight) {
        super(strideWidth, strideHeight);
        source = grid;
    }

    @Override
    public final void render(GL11 gl) {
        if (LogFacade.isLoggable(7, 2)) {
            LogFacade.log(7, 2, "rebuilding VBOs ...");
        }
        String file;
        // The tileset of tile 0 stands for the whole layer; when it is null nothing is built.
        Tileset cell = source.getCell(0);
        if (cell != null) {
            file = cell.getTextureName();
            TextureManager cache = Game.getInstance().fileHandler;
            TextureIndex texture = cache.acquire(new FileTextureLoader(cache, file));
            int strideWidth;
            long startTime = System.currentTimeMillis();
            strideWidth = source.getWidth();
            int strideHeight = source.getHeight();
            // Each cell holds 6 vertices of 2 floats at 4 bytes each, so a 10 by 8 grid needs 80 *
            // 48 = 3840 bytes, or 960 floats.
            vertexBuffer = ByteBuffer.allocateDirect(strideWidth * strideHeight
                * 6 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            dataBuffer = ByteBuffer.allocateDirect(strideWidth * strideHeight
                * 6 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ArtsetCache spriteCache = ArtRegistry.getInstance().tileArtsets;
            // Cells are visited row by row, so i equals row * width + col and each cell's data
            // starts at float i * 12; render(gl, pending) relies on the same layout.
            for (int row = 0, i = 0; row < strideHeight; row++) {
                for (int col = 0; col < strideWidth; col++, i++) {
                    int art = source.columnAt(col, row);
                    // A quad goes in for every cell, empty or not, so later edits only have to
                    // touch texture coordinates.
                    SpriteGeometry.putQuadAt(vertexBuffer, i * 12, col, row, size, halfSize);
                    // Tile 0 is an empty cell and is left with zero texture coordinates.
                    if (art == 0) {
                        for (int j = i * 12, k = j + 12; j < k; j++) {
                            dataBuffer.put(j, 0.0f);
                        }
                        continue;
                    }
                    int variant = source.rowAt(col, row);
                    // A stored variant of 0 is drawn as variant 1.
                    if (variant == 0) {
                        variant = 1;
                    }
                    SpriteGeometry.putCoordsAt(dataBuffer, i * 12, cell,
                            spriteCache.localIndex(art), variant);
                }
            }
            ((Buffer) dataBuffer).rewind();

            TextureTriangleBatch mesh = new TextureTriangleBatch(gl, vertexBuffer, dataBuffer, texture);
            mesh.setLabel("DenseStorage for " + source.getName());
            vboList.add(mesh); // keep renderable for later reuse
            // Saved so partial updates and drawOverlay can target this batch's coordinate buffer.
            vboId = mesh.getUvBufferId();
            long endTime = System.currentTimeMillis();
            if (LogFacade.isLoggable(7, 3)) {
                LogFacade.log(7, 3, "Dense VBOs loaded in " + (endTime - startTime) + " ms");
            }
        }
    }

    @Override
    public final void collect(List renderable) {
        renderable.add(new DenseStorageLayer(this));
    }

    @Override
    public final void finishRender(GL11 gl) {
        // Without a GL context the meshes are not released, but the list is cleared either way, so
        // they are not drawn again.
        if (gl != null) {
            for (int k = vboList.size(), i = 0; i < k; i++) {
                RenderNode mesh = (RenderNode)vboList.get(i);
                mesh.release(gl);
            }
        }
        vboList.clear();
    }

    @Override
    public final void dispose(GL11 gl) {
        // Needs an earlier render(gl) with a non-null tileset, because it builds a fresh batch
        // from vertexBuffer and dataBuffer as last filled and then points vboId at that batch.
        String file = source.getCell(0).getTextureName();
        TextureManager cache = Game.getInstance().fileHandler;
        TextureIndex texture = cache.acquire(new FileTextureLoader(cache, file));
        TextureTriangleBatch mesh = new TextureTriangleBatch(gl, vertexBuffer, dataBuffer, texture);
        mesh.setLabel("DenseStorage for " + source.getName() + " (refreshed)");
        vboList.add(mesh); // keep renderable for later reuse
        vboId = mesh.getUvBufferId();
    }

    // update vbo with given pending cells
    @Override
    public final void render(GL11 gl, List pending) {
        ArtsetCache spriteCache = ArtRegistry.getInstance().tileArtsets;
        Tileset cell = source.getCell(0);
        for (int k = pending.size(), i = 0; i < k; i++) {
            CellEntry cellEntry = (CellEntry)pending.get(i);
            Point cellPos = cellEntry.point;
            int spriteIndex = spriteCache.localIndex(cellEntry.tile);
            int var = cellEntry.variant;
            // Same row-major layout as render(gl): with width 10, cell (3, 2) starts at (2 * 10 +
            // 3) * 12 = 276.
            int pos = (cellPos.y * source.getWidth() + cellPos.x) * 12; // vbo offset to cell sprite
            // Index 0 clears the cell by moving the position to pos and making twelve relative
            // puts.
            if (spriteIndex != 0) {
                SpriteGeometry.putCoordsAt(dataBuffer, pos, cell,
                        spriteIndex, var);
            } else {
                ((Buffer) dataBuffer).position(pos);
                for (int j = 0; j < 12; j++) {
                    dataBuffer.put(0.0f);
                }
            }
        }
        ((Buffer) dataBuffer).rewind();
        // update vbo
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vboId);
        // Uploads all capacity * 4 bytes from offset 0; the rewind above makes the upload start at
        // float 0.
        gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, dataBuffer.capacity() * 4, dataBuffer);
    }

    @Override
    public final void drawOverlay(GL11 gl) {
        // With no buffer yet, vertices are built on the heap in the same per-cell layout;
        // coordinates are not rebuilt because the new batch reuses the GPU buffer named by vboId.
        if (vertexBuffer == null) {
            int strideWidth = source.getWidth();
            int strideHeight = source.getHeight();
            float[] vertices = new float[strideWidth * strideHeight * 6 * 2];
            for (int row = 0, i = 0; row < strideHeight; row++) {
                for (int col = 0; col < strideWidth; col++, i++) {
                    SpriteGeometry.fillQuad(vertices, i * 12, col, row, size, halfSize);
                }
            }
            vertexBuffer = FloatBuffer.wrap(vertices);
        }
        ImgSource img = source.getCell(0).getSampleVariant();
        TextureManager texCache = Game.getInstance().fileHandler;
        TextureIndex texture = texCache.findByName(img.getFile());
        TextureTriangleBatch mesh = new TextureTriangleBatch(gl, vertexBuffer, vboId, texture);
        mesh.setLabel("DenseStorage for " + source.getName() + " (cloned)");
        vboList.add(mesh); // keep renderable for later reuse
    }
}
