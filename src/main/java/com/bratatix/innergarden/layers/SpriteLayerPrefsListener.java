/*
 * Turns the sprite layer's on/off setting into the view's visible flag.
 */
package com.bratatix.innergarden.layers;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class SpriteLayerPrefsListener implements SettingListener {

	final SpriteLayerView view;
	
	SpriteLayerPrefsListener(SpriteLayerView listener) {
		view = listener;
	}
	
	@Override
	public final void onSettingChanged(Bundle prefData) {
		boolean visible;	
		// Bundle.getBoolean gives false when the key is missing, which hides the layer.
		visible = prefData.getBoolean("onoff");
		view.visible = visible;
	}
}
