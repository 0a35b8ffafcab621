/*
 * Copies settings key 4's on/off flag into the assembly's overlayVisible.
 */
package com.bratatix.innergarden.layers;

import android.os.Bundle;

import com.bratatix.innergarden.SettingListener;

final class TiledLayerSpriteVisibleListener implements SettingListener {

	final TiledLayerAssembly assembly;
	
	TiledLayerSpriteVisibleListener(TiledLayerAssembly ctrller) {
		assembly = ctrller;
	}
	
	@Override
	public final void onSettingChanged(Bundle prefData) {
		boolean visible;	
		visible = prefData.getBoolean("onoff");
		// A missing "onoff" key reads as false. The assembly itself never reads this flag.
		assembly.overlayVisible = visible;
	}

}
