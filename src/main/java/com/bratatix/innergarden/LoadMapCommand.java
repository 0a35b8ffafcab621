/*
 * Rebuilds the map named mapName: execute first deletes its files, then picks a way to build it
 * from the fields the chosen constructor filled. A slot other than -1 generates, saves and records
 * the map as current_map; otherwise a non-zero level makes an example map and level 0 imports from
 * resourceName.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.tilemap.GardenMap;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

public final class LoadMapCommand implements Command {
    private int slot;
    private String mapName;
    private int level;
    private String resourceName;
    private String label;

    /**
     * Leaves level at 0, so execute imports; for example ("a", "b") ends in importMap("a", "b").
     */
    public LoadMapCommand(String mapName, String resourceName) {
        this.slot = -1;
        this.mapName = mapName;
        this.resourceName = resourceName;
    }

    public LoadMapCommand(String mapName, String resourceName, int level) {
        this.slot = -1;
        this.mapName = mapName;
        this.level = level;
        this.resourceName = resourceName;
    }

    /**
     * Only this form sets a slot, so only it takes the generate-and-save path; resourceName stays
     * null.
     */
    public LoadMapCommand(String mapName, String label, int level, int slot) {
        this.slot = -1;
        this.mapName = mapName;
        this.label = label;
        this.level = level;
        this.slot = slot;
    }

    @Override
    public final void execute(GardenController target) {
        GardenController.deleteMapFiles(this.mapName);
        if (this.slot != -1) {
            GardenMap oldMap = target.currentMap;
            target.generateMap(this.mapName, this.label, this.level, this.slot);
            try {
                target.saveCurrentMap();
                String mapPath = target.getCurrentMapName();
                if (mapPath != null) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Game.getInstance().activity);
                    // UnPauseCommand reads this key back; commit writes it before returning.
                    sp.edit().putString("current_map", mapPath).commit();
                }
            } catch (IOException e) {
                target.setCurrentMap(oldMap);
                Game.getInstance().panel.showError(e.getMessage());
            }
        } else if (this.level != 0) {
            target.newExampleMap(this.mapName, this.resourceName, this.level);
        } else {
            target.importMap(this.mapName, this.resourceName);
        }
    }
}
