package com.bratatix.innergarden.editor;

/**
 * Marker for the second element of a {@link Pair2}.
 */
public interface Named {

}
