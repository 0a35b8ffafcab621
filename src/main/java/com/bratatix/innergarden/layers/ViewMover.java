/*
 * A sprite that moves its transform toward a point. It keeps a copy of the transform made at
 * construction, along with the zoom scale at that time, which defaults to 1 when there is no zoom
 * control.
 */
package com.bratatix.innergarden.layers;

public final class ViewMover extends Sprite {
    private float scale;
    private Transform transform2;

    public ViewMover(ViewportSprite viewportSprite) {
        super(viewportSprite);
        this.transform2 = this.transform.copy();
        ZoomControl zoomControl = viewportSprite.getZoomControl();
        if (zoomControl != null) {
            this.scale = zoomControl.getScale();
        } else {
            this.scale = 1.0f;
        }
    }

    public final void moveTowards(float f, float f2, float f3, float f4) {
        float x = f - this.transform.getPosition().getX();
        float y = f2 - this.transform.getPosition().getY();
        MapTranslation.transformCoords(this.transform2.getValues(), this.transform.getValues(), f3 / this.scale);
        // The remaining gap is scaled by f3 / f4. Example: from x = 0 toward 100 with f3 = 1 and
        // f4 = 4, the new x is 100 - (100 / 4) * 1 = 75.
        this.transform.translateBy(f - (x / f4) * f3, f2 - (y / f4) * f3);
    }
}
