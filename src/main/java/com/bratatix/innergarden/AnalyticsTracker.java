/*
 * Counts gestures and tile and sprite selections during a session, and relays lifecycle and event
 * notices to a list of AnalyticsListener objects that starts with a DefaultAnalyticsListener.
 * startSession reads option 9 into the enabled flag, which is false until then. Every public
 * record, notify and report method does nothing while that flag is false. endSession sends the
 * duration, a game-saved notice, per-id tile and sprite counts and a finished notice, in that
 * order, and then empties the counters. Default shared preferences hold the session counter and
 * the first-use flags.
 */
package com.bratatix.innergarden;

import android.preference.PreferenceManager;

import com.bratatix.innergarden.tilemap.CountEntry;
import com.bratatix.innergarden.tilemap.TileCounter;
import com.bratatix.innergarden.util.Pair2;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps track of events of interest and provides a mechanism of reporting
 * this information to interested parties.
 */
public final class AnalyticsTracker
{
	/**
     * When the current session was started.
     */
    private long sessionStartMillis;

    /**
     * Read from the analytics setting when a session starts.
     */
    private boolean enabled;

    /**
     * Counts indexed by gesture id; resetCounters makes three slots, so only ids 0 to 2 can be
     * recorded.
     */
    int[] gestureCounts;

    /**
     * Both map an Integer id to an Integer count and are TreeMaps, so endSession reports ids in
     * ascending order.
     */
    private Map tileCounts, spriteCounts;

    /**
     * Listeners that receive the reports.
     */
    List listeners= new ArrayList();

    /**
     * The counters are created here, so record calls made before startSession find them, though
     * those calls are ignored until enabled is set. Game.getInstance() and its settings must
     * already exist.
     */
    public AnalyticsTracker()
    {
        listeners.add(new DefaultAnalyticsListener(this));
        resetCounters();
        Game.getInstance().settings.addListener(9, new OnOffBundleListener(this));
    }

    public final void recordGesture(final int gid) {
        if (enabled) {
            ++gestureCounts[gid];
        }
    }

    public final void recordTile(final int tid) {
        if (enabled) {
            incrementCount(tileCounts, tid);
        }
    }
    
    public final void recordSprite(final int sid) {
        if (enabled) {
            incrementCount(spriteCounts, sid);
        }
    }
    
    /**
     * Each notify method calls the listeners in list order and, like the record methods, does
     * nothing while disabled.
     */
    public final void notifyPaused() {
        if (enabled) {
        	for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onPaused();
        	}
        }
    }
    
    public final void notifyResumed() {
        if (enabled) {
        	for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onResumed();
        	}
        }
    }
    
    public final void notifyEvent(final int eventCode, final String name) {
        if (enabled) {
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onEvent(eventCode, name);
            }
        }
    }

    public final void notifyNamedEvent(final String name) {
        if (enabled) {
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onNamedEvent(name);
            }
        }
    }
    
    /**
     * Notifies at most once per key, because the flag is committed before listeners run. Keys
     * shorter than 25 characters throw StringIndexOutOfBoundsException.
     */
    public final void recordFirstUse(final String key) {
        if (enabled && !PreferenceManager.getDefaultSharedPreferences(
        		Game.getInstance().activity).getBoolean(key, false)) {
            PreferenceManager.getDefaultSharedPreferences(
            		Game.getInstance().activity).edit().putBoolean(key, true).commit();
            // listeners get the key without its fixed 25-character prefix
            final String subname= key.substring(25);
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onFirstUse(subname);
            }
        }
    }

    /**
     * Reports each entry of both counters as a resolved name pair plus its count, tiles first,
     * with a new resolver and reporter built for each call.
     */
    public final void reportSelections(final TileCounter tilesSelected,
                                      final TileCounter spritesSelected)
    {
        if (enabled) {
            reportItems(tilesSelected, new TileNameResolver(), new TileSelectionReporter(this));
            reportItems(spritesSelected, new SpriteNameResolver(), new SpriteSelectionReporter(this));
        }
    }

    public final void notifyCount(final String name, final int number)
    {
        if (enabled) {
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onCount(name, number);
            }
        }
    }

    public final void notifyStopped() {
        if (enabled) {
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onStopped();
            }
        }
    }

    /**
     * Within this class, enabled is assigned only here, so a change to option 9 is read at the
     * next startSession.
     */
    public final void startSession()
    {
        enabled= Settings.getBooleanOption(9);

        if (enabled) {
            if (LogFacade.isLoggable(14, 2)) {
                LogFacade.log(14, 2, "Analytics: starting session");
            }

            final String gardenName= Game.getInstance().name;
            // The stored number defaults to 1, and listeners get it before it is bumped: a first
            // session reports 1 and stores 2.
            final int sessionNumber= PreferenceManager.getDefaultSharedPreferences(
                    Game.getInstance().activity).getInt("session_number", 1);
            
            for (int size= listeners.size(), i= 0; i < size; ++i) {
                ((AnalyticsListener) listeners.get(i)).onSessionStart(gardenName, sessionNumber);
            }
            
            PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity)
                .edit().putInt("session_number", sessionNumber + 1).commit();
            
            // The start time is taken after the listener calls and the preference write, so the
            // measured duration leaves them out.
            sessionStartMillis= System.currentTimeMillis();
        }
    }
    
    public final void endSession()
    {
        if (enabled) {
            if (LogFacade.isLoggable(14, 2)) {
                LogFacade.log(14, 2, "Analytics: ending session");
            }
            if (LogFacade.isLoggable(14, 3)) {
                LogFacade.log(14, 3, "gesture counts: " + Arrays.toString(gestureCounts));
                LogFacade.log(14, 3, "tile selection counts: " + tileCounts.toString());
                LogFacade.log(14, 3, "sprite selection counts: " + spriteCounts.toString());
            }

            // Whole seconds, truncated: 90750 ms elapsed gives 90.
            notifySessionDuration((int) ((System.currentTimeMillis() - sessionStartMillis) / 1000));

            notifyGameSaved();
            reportCounts(tileCounts, new TileNameResolver(), new TileCountReporter(this));
            reportCounts(spriteCounts, new SpriteNameResolver(), new SpriteCountReporter(this));
            notifyFinished();
            
            // start the next session with empty counters
            resetCounters();
        }
    }

    /**
     * Creates new containers rather than clearing the old ones: three gesture slots and empty tile
     * and sprite maps.
     */
    private void resetCounters()
    {
        gestureCounts= new int[3];
        tileCounts= new TreeMap();
        spriteCounts= new TreeMap();
    }

    /**
     * An id not yet in the map counts as 0, so the first call stores 1 and the next stores 2.
     */
    private static void incrementCount(Map counts, final int id)
    {
        Integer count= (Integer) counts.get(id);
        if (count == null) count= 0;	// autoboxed
        counts.put((Integer) id, ++count);	// boxed again
    }

    private void notifySessionDuration(final int seconds)
    {
        for (int size= listeners.size(), i= 0; i < size; ++i) {
            ((AnalyticsListener) listeners.get(i)).onSessionDuration(seconds);
        }
    }

    private void notifyGameSaved()
    {
        for (int size= listeners.size(), i= 0; i < size; ++i) {
            ((AnalyticsListener) listeners.get(i)).onGameSaved();
        }
    }

    private void notifyFinished()
    {
        for (int size= listeners.size(), i= 0; i < size; ++i) {
            ((AnalyticsListener) listeners.get(i)).onFinished();
        }
    }

    /**
     * Walks the map in key order and reports each id with its count through reportCount.
     */
    private static void reportCounts(
            final Map counts,
            final NameResolver nameResolver,
            final StatusCallback callback) {
        Iterator iter= counts.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry= (Map.Entry) iter.next();
            reportCount(
            		((Integer) entry.getKey()).intValue(),
                    ((Integer) entry.getValue()).intValue(),
                    nameResolver,
                    callback
            );
        }
    }

    /**
     * Works like reportCounts, but reads ids and counts from a TileCounter by position.
     */
    private static void reportItems(
    		final TileCounter counter,
    		final NameResolver nameResolver,
            final StatusCallback callback) {
        for (int size= counter.size(), i= 0; i < size; ++i) {
            final CountEntry entry= counter.get(i);
            reportCount(entry.key, entry.count, nameResolver, callback);
        }
    }

    /**
     * The resolver fills the pair's first and second slots, which become the callback's two
     * strings. A slot the resolver leaves unset arrives as null.
     */
    private static void
    reportCount(final int tid, final int count, final NameResolver resolver, final StatusCallback callback)
    {
        final Pair2 resolved= new Pair2(null, null);
        resolver.resolve(tid, resolved);
        callback.report((String)resolved.first, (String)resolved.second, count);
    }
}
