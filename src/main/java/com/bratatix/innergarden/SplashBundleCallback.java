/*
 * When the setting bundle changes and a mode is active, builds a tool for that mode, adds it to
 * the mode's draggable and makes it the edit state's tool. For a ZoomView it also zooms to the
 * display density around the screen centre. With no active mode, the change is ignored.
 */
package com.bratatix.innergarden;

import android.os.Bundle;

import com.bratatix.innergarden.layers.Tool;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.layers.ZoomView;

final class SplashBundleCallback implements SettingListener {
  final GardenController owner;
  
  SplashBundleCallback(final GardenController owner) {
    this.owner= owner;
  }

  @Override
  public final void onSettingChanged(Bundle bundle)
  {
    if (owner.activeMode != null) {
      final Tool handler= owner.createHandler(owner.activeMode);
      owner.activeMode.getDraggable().addTool(handler);
      owner.editState.setTool(handler);
      if (owner.activeMode instanceof ZoomView) {
        // The old scale is read before zoomAt replaces it. The camera gets new over old (density
        // 2.0 over 1.0 gives 2.0), centred on the screen.
        final float gpscale= owner.activeMode.getZoomControl().getScale();
        final float scale=  ViewportSprite.densityScale();
        final float px= Game.getInstance().width / 2;
        final float py= Game.getInstance().height / 2;
        owner.activeMode.getZoomControl().zoomAt(scale, px, py);
        owner.activeMode.getDraggable().scaleTo(
        		px, py, scale / gpscale
        );
      }
    }
  }
}
