/*
 * Handles a secondary-page link button: it opens a fixed web page through the activity, clears
 * every pushed name with popAllNamed, and transitions back to the HUD screen, always returning
 * true.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

final class TwitterListener implements Matcher {
    final RootPaneFactory owner;

    TwitterListener(final RootPaneFactory rootPaneFactory) {
        this.owner = rootPaneFactory;
    }

    @Override
    public final boolean matches(final Object adapter) {
        Game gameRef = Game.getInstance();
        final String URL_TWITTER = "http://microblog.example/sampleapp";
        gameRef.activity.openUrl(URL_TWITTER);
        gameRef.mapReader.popAllNamed();
        gameRef.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
        return true;
    }
}
