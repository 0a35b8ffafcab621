/*
 * Gives a layout's current touch target and drawable view as a pair.
 */
package com.bratatix.innergarden.ui;

interface LayoutState {

	public TouchTarget getHitArea();
	public Widget getView();
}
