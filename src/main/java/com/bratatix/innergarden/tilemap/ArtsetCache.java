/*
 * Keeps two separate records of art. loadedArtsets maps names to loaded objects so repeated
 * requests reuse them, and entries holds slots sorted by base index so a global index can be
 * turned into an artset plus a local offset. The TileLookup passed in does the actual loading and
 * name listing. loadArt only fills the name map, so addEntry must be called separately before
 * index lookups can find the art; unloadArtset clears both records.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public final class ArtsetCache {
    /**
     * Kept in ascending index order by addEntry, an order that entryAt and localIndex depend on.
     */
    private ArrayList entries = new ArrayList();
    /**
     * Being a TreeMap, it makes loadedNames iterate names in sorted order.
     */
    private TreeMap loadedArtsets = new TreeMap();
    private TileLookup source;

    public ArtsetCache(TileLookup source2) {
        this.source = source2;
    }

    public final Object loadArt(int index, String name) {
        Object art = source.lookup(index, name);
        // A lookup that returns null is not cached, so the next request tries again.
        if (art != null) {
            loadedArtsets.put(name, art);
        }
        return art;
    }

    public final void loadAllPrimaryArtsets(int count) {
        ArrayList sets = source.listNames(count);
        if (LogFacade.isLoggable(8, 3)) {
            LogFacade.log(8, 3, "loadAllPrimaryArtsets(): available sets " + sets);
        }
        int size = sets.size();
        for (int i = 0; i < size; i++) {
            // count is passed both to listNames and as the index for each load, and names already
            // cached are not reloaded.
            boolean failed = (getOrLoadArt(count, (String) sets.get(i)) == null);
            if (failed && LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "couldn't load artset \"" + ((String) sets.get(i)) + "\"");
            }
        }
    }

    public final void unloadArtset(String name) {
        if (LogFacade.isLoggable(8, 3)) {
            LogFacade.log(8, 3, "unloadArtset (" + name + ")");
        }
        // Only the first slot with this name is removed.
        loadedArtsets.remove(name);
        int len = entries.size();
        for (int i = 0; i < len; i++) {
            if (name.equals(((SpritesetSlot) entries.get(i)).name)) {
                entries.remove(i);
                return;
            }
        }
    }

    public final Object getLoadedArt(String name) {
        return loadedArtsets.get(name);
    }

    public final Object getOrLoadArt(int index, String name) {
        Object obj = getLoadedArt(name);
        if (obj == null) {
            return loadArt(index, name);
        }
        return obj;
    }

    public final Set loadedNames() {
        return loadedArtsets.keySet();
    }

    /**
     * Inserts before the first slot whose index is not lower, which keeps the list sorted and puts
     * a new slot ahead of any with an equal index. Example: with indices 0 and 500, adding 300
     * gives 0, 300, 500.
     */
    public final void addEntry(Object set, String name, int index) {
        int len = entries.size();
        int i = 0;
        while (i < len && ((SpritesetSlot) entries.get(i)).index < index) {
            i++;
        }
        entries.add(i, new SpritesetSlot(this, set, name, index));
    }

    /**
     * Returns the named slot's base plus local, or 0 when no slot has that name, so an unknown
     * name looks the same as base 0 with local 0.
     */
    public final int offsetOf(String name, int local) {
        int len = entries.size();
        for (int i = 0; i < len; i++) {
            SpritesetSlot slot = (SpritesetSlot) entries.get(i);
            if (name.equals(slot.name)) {
                return slot.index + local;
            }
        }
        return 0;
    }

    /**
     * Takes the slot with the largest base strictly below index and falls back to the first slot
     * when the offset reaches 1000000. Example: with bases 0 and 1000, index 1005 gives the second
     * slot at offset 5, while index 1000 gives the first slot at offset 1000.
     */
    public final Object entryAt(int index) {
        int len = entries.size();
        int i = 0;
        while (i < len && ((SpritesetSlot) entries.get(i)).index < index) {
            i++;
        }
        SpritesetSlot entry = (SpritesetSlot) entries.get(i - 1);
        if (index - entry.index < 1000000) {
            return entry.value;
        }
        return ((SpritesetSlot) entries.get(0)).value;
    }

    /**
     * Runs the same search as entryAt and returns the offset into that slot, or 0 when the offset
     * is 1000000 or more. Example: with bases 0 and 1000, index 1005 gives 5. With no slot below
     * index, the index comes back unchanged.
     */
    public final int localIndex(int index) {
        int len = entries.size();
        int i = 0;
        while (i < len && ((SpritesetSlot) entries.get(i)).index < index) {
            i++;
        }
        if (i != 0) {
            index -= ((SpritesetSlot) entries.get(i - 1)).index;
        }
        if (index < 1000000) {
            return index;
        }
        return 0;
    }

    /**
     * Returns a name only when the lowest slot has base 0, and null otherwise.
     */
    public final String firstArtsetName() {
        SpritesetSlot slot = (SpritesetSlot) entries.get(0);
        if (slot.index == 0) {
            return slot.name;
        }
        return null;
    }

    public final int entryCount() {
        return entries.size();
    }

    /**
     * Here index is a list position, not a global art index.
     */
    public final Object valueAt(int index) {
        return ((SpritesetSlot) entries.get(index)).value;
    }
}
