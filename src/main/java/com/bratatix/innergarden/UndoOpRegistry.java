/*
 * A static map from tag name to UndoOpFactory, compared case-insensitively, which
 * NonAtomicCompositeOp.readFrom uses for tags other than the two composite types. register
 * replaces an existing factory under the same name.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.TreeMap;

/**
 * Factories for undo operations, looked up by tag name without regard to case.
 */
public final class UndoOpRegistry
{
    private static TreeMap factories = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public static void register(final String name, final UndoOpFactory factory)
    {
        factories.put(name, factory);
    }

    /**
     * Returns null for an unregistered name after logging it when LogFacade allows level (10, 0).
     */
    static UndoOpFactory lookup(final String name)
    {
        UndoOpFactory factory= (UndoOpFactory) factories.get(name);
        if (factory == null) {
            if (LogFacade.isLoggable(10, 0)) {
                LogFacade.log(10, 0,
                        (new StringBuilder()).append("no factory registered for \"").append(name).append("\"").toString()
                );
            }
            factory= null;
        }
        return factory;
    }
}
