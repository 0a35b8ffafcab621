/*
 * Draws one sprite image as a textured quad at a translated position. The quad is created lazily
 * on the first draw after its texture appears in the texture manager, and release frees both the
 * quad and the texture reference.
 */
package com.bratatix.innergarden.layers;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.PopMatrix;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TransformGroup;
import com.bratatix.innergarden.render.TranslateTransform;
import com.bratatix.innergarden.tilemap.ImgSource;
import android.graphics.Point;

import javax.microedition.khronos.opengles.GL11;

/*package*/ final class TexturedSprite implements RenderNode {
	private ImgSource sprite;
	private boolean flipped;
	private RectF bounds;
	private Point offset; // translate, must be set before rendering
        /**
         * Holds the quad built in draw; it stays null until textureName resolves.
         */
        private RenderNode texture;
        private String textureName;

    @Override
    public final void draw(GL11 gl) {
        // Until the texture is loaded, each draw looks it up again and runs only the translate
        // group and the PopMatrix node.
        if (texture == null) {
                // create the quad once its texture is available
            TextureManager textureCache = Game.getInstance().fileHandler;
            TextureIndex texture = textureCache.findByName(textureName);
            if (texture != null) {
                RectF uvRect = sprite.getTextureRect(flipped);
                this.texture =
                        GlUtil.createTexturedQuad(gl, bounds, texture, uvRect);
            }
        }
        // A new translate group is made on every draw, and offset must be non-null here.
        TransformGroup trans = new TransformGroup();
        trans.setTranslate(new TranslateTransform(offset.x, offset.y, 0.0f));
        trans.draw(gl);
        if (texture != null) {
            texture.draw(gl);
        }
        (new PopMatrix()).draw(gl);
    }

    @Override
    public final void release(GL11 gl) {
        if (texture != null) {
            texture.release(gl);
        }
        // release the texture reference
        if (textureName != null) {
            TextureManager textureCache = Game.getInstance().fileHandler;
            // Only a texture the manager can still find by name is handed back to it.
            TextureIndex texture = textureCache.findByName(textureName);
            if (texture != null) {
                textureCache.release(texture);
            }
        }
    }
}
