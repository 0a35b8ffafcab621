/*
 * Copies settings key 2's on/off flag into the assembly's spriteVisible, which gates the sprite
 * storage.
 */
package com.bratatix.innergarden.layers;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class TiledLayerBaseVisibleListener implements SettingListener {

	final TiledLayerAssembly assembly;
	
	TiledLayerBaseVisibleListener(TiledLayerAssembly ctrller) {
		assembly = ctrller;
	}
	
	@Override
	public final void onSettingChanged(Bundle prefData) {
		boolean visible;	
		visible = prefData.getBoolean("onoff");
		// A missing "onoff" key reads as false and hides the storage.
		assembly.spriteVisible = visible;
	}

}
