/*
 * Follows two pointers of a multi-touch stream and reports a pinch to a GestureListener through
 * start, scale and end callbacks. onTouchEvent is the single entry point; it keeps a copied start
 * event, and captureInitialState measures the current pointer pair against it, filling the span,
 * focus and pressure fields the getters read during callbacks. When the listener accepts a scale
 * step, the start event is replaced by the current one, so getScaleFactor reports change since the
 * last accepted step. Fingers going down or up beyond the tracked pair end the gesture and restart
 * it with a new pair.
 */
package app.bitmap;

import android.view.MotionEvent;
import android.view.View;

import com.belrotor.postermaker.utils.Vector2D;

public class TwoFingerGestureDetector {
    /**
     * deltaLength, initialSpan and scaleRatio are lazy caches: -1 marks them stale,
     * captureInitialState sets them to -1, and the getters fill them on first use.
     */
    private float deltaLength;
    private float deltaX;
    private float deltaY;
    /**
     * When a third finger goes down during tracking, true keeps primaryPointerId in the new pair
     * and false keeps secondaryPointerId.
     */
    private boolean firstIsPrimary;
    /**
     * Vector from the primary to the secondary pointer in the latest captured event; getFocusDelta
     * returns this same instance, which each capture overwrites.
     */
    private Vector2D focusDelta;
    private float focusX;
    private float focusY;
    private final GestureListener listener;
    private float initialDeltaX;
    private float initialDeltaY;
    private float initialPressure;
    private float initialSpan;
    private float pressureSum;
    private int primaryPointerId;
    private int secondaryPointerId;
    private float scaleRatio;
    /**
     * Copies from MotionEvent.obtain, recycled before each replacement and in reset; startEvent is
     * the baseline every measurement compares against.
     */
    private MotionEvent startEvent;
    private MotionEvent previousEvent;
    private long timeDelta;
    /**
     * tracking holds the listener's onGestureStart answer; aborted is set when a tracked pointer
     * is missing and makes onTouchEvent return false until the next ACTION_DOWN.
     */
    private boolean tracking;
    private boolean aborted;

    public interface GestureListener {
        void onGestureEnd(View view, TwoFingerGestureDetector gestureDetector);

        boolean onGestureScale(View view, TwoFingerGestureDetector gestureDetector);

        boolean onGestureStart(View view, TwoFingerGestureDetector gestureDetector);
    }

    /**
     * Returning false from onGestureStart leaves the detector untracked, and false from
     * onGestureScale keeps the old start event.
     */
    public static class NoOpGestureListener implements GestureListener {
        public NoOpGestureListener() {
        }

        @Override
        public void onGestureEnd(View view, TwoFingerGestureDetector detector) {
        }

        @Override
        public boolean onGestureScale(View view, TwoFingerGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onGestureStart(View view, TwoFingerGestureDetector detector) {
            return false;
        }
    }

    public TwoFingerGestureDetector(GestureListener listener) {
        this.focusDelta = new Vector2D();
        this.listener = listener;
    }

    /**
     * Returns the first pointer index that is neither the current index of the second argument's
     * id nor equal to the third argument, or -1 when none is left; callers pass -1 or the lifting
     * pointer's index as the third.
     */
    private int findNewPointerIndex(MotionEvent currentEvent, int primaryPointerId, int secondaryPointerId) {
        int pointerCount = currentEvent.getPointerCount();
        int otherActiveIndex = currentEvent.findPointerIndex(primaryPointerId);
        for (int i = 0; i < pointerCount; i++) {
            if (i != secondaryPointerId && i != otherActiveIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * firstIsPrimary is not touched here; the paths that need it set it after calling reset.
     */
    private void reset() {
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        this.tracking = false;
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        this.aborted = false;
    }

    /**
     * Invalidates the cached spans, then, if both tracked pointers exist in startEvent and the
     * current event, stores their initial and current separation, their midpoint as focus, elapsed
     * time and summed pressures; startEvent must be non-null.
     */
    private void captureInitialState(View v, MotionEvent currentEvent) {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
        }
        this.previousEvent = MotionEvent.obtain(currentEvent);
        this.deltaLength = -1.0f;
        this.initialSpan = -1.0f;
        this.scaleRatio = -1.0f;
        this.focusDelta.set(0.0f, 0.0f);
        MotionEvent startEvent = this.startEvent;
        int prevPrimaryIndex = startEvent.findPointerIndex(this.primaryPointerId);
        int prevSecondaryIndex = startEvent.findPointerIndex(this.secondaryPointerId);
        int currPrimaryIndex = currentEvent.findPointerIndex(this.primaryPointerId);
        int currSecondaryIndex = currentEvent.findPointerIndex(this.secondaryPointerId);
        // A tracked pointer missing from either event aborts; the listener gets onGestureEnd only
        // if it had accepted the start, and the measured fields keep their previous values.
        if (prevPrimaryIndex < 0 || prevSecondaryIndex < 0 || currPrimaryIndex < 0 || currSecondaryIndex < 0) {
            this.aborted = true;
            if (this.tracking) {
                this.listener.onGestureEnd(v, this);
                return;
            }
            return;
        }
        float prevPrimaryX = startEvent.getX(prevPrimaryIndex);
        float prevPrimaryY = startEvent.getY(prevPrimaryIndex);
        float prevSecondaryX = startEvent.getX(prevSecondaryIndex);
        float prevSecondaryY = startEvent.getY(prevSecondaryIndex);
        float currPrimaryX = currentEvent.getX(currPrimaryIndex);
        float currPrimaryY = currentEvent.getY(currPrimaryIndex);
        float currDeltaX = currentEvent.getX(currSecondaryIndex) - currPrimaryX;
        float currDeltaY = currentEvent.getY(currSecondaryIndex) - currPrimaryY;
        this.focusDelta.set(currDeltaX, currDeltaY);
        this.initialDeltaX = prevSecondaryX - prevPrimaryX;
        this.initialDeltaY = prevSecondaryY - prevPrimaryY;
        this.deltaX = currDeltaX;
        this.deltaY = currDeltaY;
        // Focus is the midpoint of the pair: primary at (100,200) and secondary at (300,400) give
        // (200,300).
        this.focusX = currPrimaryX + (currDeltaX * 0.5f);
        this.focusY = currPrimaryY + (currDeltaY * 0.5f);
        this.timeDelta = currentEvent.getEventTime() - startEvent.getEventTime();
        this.pressureSum = currentEvent.getPressure(currPrimaryIndex) + currentEvent.getPressure(currSecondaryIndex);
        this.initialPressure = startEvent.getPressure(prevPrimaryIndex) + startEvent.getPressure(prevSecondaryIndex);
    }

    public float getCurrentSpan() {
        if (this.deltaLength == -1.0f) {
            this.deltaLength = (float) Math.sqrt((double) ((this.deltaX * this.deltaX) + (this.deltaY * this.deltaY)));
        }
        return this.deltaLength;
    }

    public Vector2D getFocusDelta() {
        return this.focusDelta;
    }

    public float getFocusX() {
        return this.focusX;
    }

    public float getFocusY() {
        return this.focusY;
    }

    public float getInitialSpan() {
        if (this.initialSpan == -1.0f) {
            this.initialSpan = (float) Math.sqrt((double) ((this.initialDeltaX * this.initialDeltaX) + (this.initialDeltaY * this.initialDeltaY)));
        }
        return this.initialSpan;
    }

    /**
     * Current span over initial span, e.g. 5 over 10 gives 0.5 for an inward pinch; an initial
     * span of 0 gives Infinity, or NaN if both are 0.
     */
    public float getScaleFactor() {
        if (this.scaleRatio == -1.0f) {
            this.scaleRatio = getCurrentSpan() / getInitialSpan();
        }
        return this.scaleRatio;
    }

    public boolean isInProgress() {
        return this.tracking;
    }

    /**
     * Returns false only after an abort, otherwise true; ACTION_DOWN resets first, which clears an
     * abort left by the previous touch.
     */
    public boolean onTouchEvent(View v, MotionEvent currentEvent) {
        boolean skipped = false;
        int num;
        int secondaryPointerId;
        int primaryPointerId;
        int newPointerId;
        switch (currentEvent.getActionMasked()) {
            case 0:
                reset();
                break;
        }
        if (this.aborted) {
            return false;
        }
        if (this.tracking) {
            switch (currentEvent.getActionMasked()) {
                case 1:
                    reset();
                    return true;
                case 2:
                    captureInitialState(v, currentEvent);
                    // If the pair now presses at 0.67 or less of the start event's pressure, e.g.
                    // 0.8 against 1.2, the listener is not called and the baseline stays.
                    float pressureRatio = this.pressureSum / this.initialPressure;
                    if (!(pressureRatio <= 0.67f) && this.listener.onGestureScale(v, this)) {
                        // An accepted step moves the baseline to this event, so the next scale
                        // factor is relative to it, not to the gesture's first event.
                        this.startEvent.recycle();
                        this.startEvent = MotionEvent.obtain(currentEvent);
                    }
                    return true;
                case 3:
                    this.listener.onGestureEnd(v, this);
                    reset();
                    return true;
                // A third finger ends the gesture and starts one pairing the new finger with a
                // kept old pointer; the old ids are saved first because reset clears them and
                // recycles startEvent.
                case 5:
                    this.listener.onGestureEnd(v, this);
                    primaryPointerId = this.primaryPointerId;
                    secondaryPointerId = this.secondaryPointerId;
                    reset();
                    this.startEvent = MotionEvent.obtain(currentEvent);
                    this.primaryPointerId = !this.firstIsPrimary ? secondaryPointerId : primaryPointerId;
                    this.secondaryPointerId = currentEvent.getPointerId(currentEvent.getActionIndex());
                    this.firstIsPrimary = false;
                    // If the kept pointer is gone or is the new one, another present pointer
                    // becomes primary.
                    if (currentEvent.findPointerIndex(this.primaryPointerId) < 0 || this.primaryPointerId == this.secondaryPointerId) {
                        this.primaryPointerId = currentEvent.getPointerId(findNewPointerIndex(currentEvent, this.secondaryPointerId, -1));
                    }
                    captureInitialState(v, currentEvent);
                    this.tracking = this.listener.onGestureStart(v, this);
                    return true;
                case 6:
                    num = currentEvent.getPointerCount();
                    int activeId = currentEvent.getActionIndex();
                    int pointerId = currentEvent.getPointerId(activeId);
                    // With more than two pointers, a lifted tracked pointer is swapped for a
                    // remaining one and the gesture restarts; in every such case the baseline is
                    // then retaken from this event.
                    if (num > 2) {
                        int originalPointerCount;
                        if (pointerId == this.primaryPointerId) {
                            originalPointerCount = findNewPointerIndex(currentEvent, this.secondaryPointerId, activeId);
                            if (originalPointerCount >= 0) {
                                this.listener.onGestureEnd(v, this);
                                this.primaryPointerId = currentEvent.getPointerId(originalPointerCount);
                                this.firstIsPrimary = true;
                                this.startEvent.recycle();
                                this.startEvent = MotionEvent.obtain(currentEvent);
                                captureInitialState(v, currentEvent);
                                this.tracking = this.listener.onGestureStart(v, this);
                            } else {
                                skipped = true;
                            }
                        } else if (pointerId == this.secondaryPointerId) {
                            originalPointerCount = findNewPointerIndex(currentEvent, this.primaryPointerId, activeId);
                            if (originalPointerCount >= 0) {
                                this.listener.onGestureEnd(v, this);
                                this.secondaryPointerId = currentEvent.getPointerId(originalPointerCount);
                                this.firstIsPrimary = false;
                                this.startEvent.recycle();
                                this.startEvent = MotionEvent.obtain(currentEvent);
                                captureInitialState(v, currentEvent);
                                this.tracking = this.listener.onGestureStart(v, this);
                            } else {
                                skipped = true;
                            }
                        }
                        this.startEvent.recycle();
                        this.startEvent = MotionEvent.obtain(currentEvent);
                        captureInitialState(v, currentEvent);
                    } else {
                        skipped = true;
                    }
                    // Reached when one of the last two pointers lifts or no replacement exists:
                    // focus is moved to the staying finger before onGestureEnd, and that finger
                    // becomes primary for a later POINTER_DOWN.
                    if (skipped) {
                        captureInitialState(v, currentEvent);
                        newPointerId = pointerId == this.primaryPointerId ? this.secondaryPointerId : this.primaryPointerId;
                        num = currentEvent.findPointerIndex(newPointerId);
                        this.focusX = currentEvent.getX(num);
                        this.focusY = currentEvent.getY(num);
                        this.listener.onGestureEnd(v, this);
                        reset();
                        this.primaryPointerId = newPointerId;
                        this.firstIsPrimary = true;
                    }
                    return true;
                default:
                    return true;
            }
        }
        // Outside a gesture, ACTION_DOWN records the first finger as primary, and a second finger
        // starts tracking only if onGestureStart returns true.
        switch (currentEvent.getActionMasked()) {
            case 0:
                this.primaryPointerId = currentEvent.getPointerId(0);
                this.firstIsPrimary = true;
                break;
            case 1:
                reset();
                break;
            case 5:
                if (this.startEvent != null) {
                    this.startEvent.recycle();
                }
                this.startEvent = MotionEvent.obtain(currentEvent);
                this.timeDelta = 0;
                num = currentEvent.getActionIndex();
                int actionId = currentEvent.getPointerId(num);
                int primaryIndex = currentEvent.findPointerIndex(this.primaryPointerId);
                this.secondaryPointerId = actionId;
                // If the primary is gone or is the finger just pressed, another pointer besides
                // the new one becomes primary.
                if (primaryIndex < 0 || primaryIndex == num) {
                    this.primaryPointerId = currentEvent.getPointerId(findNewPointerIndex(currentEvent, actionId, -1));
                }
                this.firstIsPrimary = false;
                captureInitialState(v, currentEvent);
                this.tracking = this.listener.onGestureStart(v, this);
                break;
        }
        return true;
    }
}
