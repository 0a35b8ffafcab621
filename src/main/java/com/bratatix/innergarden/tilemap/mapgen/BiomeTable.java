/*
 * Keeps, per tile level, a list of PatchSettings with selection weights and picks one at random
 * for map generation. The constructor builds each entry with a fresh PatchParamsBuilder and
 * registers it through addEntry: three entries for level 1 weighted 0.5, 0.3 and 0.2, and one
 * entry of weight 1.0 for each of levels 2, 3 and 4. pick draws from MapGenerator's shared Random
 * and walks the weights cumulatively.
 */
package com.bratatix.innergarden.tilemap.mapgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class BiomeTable {
    private Map tablesByLevel = new TreeMap();

    public BiomeTable() {
        // As MapGenerator reads them, pool1 and rate1 drive line strips, pool2 and rate2 diamond
        // patches, pool3 with rate5 and pool4 with rate4 rare cards, pool5 with rate3 common
        // cards, and pool6 one event card; rates are fractions of map area.
        PatchParamsBuilder settings = new PatchParamsBuilder();
        settings.setType(1);
        settings.setPool1(23, 26);
        settings.setPool2(12);
        settings.setPool3(13, 14, 32, 39);
        settings.setPool4(18, 44, 49);
        settings.setPool5(4, 5, 21, 40);
        settings.setPool6(23, 38, 51);
        settings.setRate1((float)0.5);
        settings.setRate2((float)0.1);
        settings.setRate5((float)1/50);
        settings.setRate4((float)1/90);
        settings.setRate3((float)1/120);

        addEntry(1, settings.getSettings(), (float)0.5);

        // Each entry needs a new builder because getSettings hands back the object the builder
        // keeps writing to, so reuse would alter an entry already added.
        settings = new PatchParamsBuilder();
        settings.setType(10);
        settings.setPool1(26);
        settings.setPool2(1);
        settings.setPool3(39);
        settings.setPool5(21, 22);
        settings.setPool6(26, 36);
        settings.setRate1((float)0.1);
        settings.setRate2((float)0.7);
        settings.setRate5((float)1/50);
        settings.setRate3((float)1/60);

        addEntry(1, settings.getSettings(), (float)0.3);

        // No pool3, rate5 or pool6 is set here, so this entry places no pool3 rare cards and no
        // event card.
        settings = new PatchParamsBuilder();
        settings.setType(12);
        settings.setPool1(1, 3, 5, 14, 22, 25);
        settings.setPool2(12);
        settings.setPool4(1);
        settings.setPool5(19, 37);
        settings.setRate1((float)0.7);
        settings.setRate2((float)0.3);
        settings.setRate4((float)1/90);
        settings.setRate3((float)1/120);

        addEntry(1, settings.getSettings(), (float)0.2);

        /* level 2 */
        settings = new PatchParamsBuilder();
        settings.setType(2000003);
        settings.setPool1(2000001);
        settings.setPool2(12, 2000002);
        settings.setPool3(2000002, 2000008, 2000009, 2000012);
        settings.setPool4(2000001, 2000005, 2000013, 2000014);
        settings.setPool5(2000003, 2000006, 2000010);
        settings.setPool6(2000011);
        settings.setRate1((float)0.2);
        settings.setRate2((float)0.1);
        settings.setRate5((float)1/40);
        settings.setRate4((float)1/80);
        settings.setRate3((float)1/120);

        addEntry(2, settings.getSettings(), (float)1.0);

        /* level 3 */
        settings = new PatchParamsBuilder();
        // With no pool1 and rate1 0 the line-strip phase is skipped, and rate5 stays 0, so the
        // pool3 loop does not run.
        settings.setType(8000001);
        settings.setPool2(8000002);
        settings.setPool4(8000013, 8000017, 8000018, 8000019);
        settings.setPool5(8000002, 8000003, 8000006, 8000020);
        settings.setPool6(8000001, 8000004, 8000005, 8000008, 8000009, 8000010, 8000012,
            8000015, 8000016);
        settings.setRate1(0);
        settings.setRate2((float)0.1);
        settings.setRate4((float)1/80);
        settings.setRate3((float)1/120);

        addEntry(3, settings.getSettings(), (float)1.0);

        /* level 4 */
        settings = new PatchParamsBuilder();
        settings.setType(9000001);
        settings.setPool2(9000002);
        settings.setPool4(9000013, 9000017, 9000018, 9000019);
        settings.setPool5(9000002, 9000003, 9000006, 9000020);
        settings.setPool6(9000001, 9000004, 9000005, 9000008, 9000009, 9000010, 9000012,
            9000015, 9000016);
        settings.setRate1(0);
        settings.setRate2((float)0.1);
        settings.setRate4((float)1/80);
        settings.setRate3((float)1/120);

        addEntry(4, settings.getSettings(), (float)1.0);
    }

    /**
     * Example for level 1 and a draw of 0.65: the running sum is 0.5, then 0.8, which exceeds
     * 0.65, so the second entry wins. The final return covers draws the float sum never exceeds;
     * an unknown level gives null.
     */
    public final PatchSettings pick(int tileLevel) {
        List table = (List)tablesByLevel.get(tileLevel);
        if (table != null) {
            float prob = MapGenerator.random.nextFloat();
            float base = 0;
            int max = table.size();
            for (int i=0; i < max; i++) {
                base += ((WeightedChoice)table.get(i)).weight;
                if (base > prob)
                    return ((WeightedChoice)table.get(i)).choice;
            }

            return ((WeightedChoice)table.get(table.size() - 1)).choice;
        } else
            return null;
    }

    /**
     * Entries keep insertion order, which fixes which range of draws maps to which settings.
     */
    private void addEntry(int level, PatchSettings settings, float weight) {
        List table = (List)tablesByLevel.get(level);
        if (table == null) {
            table = new ArrayList();
            tablesByLevel.put(level, table);
        }

        table.add(new WeightedChoice(settings, weight));
    }
}
