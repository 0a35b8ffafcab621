package com.bratatix.innergarden.ui;

/** Holds a panel widget and the button model bound to it. */
public interface PanelHost {
    /** Replaces the panel. */
    void setPanel(Widget panel);

    /** Returns the panel. */
    Widget getPanel();

    /**
     * Returns the button model bound to this panel.
     *
     * @return button model
     */
    TouchTarget getButtonModel();
}
