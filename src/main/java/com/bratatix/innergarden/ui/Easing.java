/*
 * Maps a progress value to an eased value, either linearly or as a damped spring.
 */
package com.bratatix.innergarden.ui;

public interface Easing {
    float ease(float progress);
}
