/*
 * Reveals one star per rarity level of a card, one after another, by driving each star's scale
 * through its own curve. The constructor builds all star widgets, starts a scale curve on the
 * menu's group and shows the first star. onFloat then advances the current star's curve with each
 * delta, swaps each finished star for its plain widget and shows the next. owner.holders and
 * owner.panelLayout belong to MainMenu and are written here.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.anim.Curve;
import com.bratatix.innergarden.anim.CurveSequence;
import com.bratatix.innergarden.anim.HermiteCurve;
import com.bratatix.innergarden.anim.LinearCurve;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.collection.CardSet;
import com.bratatix.innergarden.collection.CollectionManager;

final class StarRevealAnimator implements FloatListener {

    private WidgetHolder[] starNodes;
    private Curve[] starTargets;
    private int currentIndex;

    final MainMenu owner;

    StarRevealAnimator(MainMenu mainMenu, int introId) {
        owner = mainMenu;
        starTargets = new Curve[3];
        starNodes = new WidgetHolder[3];
        int rarity = ((CardSet) CollectionManager.cardSets.entryAt(introId))
                .getRarity(CollectionManager.cardSets.localIndex(introId));
        Rect bounds = mainMenu.widget.getBounds();
        // Sizes are relative to a 100-unit width, e.g. 800 px bounds give uiScale 8, so an asset 6
        // units wide becomes 48 px.
        float uiScale = bounds.width() / 100.0F;
        LinearCurve startScaleCurve = new LinearCurve(0.0F, 0.3F, 0.5F);
        Game.getInstance().aiState.add(startScaleCurve);
        mainMenu.group.setTarget(startScaleCurve);
        mainMenu.panelLayout.addViewFirst(mainMenu.group);
        TextureRect uiStar = SelectionState.getInstance().atlas.findAsset("filled star");
        TextureRegion texture = ButtonFactory.toTextureRegion(uiStar);
        int starWidth = (int) (uiStar.rect.width() * uiScale);
        int starHeight = (int) (uiScale * uiStar.rect.height());
        int startX = bounds.right - starWidth;
        // The first star starts at the right edge with its vertical center on the bottom edge, and
        // each later star moves one star width to the left.
        int startY = bounds.bottom - starHeight / 2;
        // stars are laid out right to left, one per rarity level
        for (int i = 0; i <= rarity; i++) {
            SizedLayer widget = new SizedLayer(startX, startY, starWidth, starHeight, texture);

            // Each star's curve plays two Hermite segments in sequence and is the scale source set
            // on its transform layer below.
            starTargets[i] = new CurveSequence(new HermiteCurve(0.25F, 0.0F, 1.2F, 0.18F),
                    new HermiteCurve(1.6F, 0.0F, 1.0F, 0.120000005F));

            // The scale pivot is the star's center.
            int translateX = starWidth / 2 + startX;
            int translateY = starHeight / 2 + startY;

            starNodes[i] = new WidgetHolder(new TransformLayer(widget).setScale(starTargets[i], translateX, translateY));
            startX -= starWidth;
        }
        showCurrentStar();
    }

    @Override
    public final boolean onFloat(float absDelta) {
        if (!starTargets[currentIndex].onFloat(absDelta)) {
            WidgetHolder slot = owner.holders[currentIndex];
            // Replaces the transform wrapper with the widget it holds, so the finished star stays
            // drawn without further scaling.
            slot.setWidget(((WidgetHolder) slot.getWidget()).getWidget());
            currentIndex++;
            if (!isFinished()) {
                showCurrentStar();
                return true;
            }
        }
        // Returning false once every star is done tells the caller this listener has nothing left
        // to animate.
        return !isFinished();
    }

    private boolean isFinished() {
        // A null slot means the rarity produced fewer than three stars, e.g. rarity 1 fills slots
        // 0 and 1, so the reveal ends at index 2.
        return currentIndex >= starTargets.length || starNodes[currentIndex] == null;
    }

    private void showCurrentStar() {
        owner.holders[currentIndex] = starNodes[currentIndex];
        owner.panelLayout.addView(owner.holders[currentIndex], false);
        Game.getInstance().analytics.playTriangle(currentIndex);
    }
}
