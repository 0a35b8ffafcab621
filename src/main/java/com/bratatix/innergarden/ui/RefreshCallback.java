/*
 * A Matcher that toggles the scene's flag for any value and always reports a match.
 */
package com.bratatix.innergarden.ui;

import com.bratatix.innergarden.editor.Matcher;

final class RefreshCallback implements Matcher {
    final SceneView sceneView;

    RefreshCallback(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    @Override
    public final boolean matches(Object obj) {
        this.sceneView.flag.toggle();
        return true;
    }
}
