package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.render.SlotPredicate;
import com.bratatix.innergarden.render.TextureSlot;

final class PrefixFilter implements SlotPredicate {
	final String prefix;
	final AssetPack owner;

	PrefixFilter(AssetPack owner, String prefix) {
		this.owner = owner;
		this.prefix = prefix;
	}

	@Override
	public final boolean matches(TextureSlot slot) {
		// Slots without a loader never match. Otherwise this is a case-sensitive test of the key's
		// "idx:" prefix.
		if (slot.loader == null) return false;
		return slot.loader.getKey().startsWith(prefix);
	}

}
