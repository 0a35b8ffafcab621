package com.bratatix.innergarden.editor;

/**
 * Joins OpTarget and PointerListener into one type; it declares nothing of its own.
 */
abstract interface TouchOpTarget
  extends OpTarget, PointerListener
{}
