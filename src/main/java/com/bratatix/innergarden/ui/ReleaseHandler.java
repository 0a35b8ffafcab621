/*
 * Matcher that, each time it is asked, unregisters the item's zoom updater and reports no match.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

final class ReleaseHandler implements Matcher {

	final MapUiController owner;
	final MapButtonWidget item;
	ReleaseHandler(MapUiController ow, MapButtonWidget it) {
		owner = ow;
		item = it;
	}

    @Override
    public final boolean matches(Object input) {
    	owner.viewport.getZoomControl().removeZoomListener(item.getUpdater());
        return false;
    }
}
