/*
 * A single-method listener; ListenerList treats a true result as the event being consumed.
 */
package com.bratatix.innergarden.editor;

public interface Matcher {
    boolean matches(Object object);
}
