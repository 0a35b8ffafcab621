/*
 * Key callbacks and handleTouch only queue work on eventQueue, while the static handleTouchEvent
 * does the translation against state held per dispatcher. pointerIds maps Android pointer ids to
 * slots, velocityTracker lives from the first event until a tracked ACTION_UP, and
 * pointerPositions filters repeated historical samples. Every call goes to activeSink. That is
 * either defaultSink, a TouchListenerGroup that the constructor seeds with the two recognizers, or
 * a DelayedTouchHandler, built on the first addGestureListener, that wraps defaultSink. Sensor
 * registration and pausing are forwarded to gestureSupport, which the constructor already enables.
 */
package com.bratatix.innergarden.editor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.bratatix.innergarden.Game;

/**
 * Turns raw MotionEvents into slot-numbered onDown, onMove and onUp calls on the active
 * sink. Gesture starts are queued on eventQueue rather than fired directly.
 */
public class TouchDispatcher {
    private static final float MILLIMETERS_PER_INCH = 25.4f;
    /**
     * Both pixel sizes are computed in the static initializer through mmToPixels, which reads the
     * display of Game's activity, so that activity must exist before this class is first
     * initialized; oneDpSquared is the square of one millimetre in pixels.
     */
    private static final int oneMm = mmToPixels(1);
    public static final int oneDpSquared = oneMm * oneMm;
    /**
     * With xdpi and ydpi both 160, seven millimetres is about 44.09 pixels, truncated to 44, so
     * sevenDpSquared is 1936.
     */
    private static final int sevenMm = mmToPixels(7);
    public static final int sevenDpSquared = sevenMm * sevenMm;
    public BoolFlag tapListeners = new BoolFlag();
    public BoolFlag longPressListeners = new BoolFlag();
    public BoolFlag doubleTapListeners = new BoolFlag();
    public BoolFlag scrollListeners = new BoolFlag();
    public BoolFlag flingListeners = new BoolFlag();
    public ToggleFlag scaleDetector = new ToggleFlag();
    public ToggleFlag rotateDetector = new ToggleFlag();
    public ToggleFlag pinchDetector = new ToggleFlag();
    public BoolFlag touchListeners = new BoolFlag();
    public VelocityTracker velocityTracker;
    /**
     * Holds the last reported position for slots 0 to 9 only; slots from 10 up are never filtered.
     */
    float[][] pointerPositions = new float[10][2];
    public PointerSlots pointerIds = new PointerSlots();
    /**
     * Receives the action objects from the key callbacks and the pooled touch events from
     * handleTouch.
     */
    public DoubleBuffer eventQueue = new DoubleBuffer(this);
    private TouchListenerGroup defaultSink = new TouchListenerGroup();
    private DelayedTouchHandler secondarySink;
    /**
     * Every onDown, onMove and onUp from handleTouchEvent goes to this reference; it starts as
     * defaultSink and is swapped by addGestureListener and the enable and disable methods.
     */
    PointerListener activeSink = defaultSink;
    private SensorController2 gestureSupport;
    ToggleFlag gestureListeners = new ToggleFlag();
    public SensorController settings;
    public PinchTracker tapState = new PinchTracker();
    public BoolFlag matchers = new BoolFlag();
    public BoolFlag pinchListeners = new BoolFlag();
    public BoolFlag rotateListeners = new BoolFlag();
    public TapDetector pinchRecognizer;
    public BoolFlag tapTracker = new BoolFlag();
    public BoolFlag rotateTracker = new BoolFlag();
    public LongTouchDetector rotateRecognizer;

    /**
     * Always returns true, whatever the action. The tracker is obtained lazily and fed every
     * event, including ones that send nothing, so the velocity read at ACTION_UP covers the whole
     * gesture.
     */
    static boolean handleTouchEvent(TouchDispatcher dispatcher, MotionEvent event) {
        int action = event.getAction();
        int actionMasked = action & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();
        if (dispatcher.velocityTracker == null) {
            dispatcher.velocityTracker = VelocityTracker.obtain();
        }
        dispatcher.velocityTracker.addMovement(event);
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // The index of the pointer that went down is packed into the action bits; when acquire
            // returns a negative slot, nothing is sent for that pointer.
            int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int pointerId = event.getPointerId(pointerIndex);
            int slot = dispatcher.pointerIds.acquire(pointerId);
            if (slot >= 0) {
                dispatcher.activeSink.onDown(slot, event.getX(pointerIndex), event.getY(pointerIndex), event.getEventTime());
            }
        } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
            int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int pointerId = event.getPointerId(pointerIndex);
            int slot = dispatcher.pointerIds.slotOf(pointerId);
            if (slot >= 0) {
                // onUp is sent while the pointer still holds its slot, and the slot is freed
                // only afterwards.
                dispatcher.activeSink.onUp(slot, event.getX(pointerIndex), event.getY(pointerIndex), event.getEventTime());
                dispatcher.pointerIds.release(pointerId);
            }
        } else {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                // A MOVE event batches older samples, which are replayed first with their own
                // timestamps, so the sink sees them in order before the current position sent
                // below.
                int historySize = event.getHistorySize();
                for (int h = 0; h < historySize; h++) {
                    long historicalTime = event.getHistoricalEventTime(h);
                    for (int p = 0; p < pointerCount; p++) {
                        int pointerId = event.getPointerId(p);
                        int slot = dispatcher.pointerIds.slotOf(pointerId);
                        if (slot >= 0) {
                            float historicalX = event.getHistoricalX(p, h);
                            float historicalY = event.getHistoricalY(p, h);
                            // the first ten slots remember their last position so repeated samples are skipped
                            boolean unchanged;
                            if (slot >= 10) {
                                unchanged = false;
                            } else if (historicalX == dispatcher.pointerPositions[slot][0] && historicalY == dispatcher.pointerPositions[slot][1]) {
                                unchanged = true;
                            } else {
                                dispatcher.pointerPositions[slot][0] = historicalX;
                                dispatcher.pointerPositions[slot][1] = historicalY;
                                unchanged = false;
                            }
                            if (!unchanged) {
                                dispatcher.activeSink.onMove(slot, historicalX, historicalY, historicalTime);
                            }
                        }
                    }
                }
            }
            // Only DOWN, UP, MOVE and CANCEL send anything here; cancel ends every tracked pointer.
            // Other actions only feed the velocity tracker.
            for (int p = 0; p < pointerCount; p++) {
                int pointerId = event.getPointerId(p);
                float x = event.getX(p);
                float y = event.getY(p);
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    int slot = dispatcher.pointerIds.acquire(pointerId);
                    if (slot >= 0) {
                        dispatcher.activeSink.onDown(slot, x, y, event.getEventTime());
                    }
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    int slot = dispatcher.pointerIds.slotOf(pointerId);
                    if (slot >= 0) {
                        // The slot was read before the release, so onUp below still gets it.
                        dispatcher.pointerIds.release(pointerId);
                        // computeCurrentVelocity(1000) gives pixels per second, and the squared
                        // speed must exceed 1,000,000, that is more than 1000 pixels per second
                        // overall, besides one axis beating the platform's minimum fling velocity.
                        // Example: xVelocity 800 and yVelocity 700 give 1,130,000, which passes if
                        // 800 exceeds that minimum.
                        dispatcher.velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = dispatcher.velocityTracker.getXVelocity();
                        float yVelocity = dispatcher.velocityTracker.getYVelocity();
                        // a fast enough release is reported before the touch ends
                        if ((Math.abs(yVelocity) > ViewConfiguration.getMinimumFlingVelocity()
                                || Math.abs(xVelocity) > ViewConfiguration.getMinimumFlingVelocity())
                                && xVelocity * xVelocity + yVelocity * yVelocity > 1000000f) {
                            dispatcher.matchers.isSet();
                        }
                        dispatcher.activeSink.onUp(slot, x, y, event.getEventTime());
                        // The tracker is recycled and dropped, so the next event obtains a fresh
                        // one.
                        dispatcher.velocityTracker.recycle();
                        dispatcher.velocityTracker = null;
                    }
                } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                    // The current position is sent without the repeat check and without updating
                    // pointerPositions.
                    int slot = dispatcher.pointerIds.slotOf(pointerId);
                    if (slot >= 0) {
                        dispatcher.activeSink.onMove(slot, x, y, event.getEventTime());
                    }
                } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    // No fling check runs on cancel, and the velocity tracker is not recycled
                    // here.
                    int slot = dispatcher.pointerIds.slotOf(pointerId);
                    if (slot >= 0) {
                        dispatcher.pointerIds.release(pointerId);
                        dispatcher.activeSink.onUp(slot, x, y, event.getEventTime());
                    }
                }
            }
        }
        return true;
    }

    /**
     * pinchRecognizer and rotateRecognizer each get two of the flags and are added to defaultSink;
     * gestureSupport starts enabled.
     */
    public TouchDispatcher(Context context) {
        pinchRecognizer = new TapDetector(pinchListeners, rotateListeners);
        rotateRecognizer = new LongTouchDetector(tapTracker, rotateTracker);
        gestureSupport = new SensorController2(context);
        gestureSupport.enable();
        settings = new SensorController();
        addListener(pinchRecognizer);
        addListener(rotateRecognizer);
    }

    /**
     * Averages the horizontal and vertical densities: n / 25.4 inches is multiplied by each dpi,
     * the two are summed and halved, and the result is truncated toward zero.
     */
    private static int mmToPixels(float n) {
        DisplayMetrics dm = new DisplayMetrics();
        Game.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float horizontal = n / MILLIMETERS_PER_INCH * dm.xdpi;
        return (int) ((dm.ydpi * (n / MILLIMETERS_PER_INCH) + horizontal) / 2.0f);
    }

    /**
     * The back and search callbacks only queue an action object, and nothing fires until
     * eventQueue runs it; onBack returns nothing while the others return true.
     */
    public final void onBack() {
        this.eventQueue.enqueue(new FirstGestureAction(this));
    }

    public final boolean onBackLongPress() {
        this.eventQueue.enqueue(new SecondGestureAction(this));
        return true;
    }

    public final boolean onSearch() {
        this.eventQueue.enqueue(new ThirdGestureAction(this));
        return true;
    }

    public final boolean onSearchLongPress() {
        this.eventQueue.enqueue(new DeckSwipeListener(this));
        return true;
    }

    public final boolean onMenu() {
        this.eventQueue.enqueue(new ZoneListener(this));
        return true;
    }

    public final void addListener(PointerListener newListener) {
        defaultSink.add(newListener);
    }

    public final boolean removeListener(PointerListener oldListener) {
        return defaultSink.remove(oldListener);
    }

    /**
     * The event is not dispatched here; PooledTouch.obtain wraps it for eventQueue.
     */
    public final boolean handleTouch(MotionEvent event) {
        eventQueue.enqueue(PooledTouch.obtain(event));
        return true;
    }

    public final void addGestureListener(Matcher listener) {
        // The secondary sink is built once, wrapping defaultSink and a BarListener, and later
        // calls reuse it; adding any gesture listener also switches activeSink to it.
        if (secondarySink == null) {
            secondarySink = new DelayedTouchHandler(defaultSink, new BarListener(this));
        }
        activeSink = secondarySink;
        gestureListeners.add(listener);
    }

    public final void removeGestureListener(Matcher listener) {
        gestureListeners.remove(listener);
    }

    public final void enableSecondarySink() {
        activeSink = secondarySink;
    }

    public final void disableSecondarySink() {
        activeSink = defaultSink;
    }

    public final boolean isSecondarySinkActive() {
        return activeSink == secondarySink;
    }

    /**
     * Sensor calls go straight to gestureSupport, keyed by type.
     */
    public final void registerSensor(int type, BaseSensorListener listener) {
        gestureSupport.setListener(type, listener);
    }

    public final void unregisterSensor(int type) {
        gestureSupport.clearListener(type);
    }

    public final void pauseSupport() {
        gestureSupport.disable();
    }

    public final void resumeSupport() {
        gestureSupport.enable();
    }
}
