/*
 * A static map from name to UndoOpLoader, ordered case-insensitively, so "Move" and "move" share
 * one entry. register replaces any earlier loader for a name, and unregister returns the removed
 * loader.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.TreeMap;

/**
 * Loaders for undo operations, looked up by name without regard to case.
 */
public final class UndoOpLoaderRegistry
{
    private static TreeMap loaders= new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public static void register(final String name, final UndoOpLoader loader)
    {
        loaders.put(name, loader);
    }

    public static UndoOpLoader unregister(final String name)
    {
        return (UndoOpLoader) loaders.remove(name);
    }

    /**
     * Returns null for an unknown name, logging it first when LogFacade allows level (10, 0).
     */
    public static UndoOpLoader find(final String name)
    {
        UndoOpLoader loader= (UndoOpLoader) loaders.get(name);
        if (loader == null) {
            if (LogFacade.isLoggable(10, 0))
                LogFacade.log(
                		10,
                		0,
                		(new StringBuilder()).append("no loader registered for \"").append(name).append("\"").toString()
                );
            loader= null;
        }
        return loader;
    }
}
