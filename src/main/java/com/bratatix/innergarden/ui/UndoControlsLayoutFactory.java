/*
 * Builds the undo controls screen: a full-screen "root" panel holding a bar sized from the "undo
 * controls bar layout" UI entry, with undo gesture, undo step, redo step and redo gesture buttons,
 * plus an exit button that runs ResetAllListener. The bar is laid out before it joins the root,
 * and the root is laid out last.
 */
package com.bratatix.innergarden.ui;

final class UndoControlsLayoutFactory implements ScreenFactory {
  final MainScreenBuilder owner;

  UndoControlsLayoutFactory(MainScreenBuilder owner) {
    this.owner = owner;
  }

  @Override
  public final Screen createScreen() {
    MainScreenBuilder builderObj = owner;
    int screenWidth = builderObj.screenWidth;
    int screenHeight = builderObj.screenHeight;
    PanelLayout panelLayout = new PanelLayout("root", 0, 0, screenWidth, screenHeight);
    String layoutName = "undo controls bar layout";
    Bounds bounds = builderObj.assets.findUi(layoutName);
    // The bar's position and size come from the asset UI entry, not from the screen size.
    PanelLayout visualTree = new PanelLayout("undo controls bar", bounds.x, bounds.y, bounds.width, bounds.height);
    String buttonName = "undo gesture button";
    int buttonX = bounds.x;
    int buttonY = bounds.y;
    UndoGestureButtonListener undoGestureListener = new UndoGestureButtonListener(this);
    // All four buttons receive the same origin, the bar's top-left corner, and differ only in
    // asset name and listener; each listener calls history.undo or redo with 0 or 1.
    visualTree.appendNode(ButtonFactory.buildButton(builderObj.assets, buttonName, buttonX, buttonY, undoGestureListener));
    UndoStepButtonListener undoStepListener = new UndoStepButtonListener(this);
    String undoStepName = "undo step button";
    visualTree.appendNode(ButtonFactory.buildButton(builderObj.assets, undoStepName, bounds.x, bounds.y, undoStepListener));
    RedoStepButtonListener redoStepListener = new RedoStepButtonListener(this);
    String redoStepName = "redo step button";
    visualTree.appendNode(ButtonFactory.buildButton(builderObj.assets, redoStepName, bounds.x, bounds.y, redoStepListener));
    RedoGestureButtonListener redoGestureListener = new RedoGestureButtonListener(this);
    String redoGestureName = "redo gesture button";
    visualTree.appendNode(ButtonFactory.buildButton(builderObj.assets, redoGestureName, bounds.x, bounds.y, redoGestureListener));
    visualTree.layout((BaseWidget) null);
    panelLayout.appendNode(visualTree);
    ResetAllListener resetListener = new ResetAllListener(this);
    // The exit button sits in the root panel, outside the bar; pressing it pops two mapReader
    // entries and returns to the HUD.
    panelLayout.appendNode(ButtonFactory.buildExitButton(builderObj.assets, resetListener));
    panelLayout.layout((BaseWidget) null);
    return new Screen(panelLayout);
  }
}
