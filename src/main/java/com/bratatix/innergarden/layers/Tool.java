/*
 * The base for input tools. It holds the transform a tool acts on and an enabled flag set by
 * onEnable and onDisable.
 */
package com.bratatix.innergarden.layers;

public abstract class Tool {
    private boolean enabled;
    protected Transform target;

    public final void setTarget(Transform transform) {
        this.target = transform;
    }

    public void onEnable() {
        this.enabled = true;
    }

    public void onDisable() {
        this.enabled = false;
    }
}
