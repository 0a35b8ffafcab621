package com.bratatix.innergarden.editor;

/**
 * Joins OpTarget and TouchListener2 into one type; it declares nothing of its own.
 */
abstract interface TouchOpTarget
  extends OpTarget, TouchListener2
{}
