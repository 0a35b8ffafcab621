/*
 * Mutable holder that parseIndexedString fills with an index and a text.
 */
package com.bratatix.innergarden.util;

public final class IndexedString {
    public int index;
    public String text;
}
