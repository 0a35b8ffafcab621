package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.render.PopMatrix;

import java.util.List;

/**
 * Wrapper that applies rotation, scale, and/or translation to another layer.
 *
 */
final class TransformLayer extends WidgetHolder {

  Curve translateX, translateY;
  Curve rotation;
  float rotationPivotX, rotationPivotY;
  Curve scale;
  float scalePivotX, scalePivotY;
  boolean scaleAroundPivot;

  TransformLayer(BaseWidget wrapped) {
    super(wrapped);
  }

  /**
   * A null curve means no offset on that axis; if both are null, the translate is skipped.
   */
  public final TransformLayer setTranslation(Curve x, Curve y) {
    this.translateX = x;
    this.translateY = y;
    return this;
  }

  /**
   * @param scaleAroundPivot If true, the pivot offsets are scaled as well, so the scale acts about
   *                         the local origin. Otherwise, the pivot stays fixed under the scale.
   */
  public final TransformLayer setScaleAroundPivot(Curve scale, float pivotX, float pivotY,
      boolean scaleAroundPivot) {
    this.scale = scale;
    this.scalePivotX = pivotX;
    this.scalePivotY = pivotY;
    this.scaleAroundPivot = scaleAroundPivot;
    return this;
  }

  /**
   * Keeps the pivot fixed under the scale.
   */
  public final TransformLayer setScale(Curve scale, float pivotX, float pivotY) {
    return setScaleAroundPivot(scale, pivotX, pivotY, false);
  }

  /**
   * A new applier and PopMatrix are added on each collect. The pop must follow the wrapped content
   * to match the applier's push.
   */
  public final void collect(List renderables) {
    renderables.add(new TransformApplier(this));
    widget.collect(renderables);
    renderables.add(new PopMatrix());
  }
}
