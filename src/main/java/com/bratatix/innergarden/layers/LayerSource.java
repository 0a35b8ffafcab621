/*
 * Supplies Spritesets by integer id and gives an iterator over its elements.
 */
package com.bratatix.innergarden.layers;

import java.util.Iterator;

import com.bratatix.innergarden.tilemap.Spriteset;

interface LayerSource {
	Spriteset getElement(int id);

	Iterator elementIterator();
}
