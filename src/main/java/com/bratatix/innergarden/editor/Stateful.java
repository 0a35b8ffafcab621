package com.bratatix.innergarden.editor;

/**
 * Marker for the first element of a {@link Pair2}.
 */
public interface Stateful {
}
