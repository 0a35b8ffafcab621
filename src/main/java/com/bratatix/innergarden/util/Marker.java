package com.bratatix.innergarden.util;

/**
 * Empty marker type.
 */
public final class Marker
{
}
