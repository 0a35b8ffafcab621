/*
 * A touch target whose position and size can also be assigned.
 */
package com.bratatix.innergarden.ui;

interface DraggableWidget extends TouchTarget, BoundsSetter {
}
