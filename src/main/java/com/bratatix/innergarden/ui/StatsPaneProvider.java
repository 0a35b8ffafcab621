/*
 * Screen factory that builds a new root layout from the shared StatsPane on every createScreen
 * call.
 */
package com.bratatix.innergarden.ui;

final class StatsPaneProvider implements ScreenFactory {
    final StatsPane stats;

    StatsPaneProvider(StatsPane stats) {
        this.stats = stats;
    }

    @Override
    public final Screen createScreen() {
        return new Screen(stats.buildRootLayout());
    }
}
