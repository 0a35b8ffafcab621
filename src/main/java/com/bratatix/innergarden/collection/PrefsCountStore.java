/*
 * Keeps one int count per card in SharedPreferences, stored under the card id's decimal string, in
 * the named preferences file or in the activity's default preferences when the name is null.
 */
package com.bratatix.innergarden.collection;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bratatix.innergarden.Game;

final class PrefsCountStore implements CountStore {
    private String prefsName;

    PrefsCountStore(String name) {
        this.prefsName = name;
    }

    public final void increment(int card) {
        SharedPreferences prefs = getPrefs();
        String key = String.valueOf(card);
        // Reads, then writes with commit, which saves synchronously; a missing key counts as 0, so
        // the first increment stores 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
    }

    public final int getCount(int card) {
        return getPrefs().getInt(String.valueOf(card), 0);
    }

    public final void clear() {
        // Removes every key in that preferences file.
        getPrefs().edit().clear().commit();
    }

    private SharedPreferences getPrefs() {
        if (this.prefsName == null) {
            return PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity);
        }
        return Game.getInstance().activity.getSharedPreferences(this.prefsName, 0);
    }
}
