/*
 * Shared base for sprite layer renderers. load walks every sprite instance in the layer source,
 * picks its variant image, makes sure its texture is requested, and hands the instance to the
 * subclass's renderSprite. createRenderCmd is a helper that turns one instance into a textured
 * quad wrapped in a GlContextGuard. Subclasses supply isEmpty, which load checks first so that it
 * only builds into an empty view.
 */
package com.bratatix.innergarden.layers;

import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.GlContextGuard;
import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureTriangleBatch;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.Spriteset;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

abstract class SpriteRenderer implements SpriteLayerRenderer {
    /**
     * Scratch rectangle reused by every createRenderCmd call; its contents hold only until the
     * next call.
     */
    private static RectF scratchRect = new RectF();
    protected SpriteLayerApi listener; // layer element client
    protected TextureManager textureCache;
    protected List pendingCmds = new LinkedList();
    protected LayerSource spriteData; // sprite element source

    public SpriteRenderer(LayerSource spriteData) {
        this.spriteData = spriteData;
        // Taken from the game's file handler once, at construction.
        textureCache = Game.getInstance().fileHandler;
    }

    @Override
    public final void setApi(SpriteLayerApi l) {
        listener = l;
    }

    @Override
    public final SpriteLayerApi getApi() {
        return listener;
    }

    // rebuild list of renderables from sprite data
    @Override
    public final void load(GL11 gl) {
        SpriteInstance sprite;
        ImgSource img;
        int spriteIndex;
        String file;
        TextureIndex texture;

        // A non-empty view is left as it is and only logged, so callers must clear it before
        // loading again.
        if (!isEmpty()) {
            if (LogFacade.isLoggable(7, 0)) {
                LogFacade.log(7, 0, "buildRenderCmds() called on non-empty sprite view!");
            }
            return;
        }
        long startTime = System.currentTimeMillis();
        final ArtsetCache spriteArtsets = ArtRegistry.getInstance().spriteArtsets;
        for (Iterator i = spriteData.elementIterator(); i.hasNext();) {
            // Each map value is a SpriteInstance, and its global sprite index is turned into the
            // artset's local index to choose the variant image.
            sprite = (SpriteInstance)((Map.Entry)i.next()).getValue();
            // look up the variant image of each sprite
            spriteIndex = spriteArtsets.localIndex(sprite.spriteIndex);
            img = spriteData.getElement(sprite.spriteIndex).
                getVariantImage(spriteIndex, sprite.variantIndex);
            // A sprite with no such variant is drawn with the missing-texture image instead of
            // being skipped.
            if (img == null) {
                spriteData.getElement(sprite.spriteIndex);
                img = Spriteset.getMissingTexture();
            }
            file = img.getFile();
            texture = textureCache.findByName(file);
            // An absent texture is requested here with GL_LINEAR filtering; the returned index is
            // not kept, since renderSprite receives only the image.
            if (texture == null) {
                textureCache.acquire(new FileTextureLoader(textureCache, file, GL11.GL_LINEAR, GL11.GL_LINEAR));
            }
            // generate graphics command for sprite
            renderSprite(gl, sprite, img);
        }
        long endTime = System.currentTimeMillis();
        if (LogFacade.isLoggable(7, 3)) {
            LogFacade.log(7, 3, "Sprite RenderCmds built in " + (endTime - startTime) + " ms");
        }
    }

    /** Creates TriangleBatch for given instance. */
    protected static RenderNode createRenderCmd(GL11 gl, SpriteInstance sprite,
            ImgSource img, TextureManager cache) {
        String file = img.getFile();
        // Reuses a texture that is already loaded, else acquires it with GL_LINEAR filtering.
        TextureIndex texture = cache.findByName(file);
        if (texture == null) {
            texture = cache.acquire(new FileTextureLoader(cache, file, GL11.GL_LINEAR, GL11.GL_LINEAR));
        }
        // Quad bounds are the image rectangle for the mirror state, moved by the sprite's x and y;
        // a rect from 0,0 to 32,48 for a sprite at (100, 200) becomes 100,200 to 132,248.
        scratchRect.set(img.getRect(sprite.mirrored));
        scratchRect.offset(sprite.x, sprite.y);
        RectF uvRect = img.getTextureRect(sprite.mirrored);
        TextureTriangleBatch mesh = GlUtil.createTexturedQuad(gl, scratchRect, texture,
                uvRect);
        mesh.setLabel("sprite " + sprite.spriteIndex + ", var " + sprite.variantIndex);
        RenderNode wrapper = new GlContextGuard(mesh, gl);
        return wrapper;
    }

    protected abstract void renderSprite(GL11 gl, SpriteInstance sprite,
            ImgSource img);
    protected abstract boolean isEmpty();
}
