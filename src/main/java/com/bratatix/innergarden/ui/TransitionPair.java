/*
 * Runs two transitions side by side. start and collectLayers go to the first and then the second,
 * skipping nulls. The pair is done only when each non-null side is done, so a pair of two nulls
 * counts as done at once.
 */
package com.bratatix.innergarden.ui;

import java.util.List;

final class TransitionPair implements Transition {
    private Transition first;
    private Transition second;

    public TransitionPair(Transition first, Transition second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void start() {
        if (this.first != null) {
            this.first.start();
        }
        if (this.second != null) {
            this.second.start();
        }
    }

    @Override
    public final void collectLayers(List renderList) {
        if (this.first != null) {
            this.first.collectLayers(renderList);
        }
        if (this.second != null) {
            this.second.collectLayers(renderList);
        }
    }

    @Override
    public final boolean isDone() {
        return (this.first == null || this.first.isDone()) && (this.second == null || this.second.isDone());
    }
}
