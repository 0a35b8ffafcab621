package com.bratatix.innergarden.anim;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.render.TextureTriangleBatch;

import javax.microedition.khronos.opengles.GL11;

public final class SpriteAtlasBuilder {
        public SpriteAtlasBuilder() {
            this.track = new KeyframeTrack();
        }

        private KeyframeTrack track;
        /**
         * Five slots, matching KeyframeTrack, so upload writes indices 0 to 4.
         */
        private TextureRegion[] textures = new TextureRegion[5];
        private RectF[] bounds = new RectF[5];
        private float[] durations = new float[5];

        /**
         * Sets one frame's parameters; they take effect on the next `upload`.
         * @param keyframe frame index
         * @param filePath See TextureRegion.ofRect
         * @param src See TextureRegion.ofRect
         */
        public final void setFrame(int keyframe, String filePath, Rect src) {
            textures[keyframe] = TextureRegion.ofRect(filePath, src);
            // Keeps the size of src but moves it to the origin: src (32,64,96,128) becomes
            // (0,0,64,64).
            bounds[keyframe] = new RectF(src);
            bounds[keyframe].offsetTo(0, 0);
            // Every frame gets the same fixed duration of 0.1.
            durations[keyframe] = 0.1F;
        }

        /**
         * Builds a textured quad for every frame and stores it in the track.
         * @param gl reference to OpenGL ES renderer.
         */
        public final void upload(GL11 gl) {
            // All five slots must have been given a frame first, because texture is dereferenced
            // for each one.
            for (int i = 0; i < textures.length; i++) {
                TextureRegion texture = textures[i];
                TextureTriangleBatch frame = GlUtil.createTexturedQuad(
                    gl, bounds[i], texture.getTexture(), texture.getUvRect()
                );
                // Writes into the same track returned by getTrack(), so a player already holding
                // it sees the new frames.
                track.setFrame(i, frame, durations[i]);
            }
        }

        /**
         * Returns the full animation track that has been built.
         * @see com.bratatix.innergarden.anim.SpriteAtlasBuilder#upload
         */
        public final KeyframeTrack getTrack() {
            // Until upload runs, this track holds null frames and zero durations.
            return track;
        }
}
