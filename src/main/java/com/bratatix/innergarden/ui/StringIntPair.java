package com.bratatix.innergarden.ui;

/**
 * A mutable pair of text and int. Its fields are neither final nor private.
 */
final class StringIntPair
{
  String text;
  int value;

  StringIntPair(String text, int value)
  {
    this.text = text;
    this.value = value;
  }
}
