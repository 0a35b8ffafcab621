/*
 * Keeps a pair of growable direct float buffers holding one 12-float quad per occupied grid cell,
 * plus a map from each cell Point to its quad index. It hands the buffers to a BufferVboFactory to
 * build or update VBOs. addCell with a nonzero variant writes or overwrites a cell's quad; with
 * variant 0 it removes the cell by moving the last quad into its slot and may shrink the buffers.
 * updateCell appends a quad and grows capacity by 1.6 when the buffers are full, and reset empties
 * the buffers and the map and creates a new factory.
 */
package com.bratatix.innergarden.layers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.tilemap.SpriteGeometry;
import com.bratatix.innergarden.tilemap.Tileset;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

final class VertexBatch implements StorageStrategy {

	/**
	 * Sprite width and height, passed to SpriteGeometry for each quad.
	 */
	private int stride;
	private int offset;

	FloatBufferPair buffers;

	/**
	 * Maps each occupied cell to its quad index; quad i uses floats i*12 to i*12+11 in both
	 * buffers.
	 */
	private HashMap indexMap;

	/**
	 * Replaced on every reset, so VBO calls go through a factory created after the last reset.
	 */
	private VboFactory strategy;

	private VboFactory createStrategy() {
		return new BufferVboFactory(this);
	}

	private  VertexBatch() {
		buffers = new FloatBufferPair();
		indexMap = new HashMap();
	}

	VertexBatch(int spriteWidth, int spriteHeight) {
		this();
		markDirty(spriteWidth, spriteHeight);
		// Initial capacity is 16 quads, which is 192 floats per buffer.
		buffers.vertices = allocateBuffer(16);
		buffers.colors = allocateBuffer(16);
		// Sets both limits to 0, so the buffers start empty but keep their capacity.
		reset();
		strategy = createStrategy();
	}

	@Override
	public final void markDirty(int spriteWidth, int spriteHeight) {
		stride = spriteWidth;
		offset = spriteHeight;
	}

	@Override
	public final void reset() {
		buffers.vertices.limit(0);
		buffers.colors.limit(0);
		indexMap.clear();

		strategy = createStrategy();
	}

	@Override
	public final boolean isEmpty() {
		return indexMap.isEmpty();
	}

	@Override
	public final boolean hasCell(Point cell) {
		Integer index = (Integer)indexMap.get(cell);
		return index != null;
	}

	@Override
	public final void addCell(Point cell, Tileset texture, int variant, int frame) {
		// Variant 0 means removal; any other variant adds or rewrites the cell.
		if(variant != 0) {
			Integer index = (Integer)indexMap.get(cell);
			if(index == null) {
				// A cell not seen before is appended.
				updateCell(cell, texture, variant, frame);
			} else {
				int i = index.intValue();

				// An existing cell is overwritten in place at its quad's float offset; index 3
				// starts at float 36.
				SpriteGeometry.putQuadAt(buffers.vertices, i * 12, cell.x, cell.y, stride, offset);
				SpriteGeometry.putCoordsAt(buffers.colors, i * 12, texture, variant, frame);

				VboFactory _unused = strategy;
			}
		} else {
			Integer cellIndex = (Integer)indexMap.get(cell);
			if(cellIndex != null) {
				FloatBuffer vertexBuffer = buffers.vertices;
				FloatBuffer colorBuffer = buffers.colors;
				int vertexLimit = vertexBuffer.limit();
				// Float offset of the last quad: a limit of 60 gives 48, which is the fifth quad.
				int lastVertex = vertexLimit - 12;

				int targetIndex = cellIndex.intValue();
				int targetOffset = targetIndex * 12;

				VboFactory _unused = strategy;
				_unused = strategy;
				cellIndex.intValue();

				// Move the last quad into the freed slot and clear its old place
				int limit = 12;
				// Copies the last quad over the removed one and zeroes the source; when the
				// removed quad is itself the last, it copies onto itself and is then zeroed.
				for(int j = 0; j < limit; ++j) {
					vertexBuffer.put(targetOffset, vertexBuffer.get(lastVertex));
					colorBuffer.put(targetOffset, colorBuffer.get(lastVertex));
					vertexBuffer.put(lastVertex, 0.0F);
					colorBuffer.put(lastVertex, 0.0F);
					targetOffset++;
					lastVertex++;
				}

				// Lowering both limits by 12 floats drops one quad from the used range.
				vertexBuffer.limit(vertexBuffer.limit() - 12);
				colorBuffer.limit(colorBuffer.limit() - 12);

				int capacity = buffers.vertices.capacity();
				limit = buffers.vertices.limit();
				float loadFactor = (float)limit / (float)capacity;
				// Shrinks once usage is at or below half of capacity, for example 48 of 96 floats.
				if(loadFactor <= 0.5F) {
					int oldCount = buffers.vertices.capacity() / 12;
					// New quad capacity is the old count divided by 1.6, with a floor of 4, so 8
					// quads become 5.
					limit = (int)((float)(oldCount * 1) / 1.6F);
					if(limit < 4) {
						limit = 4;
					}

					// Resizes only if the result is smaller, so a 4-quad buffer stays as it is.
					if(oldCount > limit) {
						resize(limit);
						if(LogFacade.isLoggable(7, 2)) {
							LogFacade.log(7, 2, "shrinking buffers from " + oldCount + " to " + limit);
						}
					}

					// Reloads the locals because resize replaced the buffer objects.
					vertexBuffer = buffers.vertices;
					colorBuffer = buffers.colors;
				}

				// Removed before the scan, so the freed cell's own entry cannot be matched when it
				// was the last quad.
				indexMap.remove(cell);

				// Point the moved quad's cell at its new index
				Iterator iterator = indexMap.entrySet().iterator();
				// Finds the cell whose index was the last quad (old limit / 12 - 1, which is 4 for
				// a limit of 60), gives it the freed index, and stops at the first match.
				while(iterator.hasNext()) {
					java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
					if(((Integer)entry.getValue()).equals(vertexLimit / 12 - 1)) {
						entry.setValue(cellIndex);
						break;
					}
				}
			}
		}
	}

	@Override
	public final void updateCell(Point cell, Tileset texture, int variant, int frame) {
		FloatBuffer vertexBuffer = buffers.vertices;
		FloatBuffer colorBuffer = buffers.colors;
		int vertexLimit = vertexBuffer.limit();

		// The buffers are full when the limit reaches capacity; growth multiplies the quad count
		// by 1.6, so 16 quads become 25.
		if(vertexBuffer.limit() == vertexBuffer.capacity()) {
			int quads = buffers.vertices.capacity() / 12;
			float growthFactor = 1.6F;
			int newSize = (int)((float)quads * growthFactor);

			if(LogFacade.isLoggable(7, 2)) {
				LogFacade.log(7, 2, "growing buffers from " + quads + " to " + newSize);
			}
			resize(newSize);

			vertexBuffer = buffers.vertices;
			colorBuffer = buffers.colors;
		}

		// Positions both buffers at the old limit and extends the limit by one quad, so the new
		// quad lands after the existing ones.
		vertexBuffer.position(vertexLimit);
		vertexBuffer.limit(vertexLimit + 12);
		colorBuffer.position(vertexLimit);
		colorBuffer.limit(vertexLimit + 12);

		SpriteGeometry.putQuad(vertexBuffer, cell.x, cell.y, stride, offset);
		SpriteGeometry.putCoords(colorBuffer, texture, variant, frame);

		// The new cell's index is the old quad count; a limit of 60 gives index 5.
		indexMap.put(cell, vertexLimit / 12);

		VboFactory _unused = strategy;
	}

	@Override
	public final TextureTriangleBatch createStorageFromTexture(GL11 gl, TextureIndex texture) {
		// All three storage methods delegate to the current factory.
		return strategy.createVbo(gl, texture);
	}

	@Override
	public final TextureTriangleBatch createStorage(GL11 gl, int i, TextureIndex idx) {
		return strategy.createVbo(gl, i, idx);
	}

	@Override
	public final TextureTriangleBatch recreateStorage(GL11 gl, TextureTriangleBatch textureTriangles, TextureIndex texturePackage) {
		return strategy.updateVbo(gl, textureTriangles, texturePackage);
	}

	@Override
	public final void flush() {
		// Rebuilds vertices only when the vertex buffer is null, writing each mapped quad into a
		// heap array at its index's offset.
		if(buffers.vertices == null) {
			FloatBufferPair floatBufferPair = buffers;
			float[] vertices = new float[indexMap.size() * 12];

			for(Iterator iter = indexMap.entrySet().iterator(); iter.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry)iter.next();
				Point p = (Point)entry.getKey();
				int index = ((Integer)entry.getValue()).intValue();

				SpriteGeometry.fillQuad(vertices, index * 12, p.x, p.y, stride, offset);
			}

			// FloatBuffer.wrap returns a heap buffer backed by the array rather than a direct
			// buffer.
			floatBufferPair.vertices = FloatBuffer.wrap(vertices);
		}
	}

	private void resize(int newSize) {
		FloatBuffer newVertices = allocateBuffer(newSize);
		FloatBuffer newColors = allocateBuffer(newSize);

		// Rewind moves the position to 0 and keeps the limit, so put copies exactly the used
		// floats; the new limit is then set to match.
		buffers.vertices.rewind();
		newVertices.put(buffers.vertices);
		newVertices.limit(buffers.vertices.limit());

		buffers.colors.rewind();
		newColors.put(buffers.colors);
		newColors.limit(buffers.colors.limit());

		buffers.vertices = newVertices;
		buffers.colors = newColors;
	}

	private static FloatBuffer allocateBuffer(int size) {
		// Allocates newSize quads of 12 floats at 4 bytes each, so 16 quads take 768 bytes.
		ByteBuffer buf = ByteBuffer.allocateDirect(size * 12 * 4);
		// Native byte order is required for direct buffers handed to OpenGL.
		buf.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuf = buf.asFloatBuffer();
		return floatBuf;
	}
}
