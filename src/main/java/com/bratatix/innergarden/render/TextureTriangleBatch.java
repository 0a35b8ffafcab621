/*
 * Owns GPU buffers for a textured triangle list and draws them with a texture looked up on every
 * draw. The first constructor uploads positions and UVs, two floats per vertex, into two new
 * static buffers. The second creates only the position buffer and reuses a UV buffer id passed in.
 * draw binds both buffers and the texture, the update methods replace buffer contents in place,
 * and release deletes only the buffers this batch created.
 */
package com.bratatix.innergarden.render;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class TextureTriangleBatch extends NamedResource {
    private int dataType = GL11.GL_FLOAT;

    private TextureIndex descriptor;

    /**
     * These ownership flags decide which ids release passes to glDeleteBuffers, so a UV id handed
     * to the second constructor is never deleted here.
     */
    private boolean ownsVertexBuffer;
    private boolean ownsUvBuffer;
    private int vertexBufferId = 0;
    private int uvBufferId = 0;
    private int vertexCount;

    public TextureTriangleBatch(GL11 gl, Buffer vtxData, Buffer uvData, TextureIndex texture) {
        this.ownsVertexBuffer = true;
        this.ownsUvBuffer = true;

        checkDescriptor(texture);
        descriptor = texture;

        // A size mismatch is only logged: construction continues, and the vertex count comes from
        // the position data alone.
        if (vtxData.limit() != uvData.limit() && LogFacade.isLoggable(6, 1)) {
            LogFacade.log(6, 1, "TextureMngd2dTriangleBatch: vtx and uv data sizes don't match");
        }
        // Two floats per vertex make the count half the element limit, e.g. 12 floats give 6
        // vertices.
        int elemCount = vtxData.limit() >> 1;
        vertexCount = elemCount;

        String name = toString();
        GlUtil.checkError(gl, name);
        int[] bufferIds = new int[2];
        gl.glGenBuffers(2, bufferIds, 0);
        GlUtil.checkError(gl, name);
        vertexBufferId = bufferIds[0];
        this.uvBufferId = bufferIds[1];

        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertexBufferId);
        GlUtil.checkError(gl, name);
        // The byte size is four per element, matching four-byte floats, and glBufferData copies
        // the data into the GL buffer.
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * vtxData.limit(), vtxData, GL11.GL_STATIC_DRAW);
        GlUtil.checkError(gl, name);

        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, uvBufferId);
        GlUtil.checkError(gl, name);

        gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * uvData.limit(), uvData, GL11.GL_STATIC_DRAW);
        GlUtil.checkError(gl, name);
        // Unbinding leaves no buffer on the array target, so later client-side vertex pointers
        // aren't read as offsets into this buffer.
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
    }

    /** Uses an existing UV buffer, which this batch does not delete on release. */
    public TextureTriangleBatch(GL11 gl, FloatBuffer vertexBuffer, int uvBufferId, TextureIndex descriptor) {
        ownsVertexBuffer = true;
        ownsUvBuffer = false;

        checkDescriptor(descriptor);
        this.descriptor = descriptor;

        int elementCount = vertexBuffer.limit() >> 1;
        vertexCount = elementCount;

        int[] bufferId = new int[1];
        gl.glGenBuffers(1, bufferId, 0);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId[0]);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * vertexBuffer.limit(), vertexBuffer, GL11.GL_STATIC_DRAW);
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

        vertexBufferId = bufferId[0];
        this.uvBufferId = uvBufferId;
    }

    @Override
    public final void draw(GL11 gl) {
        TextureHandle texture = Game.getInstance().fileHandler.getTexture(descriptor);
        // A missing handle or a zero GL name skips the whole draw for this call.
        if (texture != null && texture.glName != 0) {
            boolean shouldLog = LogFacade.isLoggable(6, 0);

            // These validity checks only log; drawing still goes ahead with the same ids.
            if (!gl.glIsTexture(texture.glName) && shouldLog) {
                LogFacade.log(6, 0, toString() + ": " + texture.glName + " is not a texture!");
            }

            if (!gl.glIsBuffer(vertexBufferId) && shouldLog) {
                LogFacade.log(6, 0, toString() + ": bad (stale?) vertex buffer!");
            }
            if (!gl.glIsBuffer(uvBufferId) && shouldLog) {
                LogFacade.log(6, 0, toString() + ": bad (stale?) UV buffer!");
            }

            gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertexBufferId);
            // Offset 0 is relative to the bound buffer, so positions are read from vertexBufferId
            // rather than client memory, and the UV pointer below reads from uvBufferId the same
            // way.
            gl.glVertexPointer(2, dataType, 0, 0);

            gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, uvBufferId);
            gl.glTexCoordPointer(2, 5126, 0, 0);

            gl.glBindTexture(3553, texture.glName);
            // Draws vertexCount vertices starting at index 0, using the count fixed at
            // construction.
            gl.glDrawArrays(4, 0, vertexCount);
            GlUtil.checkError(gl, toString());
            gl.glBindTexture(3553, 0);

            gl.glDisableClientState(32888);
        }
    }

    @Override
    public final void release(GL11 gl) {
        // Ids are packed from the front so the count passed to glDeleteBuffers matches the filled
        // slots, e.g. owning only the vertex buffer deletes one id.
        int[] bufIds = new int[2];
        int i = 0;
        if (ownsVertexBuffer) {
            bufIds[0] = vertexBufferId;
            i = 1;
        }
        if (ownsUvBuffer) {
            bufIds[i] = uvBufferId;
            i++;
        }

        if (i > 0) {
            gl.glDeleteBuffers(i, bufIds, 0);
        }
    }

    /**
     * The returned id fits the uvBufferId argument of the constructor that reuses an existing UV
     * buffer.
     */
    public final int getUvBufferId() {
        return uvBufferId;
    }

    public final int getVertexCount() {
        return vertexCount;
    }

    /**
     * Replaces the whole vertex buffer, but vertexCount keeps its constructor value, so draw still
     * uses the original count; the buffer is left bound.
     */
    public final void updateVertices(GL11 gl, FloatBuffer data) {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertexBufferId);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * data.limit(), data, GL11.GL_STATIC_DRAW);
    }

    /**
     * Rewrites the UV buffer even when it was passed in rather than created here, so every batch
     * using that id draws with the new UVs; the buffer is left bound.
     */
    public final void updateUvs(GL11 gl, FloatBuffer data) {
        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, uvBufferId);
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, 4 * data.limit(), data, GL11.GL_STATIC_DRAW);
    }

    /**
     * A null descriptor is only logged with a stack trace: nothing is thrown and the null is still
     * stored.
     */
    private void checkDescriptor(TextureIndex textureDescriptor) {
        if (textureDescriptor == null) {
            LogFacade.log(6, 0, "NULL TextureDescriptor in \"" + toString() + "\", callstack:");
            GraphicsUtils.logStackTrace(6);
        }
    }
}
