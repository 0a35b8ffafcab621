package com.bratatix.innergarden;

import com.bratatix.innergarden.util.Pair2;

/**
 * Finds the names of an item by its global id: names.first gets the set name, names.second the
 * item name.
 */
interface NameResolver
{
	void resolve(int id, Pair2 names);
}
