/*
 * One frame's render work: an active flag and two ordered node lists, which RenderQueue.clear
 * empties and deactivates when it drops the frame.
 */
package com.bratatix.innergarden.render;

import java.util.ArrayList;

public final class RenderFrame {

    public boolean active;

    public ArrayList<RenderNode> prepends;

    public ArrayList<RenderNode> appends;

    public RenderFrame() {
        active = false;
        prepends = new ArrayList<>(16);
        appends = new ArrayList<>(16);
    }
}
