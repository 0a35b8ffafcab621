/*
 * Fills one PatchParams through setters and hands it out with getSettings; pools and rates never
 * set stay null and 0.
 */
package com.bratatix.innergarden.tilemap.mapgen;

public final class PatchParamsBuilder {
    private PatchParams settings;

    public PatchParamsBuilder() {
        settings = new PatchParams();
    }

    public final void setType(int tileType) {
        settings.tileType = tileType;
    }

    /**
     * Stores the given array itself; listing an id twice doubles its chance of being picked.
     */
    public final void setPool1(int... choices) {
        settings.pool1 = choices;
    }

    public final void setPool2(int... choices) {
        settings.pool2 = choices;
    }

    public final void setPool3(int... choices) {
        settings.pool3 = choices;
    }

    public final void setPool4(int... choices) {
        settings.pool4 = choices;
    }

    public final void setPool5(int... choices) {
        settings.pool5 = choices;
    }

    public final void setPool6(int... choices) {
        settings.pool6 = choices;
    }

    public final void setRate1(float rate) {
        settings.rate1 = rate;
    }

    public final void setRate2(float rate) {
        settings.rate2 = rate;
    }

    public final void setRate3(float rate) {
        settings.rate3 = rate;
    }

    public final void setRate4(float rate) {
        settings.rate4 = rate;
    }

    public final void setRate5(float rate) {
        settings.rate5 = rate;
    }

    /**
     * Returns the live object, not a copy, so later setter calls still change it.
     */
    public final PatchParams getSettings() {
        return settings;
    }
}
