/*
 * Render node that, when drawn, keeps the main menu background texture loaded: it looks the
 * texture up by name, retains it, and runs the texture manager's pending operations with the GL
 * context; release does nothing.
 */
package com.bratatix.innergarden;

import javax.microedition.khronos.opengles.GL11;

final class SplashTextureReloader implements com.bratatix.innergarden.render.RenderNode {
	final GardenController host;

	SplashTextureReloader(GardenController host) {
		this.host = host;
	}

	@Override
	public final void release(GL11 gl) {

	}

	@Override
	public final void draw(GL11 gl) {
		Game game = Game.getInstance();
		com.bratatix.innergarden.render.TextureManager fileHandler = game.fileHandler;
		String name = "ui/main_menu_bg";
		com.bratatix.innergarden.render.TextureIndex handle = fileHandler.findByName(name);
		// If no texture has that name, the draw does nothing.
		if (null != handle) {
			fileHandler.retain(handle);
			fileHandler.runPendingOps(gl);
		}
	}

	@Override
	public final String toString() {
		return "Zahrada.reload_the_splash_screen_texture@" + hashCode();
	}
}
