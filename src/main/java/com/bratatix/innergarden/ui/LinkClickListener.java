package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.editor.Matcher;

/**
 * Tap on a locked row of the collection screen: opens the store page of that group's asset pack.
 */
final class LinkClickListener implements Matcher {
    final StatsPane owner;
    final String groupName;

    LinkClickListener(StatsPane owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public final boolean matches(Object value) {
        Game.getInstance().vendingHelper.openStorePage(groupName);
        return true;
    }
}
