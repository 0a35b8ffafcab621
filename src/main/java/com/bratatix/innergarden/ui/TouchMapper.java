/*
 * Maps a touch position, given as two float coordinates, to a TouchTarget.
 */
package com.bratatix.innergarden.ui;

interface TouchMapper {

    TouchTarget mapPoint(float touchPosX, float touchPosY);
}
