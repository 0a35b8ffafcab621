/*
 * Wraps a BaseWidget that can be replaced. Render collection and reset are forwarded to it, while
 * the holder keeps its own bounds, copied from the first widget it wrapped.
 */
package com.bratatix.innergarden.ui;

import java.util.List;

import com.bratatix.innergarden.util.logging.LogFacade;

class WidgetHolder extends BaseWidget {
    protected BaseWidget widget;

    protected WidgetHolder(BaseWidget baseWidget) {
        // Passes left, top, width and height, which BaseWidget turns back into an equal Rect.
        super(baseWidget.getBounds().left, baseWidget.getBounds().top, baseWidget.getBounds().width(), baseWidget.getBounds().height());
        this.widget = baseWidget;
    }

    @Override
    public void collect(List renderList) {
        this.widget.collect(renderList);
    }

    @Override
    public final void reset() {
        this.widget.reset();
    }

    public final BaseWidget getWidget() {
        return this.widget;
    }

    public final void setWidget(BaseWidget baseWidget) {
        // A replacement with different bounds is still accepted, with only a log line written when
        // the facade allows it; the holder's own bounds stay as they were.
        if (!baseWidget.getBounds().equals(this.widget.getBounds()) && LogFacade.isLoggable(4, 0)) {
            LogFacade.log(4, 0, "RenderableWidgetBaseHolder: new widget has different extents from the old one");
        }
        this.widget = baseWidget;
    }
}
