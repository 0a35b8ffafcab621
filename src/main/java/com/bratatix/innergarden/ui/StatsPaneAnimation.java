/*
 * Builds and drives the stats pane's sprite animation. The constructor fills a five-frame atlas,
 * wraps a ModelBox sized to the stats pane button in a TransformLayer, and stores it in the
 * owner's view. It then prepends a DrawThenRun, so the next draw uploads the atlas with the GL
 * context before StatsPaneSetup runs. That setup starts the chain of transitions, each replacing
 * transition. onFloat only advances the current transition and reports finished.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.anim.ConstantCurve;
import com.bratatix.innergarden.anim.CurvePlayer;
import com.bratatix.innergarden.anim.SpriteAtlasBuilder;

/** Plays the stats pane button's sprite animation through a chain of steps. */
final class StatsPaneAnimation implements FloatListener {
    final MainMenu owner;

    float centerX;
    float centerY;
    boolean[] flags;

    boolean finished;
    CurvePlayer player;
    StatsPaneTransition transition;

    CenterZoomAnimation[] zoomAnimations;
    float progress;

    StatsPaneAnimation(MainMenu theOwner) {
        owner = theOwner;
        CenterZoomAnimation[] zoomAnimations2 = new CenterZoomAnimation[4];
        zoomAnimations = zoomAnimations2;
        boolean[] flags2 = new boolean[3];
        flags = flags2;

        StatsPaneSetup setup = new StatsPaneSetup(this, theOwner);
        SpriteAtlasBuilder atlasBuilder = new SpriteAtlasBuilder();

        // Five 100 by 100 frames from one texture, indexed 0 to 4.
        atlasBuilder.setFrame(0, "ui/UI_prototype_hdpi-2", new Rect(700, 0, 800, 100));
        atlasBuilder.setFrame(1, "ui/UI_prototype_hdpi-2", new Rect(400, 0, 500, 100));
        atlasBuilder.setFrame(2, "ui/UI_prototype_hdpi-2", new Rect(500, 0, 600, 100));
        atlasBuilder.setFrame(3, "ui/UI_prototype_hdpi-2", new Rect(400, 100, 500, 200));
        atlasBuilder.setFrame(4, "ui/UI_prototype_hdpi-2", new Rect(500, 100, 600, 200));

        player = new CurvePlayer(atlasBuilder.getTrack());

        // Prepending makes the upload and setup happen on the next draw, before the player is
        // started or the view is shown.
        Game.getInstance().tileHandler.prepend(new DrawThenRun(this, atlasBuilder, setup));

        ScreenLookup lookup = SelectionState.getInstance().catalog;
        Bounds uiElement = lookup.findUi("stats pane button");

        // The view sits at the button's position and is scaled by the selection scale about (50,
        // 50).
        owner.view = new TransformLayer(new ModelBox(uiElement.width, uiElement.height,
                player))
                .setTranslation(new ConstantCurve(uiElement.x), new ConstantCurve(uiElement.y))
                .setScaleAroundPivot(new ConstantCurve(SelectionState.getInstance().scale), 50.0f, 50.0f, true);

        WidgetHolder holder = (WidgetHolder) theOwner.widget;

        // Integer division happens before the float conversion: x 10 and width 45 give a centre x
        // of 32.
        centerX = uiElement.x + uiElement.width / 2;
        centerY = uiElement.y + uiElement.height / 2;

        zoomAnimations[0] = new CenterZoomAnimation(this, holder, centerX, centerY);
    }

    /** Advances the active transition; returns false once the pane has finished. */
    @Override
    public final boolean onFloat(float theDelta) {
        // Until the setup step runs, transition is null and each frame just returns true.
        if (transition != null) {
            transition.update(theDelta);
        }
        return !finished;
    }
}
