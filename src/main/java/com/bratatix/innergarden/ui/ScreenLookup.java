/*
 * Looks up UI bounds and texture regions by name, and reports the set of names it knows.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.TextureRect;

import java.util.Set;

public interface ScreenLookup {

  public Bounds findUi(String name);

  public TextureRect findAsset(String name);

  public Set getNames();
}
