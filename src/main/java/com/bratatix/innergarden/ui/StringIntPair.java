/*
 * Mutable pair of a name string and an integer count.
 */
package com.bratatix.innergarden.ui;

final class StringIntPair
{
  String name;
  int count;

  StringIntPair(String text, int value)
  {
    this.name = text;
    this.count = value;
  }
}
