/*
 * Copies settings key 3's on/off flag into the assembly's tilesVisible, which gates the layer
 * list.
 */
package com.bratatix.innergarden.layers;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class TiledLayerOverlayVisibleListener implements SettingListener {

	final TiledLayerAssembly assembly;
	
	TiledLayerOverlayVisibleListener(TiledLayerAssembly ctrller) {
		assembly = ctrller;
	}
	
	@Override
	public final void onSettingChanged(Bundle prefData) {
		boolean visible;	
		visible = prefData.getBoolean("onoff");
		// A missing "onoff" key reads as false and hides the layer list.
		assembly.tilesVisible = visible;
	}

}
