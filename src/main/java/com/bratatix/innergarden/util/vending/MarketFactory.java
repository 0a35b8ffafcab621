/*
 * Creates a Market from a simple class name by loading that class through reflection from this
 * same package. For example, "Samsung" loads the Samsung class here.
 */
package com.bratatix.innergarden.util.vending;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class MarketFactory {
    private static final String fallbackName = "Google";

    public static Market makeMarket(String name) {
        // The package name is read at run time, so callers pass only the class name.
        String _package = new MarketFactory().getClass().getPackage().getName();
        Class klass = null;
        try {
            klass = Class.forName(_package + "." + name);
        } catch (ClassNotFoundException e) {
            if (LogFacade.isLoggable(10, 0)) {
                LogFacade.log(10, 0, "Markets.makeNew(): ClassNotFoundException for " + name);
            }

            // An unknown name gives null rather than the fallback, so callers must check for it.
            return null;
        }

        try {
            return (Market)klass.newInstance();
        } catch (InstantiationException e) {
            if (LogFacade.isLoggable(10, 0)) {
                LogFacade.log(10, 0, "Markets.makeNew(): InstantiationException trying to instantiate " + name);
            }
        } catch (IllegalAccessException e) {
            if (LogFacade.isLoggable(10, 0)) {
                LogFacade.log(10, 0, "Markets.makeNew(): default ctor of " + name + " is not visible");
            }
        }

        // Only a class that was found but could not be created falls back to the Google market.
        return makeMarket(fallbackName);
    }
}
