/*
 * Renders a map scene off-screen and saves it as an image file with a watermark in the bottom
 * right corner. It first tries one Pbuffer of the full view size; if that cannot be made current
 * it uses viewport-sized Pbuffers, draws the scene tile by tile with a shifting origin and copies
 * each tile into a full-size Bitmap. In both paths pixels are read back, red and blue swapped,
 * rows flipped and the result written, after which window GL state is set up again. The scene is
 * frozen for the whole draw and unfrozen on each exit.
 */
package com.bratatix.innergarden.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.layers.MapLayer;
import com.bratatix.innergarden.layers.TiledLayerAssembly;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.ImageSize;
import com.bratatix.innergarden.util.Stopwatch;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class Screenshot implements RenderNode
{
	/**
	 * Pixel rectangles of the watermark inside its source image; the large one is used when the
	 * screenshot is at least 800 pixels wide.
	 */
	private static final Rect largeWatermarkRect = new Rect(0, 0, 155, 64);
	private static final Rect smallWatermarkRect = new Rect(0, 0, 124, 51);

	private MapLayer scene;

	private int width;
	private int height;

	private String path;

	/**
	 * Output size is the tile layer's view size, fixed when the object is built.
	 */
	public Screenshot(MapLayer scene, String path)
	{
		this.scene = scene;
		this.width = scene.getTileLayer().getViewX();
		this.height = scene.getTileLayer().getViewY();

		this.path = path;
	}

	@Override
	public final void draw(GL11 windowGL)
	{
		boolean logEnabled;

		// keep the scene unchanged while it is rendered off-screen
		scene.freeze();

		Game game = Game.getInstance();

		// First attempt: one surface as large as the whole screenshot.
		OffscreenSurface target = new PbufferRenderTarget(this.width, this.height);

		GL11 pixmapGL = target.makeCurrent(windowGL);

		if (pixmapGL == null) // out of memory (or incorrect dims)?
		{
			// fall back to a viewport-sized off-screen surface and render the screenshot tile by tile
			game = Game.getInstance();
			// Tiles are the size of the game viewport.
			int tileWidth = game.width;
			int tileHeight = game.height;
			target = new PbufferRenderTarget(tileWidth, tileHeight);

			// try again for smaller dims
			pixmapGL = target.makeCurrent(windowGL);
			if (pixmapGL == null)
			{
				//#debug error
				if (LogFacade.isLoggable(12, 0))
					LogFacade
							.log(12,
									0,
									"couldn't create " + tileWidth + "x" + tileHeight + " Pbuffer");

				// When both surfaces fail only a message is shown; control then reaches the
				// unfreeze at the end of draw.
				game.panel.showMessage(game.activity.getResources().getString(R.string.unknown_error_taking_screenshot_msg));
			}
			else
			{
				logEnabled = LogFacade.isLoggable(12, 3);
				if (logEnabled)
					LogFacade
							.log(12,
									3,
									"switching to off-screen rendering");

				if (logEnabled)
					LogFacade
							.log(12, 3, "allocating screenshot memory");

				Bitmap screenshot = null;
				try
				{
					// The full-size Bitmap is needed even here, since tiles are copied into it one
					// by one.
					screenshot = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888);
				}
				catch (OutOfMemoryError e)
				{
					//#debug error
					if (LogFacade.isLoggable(12, 0))
						LogFacade
								.log(12,
										0,
										"not enough memory to allocate " + this.width + "x" + height + " Bitmap for screenshot");

					game.panel.showMessage(game.activity.getResources().getString(R.string.not_enough_memory_taking_screenshot_msg));

					// On this early return the surface is released, textures made for the Pbuffer
					// context are deleted, the window context is told its textures are lost and
					// the scene is unloaded and unfrozen.
					target.release();

					// release all textures created for the Pbuffer GL context
					TextureManager fh = game.fileHandler;
					fh.deleteAllTextures(pixmapGL);
					fh.handleContextLost(windowGL);

					scene.unload(windowGL);

					scene.unfreeze();
					return; // screenshot is impossible
				}

				// Sets GL state for the tile size, not the full screenshot size.
				GlRenderer.setupGlState(pixmapGL, tileWidth, tileHeight);

				List<RenderNode> nodes = new ArrayList<RenderNode>(64);

				TiledLayerAssembly layer = scene.getTileLayer();
				// Kept first in the list and moved for each tile, so the tile at (x,y) is drawn at
				// the surface origin.
				TranslateTransform originTranslation = new TranslateTransform(0, 0, 0);

				nodes.add(originTranslation);
				int mapPixelWidth = layer.getWidth();
				int mapPixelHeight = layer.getHeight();

				TransformGroup tx = new TransformGroup();
				// Moves the map center to the origin; a 2000x1000 map gives (-1000,-500), with
				// integer division.
				TranslateTransform translation = new TranslateTransform(-mapPixelWidth / 2,
						-mapPixelHeight / 2,
						0);

				tx.setTranslate(translation);
				nodes.add(tx);
				scene.collect(nodes);
				// Closes the matrix push made when tx is drawn.
				nodes.add(new PopMatrix());
				// Drawn after the pop, so only originTranslation applies and the watermark shifts
				// with the tiles like the map does.
				nodes.add(createWatermark(windowGL));

				int[] pixels = null;

				// A width of 1000 with 480-wide tiles gives x = 0, 480, 960.
				for (int y = 0; y < height; y += tileHeight)
				{
					for (int x = 0; x < this.width; x += tileWidth)
					{
						// The modelview is reset before each tile because originTranslation does
						// not push, so its offsets would otherwise add up.
						pixmapGL.glMatrixMode(GL11.GL_MODELVIEW);
						pixmapGL.glLoadIdentity();

						originTranslation.setOffset(-x, -y, 0);
						GlRenderer.drawList(pixmapGL, nodes);

						if (pixels != null)
							pixels = target.getPixels(pixels); // reuse array
						else
							pixels = target.getPixels();

						// swap red and blue channels
						GraphicsUtils.swapRedBlue(pixels);

						// flip image
						GraphicsUtils.flipVertically(pixels, tileWidth, tileHeight);

						// The last tile is clipped to what is left: with x = 960 and width 1000, m
						// = 40.
						int m = (x + tileWidth > this.width) ? (this.width - x)
								: tileWidth;
						int n = (y + tileHeight > height) ? (height - y)
								: tileHeight;

						Stopwatch stopwatch = new Stopwatch().start();

						// Stride is tileWidth because each read-back row is a full tile wide, even
						// when only m columns are copied.
						screenshot.setPixels(pixels, 0, tileWidth, x, y, m, n);

						if (logEnabled)
							LogFacade.log(12,
									3,
									"wrote tile " + m + "x" + n + "@(" + x + "," + y
											+ ") "
											+ "[writing into sshot Bitmap itself "
											+ stopwatch.elapsedMillis() + " ms]");
					}
				}

				// close right away (be memory conservative)
				target.release();

				// restore Window rendering
				GlRenderer.setupGlState(windowGL, game.width, game.height);

				if (logEnabled)
					LogFacade.log(12, 3, "saving to SD card");

				// On a failed save a message is shown and whatever was written at path is deleted.
				if (!FileStorage.saveBitmap(screenshot, path))
				{
					game.panel
							.showMessage(game.activity.getResources().getString(R.string.cannot_save_screenshot_msg));
					FileStorage.deleteInnerGardenFile(path);
				}

				screenshot.recycle();
				// The Bitmap has just been recycled, so a collection is requested right away.
				System.gc();

				if (logEnabled)
					LogFacade
							.log(12,
									3,
									"switching back to window rendering");

				if (logEnabled)
					LogFacade
							.log(12,
									3,
									"screenshot processing finished");
			}

		} // pixmapGL != null
		else
		{
			// Full-size path: the whole scene is drawn in one pass with no origin shift.
			GlRenderer.setupGlState(pixmapGL, this.width, height);

			List<RenderNode> nodes = new ArrayList<RenderNode>(64);

			TiledLayerAssembly layer = scene.getTileLayer();
			int mapPixelWidth = layer.getWidth();
			int mapPixelHeight = layer.getHeight();

			TransformGroup tx = new TransformGroup();
			TranslateTransform translation = new TranslateTransform(-mapPixelWidth / 2,
					-mapPixelHeight / 2,
					0);

			tx.setTranslate(translation);
			nodes.add(tx);
			scene.collect(nodes);
			nodes.add(new PopMatrix());
			nodes.add(createWatermark(windowGL));

			GlRenderer.drawList(pixmapGL, nodes);

			int[] pixels = target.getPixels();
			GraphicsUtils.swapRedBlue(pixels);

			// flip image
			GraphicsUtils.flipVertically(pixels, this.width, height);

			// Pixels are saved directly, with no Bitmap allocated here.
			if (!FileStorage.saveBitmapPixels(pixels, this.width, height, path))
			{
				game.panel.showMessage(game.activity.getResources().getString(R.string.cannot_save_screenshot_msg));
				FileStorage.deleteInnerGardenFile(path);
			}

			// remove memory
			target.release();

			// restore Window rendering
			GlRenderer.setupGlState(windowGL, game.width, game.height);
		}

		// Reached on every path except the out-of-memory return, which unfreezes by itself.
		scene.unfreeze();
	}

	/**
	 * Builds a textured quad for the watermark; its texture is acquired and uploaded through the
	 * window GL before the quad is returned.
	 */
	private RenderNode createWatermark(GL11 windowGL)
	{
		final String path;
		if (width >= 800) path = "ui/watermark_large";
		else path = "ui/watermark_small";

		Rect watermarkRect = width >= 800 ? largeWatermarkRect : smallWatermarkRect;

		// determine image dims
		Game game = Game.getInstance();
		ImageSize imageSize = game.timer.getImageSize(path);

		// acquire the watermark texture
		TextureManager fh = game.fileHandler;
		TextureIndex textureIndex = fh.acquire(new FileTextureLoader(fh, path));

		// upload pending textures to OpenGL *now*
		fh.runPendingOps(windowGL);

		// draw in screen corner
		final int padding = 5;
		// Bottom right with 5 pixels padding: at 1280x720 with the large rect, tx = 1280-155-5 =
		// 1120 and ty = 720-64-5 = 651.
		int tx = width - watermarkRect.width() - padding;
		int ty = height - watermarkRect.height() - padding;

		final RectF bounds = new RectF(watermarkRect);
		bounds.offset(tx, ty);

		// the watermark occupies possibly only part of the source image
		RectF uv = new RectF((float) watermarkRect.left / imageSize.width,
				(float) watermarkRect.top / imageSize.height,
				(float) watermarkRect.right / imageSize.width,
				(float) watermarkRect.bottom / imageSize.height);

		// uv divides the rect by the image size; for a 256-wide image the right edge is 155/256.
		return GlUtil.createTexturedQuad(windowGL, bounds, textureIndex, uv);
	}

	@Override
	public final void release(GL11 gl) { }
}
