/*
 * Serves lists of card ids looked up by an integer key and a rarity index from 0 to 2. The Slots
 * holder and each list are created only on the first record, so getValues returns null for an
 * unknown key or for a rarity with nothing recorded.
 */
package com.bratatix.innergarden.collection;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

// For each key, one list of card ids per rarity (three slots).
final class Histogram {
    private Map buckets = new HashMap();


    final ArrayList getValues(int pos, int index) {
        Slots buck = ((Slots) this.buckets.get(pos));
        if (buck == null) {
            return null;
        }
        // An index outside 0 to 2 throws IndexOutOfBoundsException, since each Slots list holds
        // exactly three entries.
        return (ArrayList) buck.slots.get(index);
    }

    final void record(int pos, int index, int value) {
        Slots buck = (Slots) this.buckets.get(pos);
        if (buck == null) {
            buck = new Slots();
            this.buckets.put(pos, buck);
        }
        ArrayList<Integer> list = (ArrayList) buck.slots.get(index);
        if (list == null) {
            list = new ArrayList();
            buck.slots.set(index, list);
        }
        // Values are appended with no duplicate check, so recording the same card twice lists it
        // twice.
        list.add(Integer.valueOf(value));
    }

    final void dump() {
        if (LogFacade.isLoggable(15, 4)) {
            Iterator i = this.buckets.entrySet().iterator();
            while (i.hasNext()) {
                Entry entry = (Entry) i.next();
                // Example: after record(7, 1, 42) the dump logs "7:" and then "  2: 42", showing
                // the rarity one higher than its index.
                LogFacade.log(15, 4, new StringBuilder(String.valueOf(((Integer) entry.getKey()).intValue())).append(":").toString());
                Slots buck = (Slots) entry.getValue();
                for (int x = 0; x < 3; x++) {
                    ArrayList<Integer> list = (ArrayList) buck.slots.get(x);
                    if (list != null) {
                        String line = new StringBuilder("  ").append(x + 1).append(":").toString();
                        int k = list.size();
                        for (int y = 0; y < k; y++) {
                            line = new StringBuilder(String.valueOf(line)).append(" ").append(list.get(y)).toString();
                        }
                        LogFacade.log(15, 4, line);
                    }
                }
            }
        }
    }
}
