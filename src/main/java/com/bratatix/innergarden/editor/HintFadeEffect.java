/*
 * Shows a short hint on the menu layer: a sprite thumbnail drawn over a translucent dark circle,
 * with a brightness that rises and falls. The constructor registers the effect as a menu layer,
 * and onFloat advances the shared fadeTime. On the first frame, draw builds its GL objects; on
 * each frame it draws them tinted by the fade. Once fadeTime passes half a second, draw removes
 * the effect from the menu.
 */
package com.bratatix.innergarden.editor;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.ColoredQuad;
import com.bratatix.innergarden.render.GlUtil;
import com.bratatix.innergarden.render.Group;
import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.Scale;
import com.bratatix.innergarden.render.TranslateTransform;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.util.GraphicsUtils;

import javax.microedition.khronos.opengles.GL11;

/**
 * Briefly fades a sprite thumbnail over a dark circle in and out on the menu layer.
 */
final class HintFadeEffect implements FloatListener, RenderNode {
	/**
	 * Despite their names, x and y are only used to pick the sprite set and the image within it,
	 * not a screen position.
	 */
	private int x;
	private int y;
	private SpriteLayer bitmapSource;
	/**
	 * Seconds since creation, summed by onFloat and read by draw for both the brightness and the
	 * end test.
	 */
	private float fadeTime = 0f;
	
	private RenderNode quad;
	private RenderNode group;
	
	public HintFadeEffect(SpriteLayer bitmapSource, int x, int y) {
		super();
		this.bitmapSource = bitmapSource;
		this.x = x;
		this.y = y;
		Game.getInstance().menu.addLayer(this);
	}

	@Override
	public boolean onFloat(float delta) {
		fadeTime += delta;
		
		// Returns false once more than 0.5 s have built up; deltas of 0.2, 0.2 and 0.2 give true,
		// true, false.
		return !(fadeTime > 0.5f); // done after half a second
	}

	@Override
	public void draw(GL11 gl) {
		// The GL objects need the gl handle, so they are built on the first draw rather than in
		// the constructor; quad and group are always set together.
		if (quad == null) {
			// A sixth of the screen width but at least 100 px: width 480 gives 100, width 1200
			// gives 200.
			int thumbnailSize = Math.max(Game.getInstance().width / 6, 100);
			
			// create the quad
			int variant = ArtRegistry.getInstance().spriteArtsets.localIndex(x);
			ImgSource tile = bitmapSource.getSpriteSet(x).getVariantImage(variant, y);
			// fit the sprite thumbnail into a square of thumbnailSize at (10, 10)
			Rect topRect = GraphicsUtils.fitCentered(tile.getRect(false), new Rect(10, 10, thumbnailSize
					+ 10, thumbnailSize + 10), Float.MAX_VALUE);
			// allow for 10px border
			quad = GlUtil.createTexturedQuad(gl, new RectF(topRect), Game.getInstance().fileHandler
					.findByName(tile.getFile()), tile.getTextureRect(false));
			
			Group group2 = new Group();
			// Scales the circle by half the thumbnail size and centres it on the thumbnail square,
			// which is offset by 10 px; size 100 gives scale 50 and centre (60, 60).
			group2.setScale(new Scale(thumbnailSize/2, thumbnailSize/2, 1));
			group2.setTranslate(new TranslateTransform(thumbnailSize/2 + 10, thumbnailSize/2 + 10, 0));
			group2.getChildren().add(new ColoredQuad(gl, GL11.GL_TRIANGLE_FAN, GraphicsUtils.createCircleBuffer(36),
					new float[] {0.f, 0.f, 0.f, 0.4f}));
			group = group2;
		}
		
		// fade in and out again over half a second
		float brightness = (float) (1.5f*Math.sin((fadeTime/0.5f)*Math.PI));
		brightness = GraphicsUtils.clampFloat(brightness, 0f, 1f);
		gl.glColor4f(brightness, brightness, brightness, brightness);
		group.draw(gl);
		quad.draw(gl);
		// Restores full white so that later layers are not drawn with this fade tint.
		gl.glColor4f(1f, 1f, 1f, 1f);
		
		if (fadeTime > 0.5f) {
			// remove once finished
			Game.getInstance().menu.removeLayer(this);
			
			quad.release(gl);
			group.release(gl);
		}
	}

	@Override
	public void release(GL11 gl) {
		// Frees GL objects only if a draw call has already created them.
		if (quad != null) {
			quad.release(gl);
			group.release(gl);
		}
	}
}
