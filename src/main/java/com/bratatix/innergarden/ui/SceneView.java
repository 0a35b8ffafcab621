/*
 * A panel host that owns a toggle button and a shared ToggleFlag. The button's animator is cleared
 * and left with only a RefreshCallback, which toggles the flag whenever it is invoked.
 * AnimatedWidget registers on that flag to switch faces.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.ToggleFlag;

public final class SceneView implements PanelHost {
    private ToggleButton button;
    private Widget panel;
    public ToggleFlag flag;

    public SceneView(String label, int width, int height, int startX, int startY) {
        this.flag = new ToggleFlag();
        this.button = new ToggleButton();
        this.button.setControl(new GroupToggleController(this.button, label, width, height, startX, startY));
        RefreshCallback callback = new RefreshCallback(this);
        this.button.animator.clear();
        this.button.animator.add(callback);
    }

    @Override
    public final void setPanel(Widget widget) {
        this.panel = widget;
    }

    @Override
    public final TouchTarget getButtonModel() {
        return this.button.getButtonModel();
    }

    @Override
    public final Widget getPanel() {
        return this.panel;
    }
}
