/*
 * Render node whose draw wakes the AssetPackTask waiting on its monitor, taking the same lock the
 * task waits on.
 */
package com.bratatix.innergarden;

import javax.microedition.khronos.opengles.GL11;

final class WaitNotifier implements com.bratatix.innergarden.render.RenderNode {
	final AssetPackTask owner;

	WaitNotifier(AssetPackTask owner) {
		this.owner = owner;
	}

	@Override
	public final void draw(GL11 gl11) {
		synchronized (owner) {
			owner.notify();
		}
	}

	@Override
	public final void release(GL11 glObj) {
	}
}
