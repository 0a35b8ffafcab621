/*
 * Holds FloatListener objects, and on update passes the value to each in order, dropping any that
 * return false. Every method locks the list itself, so calls from different threads run one at a
 * time.
 */
package com.bratatix.innergarden;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread-safe list of listeners that are fed a float value.
 */
public final class FloatListenerList
{
    private List listeners;

    public FloatListenerList() {
		listeners= new ArrayList();
	}

    public final void add(final FloatListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public final boolean remove(final FloatListener listener) {
        synchronized(listeners) {
            return listeners.remove(listener);
        }
    }

    public final boolean contains(final FloatListener listener) {
        synchronized(listeners) {
            return listeners.contains(listener);
        }
    }

    public final void update(final float value) {
        synchronized(listeners) {
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                if (!((FloatListener)listeners.get(i)).onFloat(value)) {
                    // Stepping i and size back keeps the loop on the element that slid into slot
                    // i. With A, B, C and B returning false, C is called next at index 1.
                    listeners.remove(i--);
                    --size;
                }
            }
        }
    }
}
