package com.bratatix.innergarden.ui;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bratatix.innergarden.GameTest;

/** Base of the tests that touch the game's on-screen buttons. */
public abstract class UiGameTest extends GameTest {

    /** Touches the button of the UI layout as a finger would. */
    protected void tap(String button) {
        Bounds b = SelectionState.getInstance().catalog.findUi(button);
        float x = b.x + b.width / 2f, y = b.y + b.height / 2f;
        long t = SystemClock.uptimeMillis();
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        runFor(100);
        game.surfaceView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
