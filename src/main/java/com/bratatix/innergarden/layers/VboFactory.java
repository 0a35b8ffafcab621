/*
 * Builds or refreshes TextureTriangleBatch objects for a GL11 context; BufferVboFactory fills them
 * from a VertexBatch.
 */
package com.bratatix.innergarden.layers;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureTriangleBatch;

interface VboFactory {
   /**
    * Callers should use the returned batch, which may replace the one passed in.
    */
   TextureTriangleBatch updateVbo(GL11 gl, TextureTriangleBatch batch, TextureIndex textureIndex);

   TextureTriangleBatch createVbo(GL11 gl, TextureIndex textureIndex);

   TextureTriangleBatch createVbo(GL11 gl, int count, TextureIndex textureIndex);
}
