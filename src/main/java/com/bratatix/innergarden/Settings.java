/*
 * Defines the app's settings by index, keeps their preference keys and defaults, and tells
 * per-setting listeners about values. Stored values are read from the default shared preferences,
 * falling back to each Option's default. The set methods do not store anything; they only forward
 * the given value to that setting's listeners. A listener gets the current value as soon as it
 * registers, and every delivery is a new Bundle holding one entry under BOOLEAN_KEY or STRING_KEY.
 */
package com.bratatix.innergarden;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public final class Settings {
    
    /**
     * Static but filled by the constructor, so the static getters need a Settings to have been
     * built first, and each new Settings replaces the array for all callers.
     */
    private static Option options[];
    
    public Settings() {
        // One listener list per index, 0 through COLLECT_WILDLIFE_CARDS, 13 in all.
        listeners = new ArrayList(COLLECT_WILDLIFE_CARDS + 1);
        for(int setting = 0; setting < COLLECT_WILDLIFE_CARDS + 1; ++setting) {
            listeners.add(new ArrayList());
        }
        // Needs Game.getInstance().activity to be set already.
        PackageManager packageManager = Game.getInstance().activity.getPackageManager();
        // Entries must follow the index constants' order, since options[i] is looked up by those
        // constants.
        options = new Option[] {
            new Option(DRAW_GRID_KEY, Option.TYPE_BOOLEAN, new Boolean(false)),
            new Option(DRAW_TRANSITIONS_KEY, Option.TYPE_BOOLEAN, new Boolean(false)),
            new Option(DRAW_BASE_LAYER_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(DRAW_TRANSITIONS_LAYER_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(DRAW_DIRECTIONAL_LAYERS_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(DRAW_SPRITE_LAYER_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(TRANSITIONS_INPUT_ALGORITHM_KEY, Option.TYPE_STRING, "2"),
            new Option(UNDO_CONTROLS_KEY, Option.TYPE_STRING, "0"),
            // devices with a multitouch screen default to "1", others to "2"
            new Option(
                MAP_VIEW_CONTROLS_KEY,
                Option.TYPE_STRING, 
                packageManager.
                hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT) ||
                packageManager.
                hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND) ?
                "1" :
                "2"
            ),
            new Option(ENABLE_ANALYTICS_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(ENABLE_SOUND_KEY, Option.TYPE_BOOLEAN, new Boolean(true)),
            new Option(ENABLE_ON_SCREEN_MENU_BUTTON_KEY, Option.TYPE_BOOLEAN, ENABLE_ON_SCREEN_MENU_BUTTON_DEFAULT),
            new Option(COLLECT_WILDLIFE_CARDS_KEY, Option.TYPE_BOOLEAN, COLLECT_WILDLIFE_CARDS_DEFAULT)
        };
    }
    
    // @warn remove the listener when unregistering to prevent memory leaks!
    public void addListener(int option, SettingListener listener) {
        ArrayList optionListeners = (ArrayList) listeners.get(option);
        optionListeners.add(listener);
        // The new listener at once gets the value stored in preferences, or the default when none
        // is stored.
        switch(options[option].type) {
            case Option.TYPE_BOOLEAN:
                sendBoolean(listener, getBooleanOption(option));
                break;
            case Option.TYPE_STRING:
                sendString(listener, getStringOption(option));
                break;
        }
    }
    
    // @return true if success, false otherwise
    public boolean removeListener(int option, SettingListener listener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice needs two
        // calls; false if it was not registered.
        return ((ArrayList) listeners.get(option)).remove(listener);
    }
    
    public static boolean getBooleanOption(int option) {
        Option o = options[option];
        // The Option's default is the fallback; calling this for a string setting throws
        // ClassCastException at the cast.
        return
            PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity).
            getBoolean(o.key, ((Boolean) o.value).booleanValue());
    }
    
    public static String getStringOption(int option) {
        Option o = options[option];
        return PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity).
            getString(o.key, (String) o.value);
    }
    
    /**
     * Each index is the previous plus one, giving 0 through 12; listeners is sized from
     * COLLECT_WILDLIFE_CARDS, so a setting added after it also needs that sizing changed, plus a
     * matching options entry.
     */
    public static final int DRAW_GRID = 0;
    public static final int DRAW_TRANSITIONS = DRAW_GRID + 1;
    public static final int DRAW_BASE_LAYER = DRAW_TRANSITIONS + 1;
    public static final int DRAW_TRANSITIONS_LAYER = DRAW_BASE_LAYER + 1;
    public static final int DRAW_DIRECTIONAL_LAYERS = DRAW_TRANSITIONS_LAYER + 1;
    public static final int DRAW_SPRITE_LAYER = DRAW_DIRECTIONAL_LAYERS + 1;
    public static final int TRANSITIONS_INPUT_ALGORITHM = DRAW_SPRITE_LAYER + 1;
    public static final int UNDO_CONTROLS = TRANSITIONS_INPUT_ALGORITHM + 1;
    public static final int MAP_VIEW_CONTROLS = UNDO_CONTROLS + 1;
    public static final int ENABLE_ANALYTICS = MAP_VIEW_CONTROLS + 1;
    public static final int ENABLE_SOUND = ENABLE_ANALYTICS + 1;
    public static final int ENABLE_ON_SCREEN_MENU_BUTTON = ENABLE_SOUND + 1;
    public static final int COLLECT_WILDLIFE_CARDS = ENABLE_ON_SCREEN_MENU_BUTTON + 1;
    
    /**
     * Setters only notify listeners of the given value; they neither write preferences nor compare
     * with the stored one.
     */
    public void setDrawGrid(boolean onOff) { notifyBoolean(DRAW_GRID, onOff); }
    public void setDrawTransitions(boolean onOff) { notifyBoolean(DRAW_TRANSITIONS, onOff); }
    public void setDrawBaseLayer(boolean onOff) { notifyBoolean(DRAW_BASE_LAYER, onOff); }
    public void setDrawTransitionsLayer(boolean onOff) { notifyBoolean(DRAW_TRANSITIONS_LAYER, onOff); }
    public void setDrawDirectionalLayers(boolean onOff) { notifyBoolean(DRAW_DIRECTIONAL_LAYERS, onOff); }
    public void setDrawSpriteLayer(boolean onOff) { notifyBoolean(DRAW_SPRITE_LAYER, onOff); }
    public void setTransitionsInputAlgorithm(String algorithm) { notifyString(TRANSITIONS_INPUT_ALGORITHM, algorithm); }
    public void setUndoControls(String controls) { notifyString(UNDO_CONTROLS, controls); }
    public void setMapViewControls(String controls) { notifyString(MAP_VIEW_CONTROLS, controls); }
    public void setEnableAnalytics(boolean onOff) { notifyBoolean(ENABLE_ANALYTICS, onOff); }
    public void setEnableSound(boolean onOff) { notifyBoolean(ENABLE_SOUND, onOff); }
    public void setEnableOnScreenMenuButton(boolean onOff) { notifyBoolean(ENABLE_ON_SCREEN_MENU_BUTTON, onOff); }
    public void setCollectWildlifeCards(boolean onOff) { notifyBoolean(COLLECT_WILDLIFE_CARDS, onOff); }
    
    // shorthands
    public void notifyBaseLayer() { notifyOption(DRAW_BASE_LAYER); }
    /**
     * Re-sends the stored value of a boolean layer setting to its listeners.
     */
    public void notifyTransitionsLayer() { notifyOption(DRAW_TRANSITIONS_LAYER); }
    public void notifySpriteLayer() { notifyOption(DRAW_SPRITE_LAYER); }

    private void notifyBoolean(int option, boolean value) {
        ArrayList optionListeners = (ArrayList) listeners.get(option);
        // The count is taken once, so listeners added during this loop are not called this time.
        int numListeners = optionListeners.size();
        for(int listener = 0; listener < numListeners; ++listener) {
            sendBoolean((SettingListener) optionListeners.get(listener), value);
        }
    }
    
    private void notifyString(int option, String value) {
        ArrayList optionListeners = (ArrayList) listeners.get(option);
        int numListeners = optionListeners.size();
        for(int listener = 0; listener < numListeners; ++listener) {
            sendString((SettingListener) optionListeners.get(listener), value);
        }
    }
    
    private void notifyOption(int option) {
        // Reads the value as boolean, so this suits only boolean settings.
        notifyBoolean(option, getBooleanOption(option));
    }
    
    private static void sendBoolean(SettingListener listener, boolean value) {
        // Each listener gets its own Bundle, so one that changes its copy does not affect the
        // others.
        Bundle data = new Bundle();
        data.putBoolean(BOOLEAN_KEY, value);
        listener.onSettingChanged(data);
    }

    private static void sendString(SettingListener listener, String value) {
        Bundle data = new Bundle();
        data.putString(STRING_KEY, value);
        listener.onSettingChanged(data);
    }

    /**
     * Defaults for the last two options; the others are written inline in the constructor.
     */
    private static final boolean ENABLE_ON_SCREEN_MENU_BUTTON_DEFAULT = true;
    private static final boolean COLLECT_WILDLIFE_CARDS_DEFAULT = true;

    /**
     * Bundle keys that listeners read the value under.
     */
    public static final String BOOLEAN_KEY = "onoff";
    public static final String STRING_KEY = "val";

    /**
     * Preference names under which values are stored; renaming one makes saved values read as the
     * default.
     */
    public static final String DRAW_GRID_KEY = "draw_grid";
    public static final String DRAW_TRANSITIONS_KEY = "draw_transitions";
    public static final String UNDO_CONTROLS_KEY = "undo_controls";
    public static final String DRAW_BASE_LAYER_KEY = "draw_base_layer";
    public static final String DRAW_TRANSITIONS_LAYER_KEY = "draw_transitions_layer";
    public static final String DRAW_DIRECTIONAL_LAYERS_KEY = "draw_directional_layers";
    public static final String DRAW_SPRITE_LAYER_KEY = "draw_sprite_layer";
    public static final String TRANSITIONS_INPUT_ALGORITHM_KEY = "transitions_input_algorithm";
    public static final String MAP_VIEW_CONTROLS_KEY = "map_view_ctrls";
    public static final String ENABLE_ANALYTICS_KEY = "enable_analytics";
    public static final String ENABLE_SOUND_KEY = "enable_sound";
    public static final String ENABLE_ON_SCREEN_MENU_BUTTON_KEY = "enable_on_screen_menu_button";
    public static final String COLLECT_WILDLIFE_CARDS_KEY = "collect_wildlife_cards";
    
    private ArrayList listeners;
}
