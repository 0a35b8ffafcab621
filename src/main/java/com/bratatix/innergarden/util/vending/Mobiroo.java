/*
 * Tells the game how to use the Mobiroo store. Unlike the other markets, it cannot build a link
 * from the id. Instead, openStorePage looks the id up in a fixed table of Mobiroo app numbers and
 * opens a Mobiroo link. When the id is missing from the table, it logs the problem and shows a
 * message.
 */
package com.bratatix.innergarden.util.vending;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.HashMap;

class Mobiroo implements Market {

    /**
     * Maps each sub-package id to its Mobiroo app number. The empty key stands for the base app.
     */
    private static HashMap appIds = new HashMap();

    static {
        appIds.put("", "1467");
        appIds.put("architecture", "1468");
        appIds.put("classic", "1469");
        appIds.put("desert", "1470");
        appIds.put("flower", "1518");
        appIds.put("playground", "1590");
    }

    @Override
    public final String getName() {
        return "Mobiroo";
    }

    @Override
    public final void openStorePage(String id) {
        if (id == null) {
            // Null becomes the empty id, so it finds the base app's entry, as null does in the
            // other markets.
            id = "";
        }
        String mobirooId = (String)appIds.get(id);
        // An id not in the table, such as "garden", lands here. The message goes to both the log
        // and the game panel.
        if (mobirooId == null) {
            String message = "no Mobiroo app ID for \"" + id + "\"";
            if (LogFacade.isLoggable(10, 0)) {
                LogFacade.log(10, 0, message);
            }
            Game.getInstance().panel.showMessage(message);
        } else {
            String url = "http://links.mobiroo.com?id1=&id2=mma://app/"
                    + mobirooId;
            Game.getInstance().activity.openUrl(url);
        }
    }

    @Override
    public final TextureRect getNormalButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 150, 166, 216));
    }

    @Override
    public final TextureRect getPressedButton() {
        return new TextureRect("ui/UI_prototype_hdpi-2", new Rect(0, 250, 166, 316));
    }

    @Override
    public final Rect getButtonSize() {
        // 166 by 66 matches both atlas regions, (0,150)-(166,216) and (0,250)-(166,316).
        return new Rect(0, 0, 166, 66);
    }
}
