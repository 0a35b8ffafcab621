package com.bratatix.innergarden.ui;

/**
 * Cards of a group whose asset pack is missing or unavailable: locked cards with the group's art.
 */
final class NamedLayoutFactory implements LayoutFactory {
    final StatsPane owner;
    final String groupName;

    NamedLayoutFactory(StatsPane owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public final PanelLayout create(int x, int y, int cardId) {
        return owner.buildLockedCardLayout(x, y, cardId, groupName);
    }
}
