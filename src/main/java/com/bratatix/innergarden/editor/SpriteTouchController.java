/*
 * Drags the owner's selected sprite with one or two pointers, and only pointer ids 0 and 1. The
 * first pointer whose press the owner's touch handler accepts becomes primary; a second pointer
 * makes the sprite follow the midpoint of both. When either pointer lifts, the midpoint's offset
 * is folded into auxOffset so the sprite does not jump. Lifting the last pointer, or a fling, ends
 * the drag with onRelease.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.event.SpriteDragEvent;
import com.bratatix.innergarden.util.logging.LogFacade;

final class SpriteTouchController implements PointerHandler {
    /**
     * Pointer ids index points; -1 means no such pointer is down.
     */
    private int auxId;

    /**
     * Added to the primary position while only one pointer is down, carrying the midpoint shift
     * left by a lifted pointer.
     */
    private float[] auxOffset;

    /**
     * Sprite position minus press position, so the sprite keeps the point where it was grabbed.
     */
    private float[] primaryOffset;

    private int primaryId;

    final BaseEditMode owner;

    private float[][] points;

    SpriteTouchController(BaseEditMode baseeditmode) {
        primaryId = -1;
        auxId = -1;
        points = new float[2][2];
        primaryOffset = new float[2];
        auxOffset = new float[2];
        owner = baseeditmode;
    }

    private float primaryX() {
        return points[primaryId][0];
    }

    private float primaryY() {
        return points[primaryId][1];
    }

    private float auxX() {
        return points[auxId][0];
    }

    private float auxY() {
        return points[auxId][1];
    }

    @Override
    public final boolean onPointerDown(int i, float f, float f1) {
        boolean flag = true;
        // Ids above 1 have no slot in points and are refused.
        if (i > 1) {
            flag = false;
        } else {
            points[i][0] = f;
            points[i][1] = f1;
            if (primaryId == -1) {
                if (LogFacade.isLoggable(9, 3)) {
                    LogFacade.log(9, 3, (new StringBuilder()).append("sprite ctrl: prim ptr (id ").append(i).append(") down").toString());
                }
                // The pointer becomes primary only if onPress accepts it, after which
                // selectedSprite must be set. Example: a sprite at (100, 50) pressed at (90, 40)
                // gives an offset of (10, 10).
                if (owner.touchHandler.onPress(f, f1)) {
                    primaryId = i;
                    primaryOffset[0] = (float) owner.selectedSprite.x-f;
                    primaryOffset[1] = (float) owner.selectedSprite.y-f1;
                }
            } else if (!isAuxActive()) {
                if (LogFacade.isLoggable(9, 3)) {
                    LogFacade.log(9, 3, (new StringBuilder()).append("sprite ctrl: aux ptr (id ").append(i).append(") down").toString());
                }
                // A second pointer with nothing selected clears both pointers and the carried
                // offset, and reports false.
                if (owner.selectedSprite == null) {
                    primaryId = auxId = -1;
                    auxOffset[0] = 0.0F;
                    auxOffset[1] = 0.0F;
                    flag = false;
                } else {
                    // The old position is read before onDrag, so the SpriteDragEvent carries both
                    // the old and the new coordinates.
                    int j = owner.selectedSprite.x;
                    int k = owner.selectedSprite.y;
                    auxId = i;
                    owner.touchHandler.onDrag(computeX(), computeY());
                    Game.getInstance().spriteLayer.post(new SpriteDragEvent(1, owner.selectedSprite.instanceId, j, k, owner.selectedSprite.x, owner.selectedSprite.y));
                }
            }
        }
        return flag;
    }

    @Override
    public final boolean onPointerMove(int i, float f, float f1) {
        boolean flag = true;
        // Moves are ignored unless the owner has a selection.
        if (i > 1 || !owner.hasSelection()) {
            flag = false;
        } else {
            points[i][0] = f;
            points[i][1] = f1;
            owner.touchHandler.onDrag(computeX(), computeY());
        }
        return flag;
    }

    @Override
    public final boolean onPointerUp(int i, float f, float f1) {
        boolean flag = false;
        if (i <= 1) {
            points[i][0] = f;
            points[i][1] = f1;
            // Example: primary at x 100 and aux at 140 give a midpoint of 120 and an auxOffset of
            // 20, so computeX still yields 120 plus primaryOffset.
            if (i == auxId) {
                if (LogFacade.isLoggable(9, 3))
                    LogFacade.log(9, 3, (new StringBuilder()).append("sprite ctrl: aux ptr (id ").append(i).append(") up").toString());
                // keep the sprite where the midpoint left it
                auxOffset[0] = (primaryX()+auxX()) / 2.0F-primaryX();
                auxOffset[1] = (primaryY()+auxY()) / 2.0F-primaryY();
                auxId = -1;
                owner.touchHandler.onDrag(computeX(), computeY());
                flag = true;
            } else if (i == primaryId) {
                if (LogFacade.isLoggable(9, 3))
                    LogFacade.log(9, 3, (new StringBuilder()).append("sprite ctrl: prim ptr (id ").append(i).append(") up").toString());
                // The offset is negated because it is now measured from the surviving pointer:
                // with primary 100 and aux 140 it becomes -20, and the new primary at 140 gives
                // 120 again.
                if (isAuxActive()) {
                    // the aux pointer takes over as primary
                    auxOffset[0] = -((primaryX()+auxX()) / 2.0F-primaryX());
                    auxOffset[1] = -((primaryY()+auxY()) / 2.0F-primaryY());
                    primaryId = auxId;
                    auxId = -1;
                    owner.touchHandler.onDrag(computeX(), computeY());
                } else {
                    // primaryOffset is kept here; the next accepted press overwrites it.
                    owner.touchHandler.onRelease(computeX(), computeY());
                    primaryId = -1;
                    auxOffset[0] = 0.0F;
                    auxOffset[1] = 0.0F;
                }
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public final void onFling() {
        // Does nothing without a selection; otherwise both pointers are dropped at once.
        if (owner.hasSelection()) {
            owner.touchHandler.onRelease(computeX(), computeY());
            auxId = -1;
            primaryId = -1;
            auxOffset[0] = 0.0F;
            auxOffset[1] = 0.0F;
        }
    }

    // with two pointers down the sprite follows their midpoint
    private int computeX() {
        float f;
        if (isAuxActive())
            f = (primaryX()+auxX()) / 2.0F;
        else
            f = primaryX()+auxOffset[0];
        // The int cast truncates toward zero, so 120.7 becomes 120 and -0.5 becomes 0.
        return (int)(f+primaryOffset[0]);
    }

    private int computeY() {
        float f;
        if (isAuxActive())
            f = (primaryY()+auxY()) / 2.0F;
        else
            f = primaryY()+auxOffset[1];
        return (int)(f+primaryOffset[1]);
    }

    private boolean isAuxActive() {
        return auxId != -1;
    }
}
