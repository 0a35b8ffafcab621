/*
 * Wraps a widget's renderables between a pre-render step and a texture-matrix reset. Nodes
 * collected after this group therefore start with an identity texture matrix.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.render.RenderNode;

import java.util.List;

final class MatrixResetGroup extends WidgetHolder {

  /**
   * Both nodes are built once and added again on every collect.
   */
  private RenderNode preRender = new PreRenderStep(this);
  private RenderNode matrixReset = new TextureMatrixReset(this);

  MatrixResetGroup(BaseWidget wrapped) {
    super(wrapped);
  }

  public final void collect(List renderables) {
    renderables.add(preRender);
    widget.collect(renderables);
    renderables.add(matrixReset);
  }
}
