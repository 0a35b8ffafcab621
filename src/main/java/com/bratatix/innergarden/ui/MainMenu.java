/*
 * Runs a card-reveal sequence as a three-stage state machine driven by onFloat. Stage 0 plays the
 * entrance, stage 1 the star reveal, and stage 2 idles until a tap. The tap installs the stats
 * pane animation, which sets view for later removal. When stage 2's animation ends, the screen
 * changes. Animations reach shared state through package fields: widget is wrapped and unwrapped
 * in place, and group is the backdrop that the tap's zoom-out later removes.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.collection.CardSet;
import com.bratatix.innergarden.collection.CollectionManager;

/** Staged sequence that brings in a card image, reveals it, waits for a tap
 * and then switches screens. */
public final class MainMenu implements FloatListener {
    private final int cardSetIndex;
    FloatListener activeAnimation;
    BaseWidget view;
    PanelLayout panelLayout;
    BaseWidget widget;
    UiLayerGroup group;
    private int stage;
    WidgetHolder[] holders = new WidgetHolder[3];

    /** Builds the image widgets, starts the entrance animation and adds the image to the panel layout. */
    public MainMenu(PanelLayout thePanelLayout, int theCardSetIndex,
                    float theXTranslation, float theYTranslation) {
        cardSetIndex = theCardSetIndex;
        panelLayout = thePanelLayout;

        int resolutionX = Game.getInstance().width;

        int resolutionY = Game.getInstance().height;

        // The image is a square of one third of the screen height, capped at 600; on a 1920x1080
        // screen that is 360, placed at (780, 360) to sit centred.
        int widthOrHeightMax = Math.min(resolutionY / 3, 600);
        CardSet cardSet = (CardSet) CollectionManager.cardSets.entryAt(theCardSetIndex);

        ImgSource source = cardSet.getSource(CollectionManager.cardSets.localIndex(theCardSetIndex));

        // The same filter value is passed for both magnification and minification.
        TextureIndex sourceTexture = ButtonFactory.loadTexture(source.getFile(), 9729, 9729);
        RectF sourceRect = source.getTextureRect(false);

        TextureRegion textureRegion = new TextureRegion(sourceTexture, sourceRect);
        int resolutionX2 = resolutionX / 2;
        int resolutionY2 = resolutionY / 2;

        int widthOrHeightMax2 = widthOrHeightMax / 2;
        int widthOrHeightMax3 = widthOrHeightMax / 2;

        widget = new SizedLayer(resolutionX2 - widthOrHeightMax2, resolutionY2 - widthOrHeightMax3, widthOrHeightMax, widthOrHeightMax, textureRegion);

        Rect widgetBounds = widget.getBounds();

        Rect boundsRect = new Rect(400, 400, 500, 500);
        TextureRegion textureRect = ButtonFactory.toTextureRegion(
                new TextureRect("ui/base_collect", boundsRect));

        float cX = widgetBounds.centerX();

        float cY = widgetBounds.centerY();
        float width = widgetBounds.width();

        float height = widgetBounds.height();
        // Backdrop three times the image size, centred on the image
        int left = (int) (cX - (width * 3) / 2);
        int top = (int) (cY - (height * 3) / 2);

        // Continuing the 1920x1080 example: centre (960, 540) and size 360 give a 1080 by 1080
        // backdrop at (420, 0).
        int width2 = (int) (width * 3);
        int height2 = (int) (height * 3);

        SizedLayer sizedLayer = new SizedLayer(left, top, width2, height2, textureRect);

        group = new UiLayerGroup(sizedLayer);

        stage = 0;
        // MenuEntrance replaces widget with a WidgetHolder wrapping a transform, so it must be
        // built before addView; the panel then holds the holder, which the entrance later empties
        // back to the bare image.
        MenuEntrance menuEntrance = new MenuEntrance(this, theXTranslation, theYTranslation);
        activeAnimation = menuEntrance;
        panelLayout.addView(widget, false);
    }

    /** Advances the active animation and triggers the next stage on completion. */
    @Override
    public final boolean onFloat(float theDelta) {

        // Completion of the current stage's animation decides the branch; stage only moves from 0
        // to 1 and from 1 to 2, so it never exceeds 2.
        boolean animationComplete = !activeAnimation.onFloat(theDelta);
        if (animationComplete && stage == 0) {
            stage++;
            activeAnimation = new StarRevealAnimator(this, cardSetIndex);
            // Resetting the flag keeps the menu running, so the next animation starts on the
            // following frame.
            animationComplete = false;
        }

        else if (animationComplete && stage == 1) {
            stage++;
            activeAnimation = new MenuIdle(this);
            TouchTarget target = panelLayout.getButtonModel();
            // MenuIdle never finishes, so stage 2 only ends after TapHandler swaps activeAnimation
            // for the stats pane animation and that one finishes.
            target.addListener(0, new TapHandler(this));
            animationComplete = false;
        }

        else if (animationComplete && stage == 2) {
            Game game = Game.getInstance();
            game.mapReader.popAllNamed();
            DismissTask dismissTask = new DismissTask(this);
            // The view removal is deferred to the next frame, while the screen replacement starts
            // now.
            game.menu.runOnNextFrame(dismissTask);
            game.menu.replaceScreenWithTransition(UiManager.getHudScreenName());
        }

        // False is returned only when stage 2's animation ends, telling the caller to drop this
        // listener.
        return !animationComplete;
    }
}
