/*
 * Turns the vertex and color FloatBuffers held by a VertexBatch into TextureTriangleBatch objects
 * for GL11. updateVbo either refills an existing batch or replaces it, depending on whether the
 * vertex count still matches, and every path rewinds the shared buffers before handing them on.
 */
package com.bratatix.innergarden.layers;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.util.logging.LogFacade;

final class BufferVboFactory implements VboFactory {
   final VertexBatch batch;

   BufferVboFactory(VertexBatch batch) {
      this.batch = batch;
   }

   // Access overload; the byte argument is ignored.
   BufferVboFactory(VertexBatch batch, byte tag) {
      this(batch);
   }

   @Override
   public final TextureTriangleBatch createVbo(GL11 gl, TextureIndex textureIndex) {
      FloatBuffer vertices = this.batch.buffers.vertices;
      FloatBuffer colors = this.batch.buffers.colors;
      // Rewinding puts each position back at 0, so the batch reads from the first float wherever
      // an earlier write left the position.
      vertices.rewind();
      colors.rewind();
      if (LogFacade.isLoggable(7, 4)) {
         LogFacade.log(7, 4, "VBO data re-create");
      }

      return new TextureTriangleBatch(gl, vertices, colors, textureIndex);
   }

   @Override
   public final TextureTriangleBatch createVbo(GL11 gl, int count, TextureIndex textureIndex) {
      if (LogFacade.isLoggable(7, 4)) {
         LogFacade.log(7, 4, "VBO data re-create");
      }

      this.batch.buffers.vertices.rewind();
      return new TextureTriangleBatch(gl, this.batch.buffers.vertices, count, textureIndex);
   }

   @Override
   public final TextureTriangleBatch updateVbo(GL11 gl, TextureTriangleBatch textureTriangleBatch, TextureIndex textureIndex) {
      TextureTriangleBatch batch;
      // A changed vertex count needs a new VBO; otherwise the existing one is refilled.
      if(textureTriangleBatch.getVertexCount() != this.batch.buffers.vertices.limit() / 2) {
         // The old batch is released before its replacement is built, so callers must keep the
         // returned batch, not the one they passed in.
         textureTriangleBatch.release(gl);
         batch = this.createVbo(gl, textureIndex);
      } else {
         FloatBuffer vertices = this.batch.buffers.vertices;
         FloatBuffer colors = this.batch.buffers.colors;
         vertices.rewind();
         colors.rewind();
         if(LogFacade.isLoggable(7, 4)) {
            LogFacade.log(7, 4, "VBO data update");
         }

         textureTriangleBatch.updateVertices(gl, vertices);
         textureTriangleBatch.updateUvs(gl, colors);
         batch = textureTriangleBatch;
      }

      return batch;
   }
}
