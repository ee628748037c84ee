/*
 * Moves, scales, rotates and resizes sticker and text-sticker views on an editor canvas in
 * response to touch. onTouch hands each event to dispatchTouch, which picks one of two paths:
 * handleTouch for dragging and two-finger gestures, or resizeSticker/resizeText when a press lands
 * on a resize corner or a resize is already running. The moving and resizing flags decide which
 * path later events of a gesture take. The paths share static PosterUtils fields: pendingCount
 * holds the corner number 1 to 4, touchX/touchY that corner's position, lastIndex a count of
 * presses in progress, and autoSave whether a release runs the rotation snap. Each resize measures
 * from the lastWidth, lastHeight, posX and posY saved at the previous resize release, and each
 * resize release adds an undo/redo entry.
 */
package app.sticker;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bitmap.PosterUtils;
import app.bitmap.TwoFingerGestureDetector;
import app.listener.TextStickerView;
import app.sticker2.StickerView;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.utils.Vector2D;

/**
 * One instance is registered as a View.OnTouchListener, and its fields carry gesture state from
 * one event to the next: the press point, the tracked pointer, the moving and resizing flags and
 * the running scale.
 */
public class StickerTouchListener implements View.OnTouchListener {

    /**
     * Shifts an angle by at most one full turn toward the range -180..180. For example, 190
     * becomes -170, -200 becomes 160, and exactly 180 or -180 is left as is. Because only one
     * shift is applied, an input outside -540..540 stays outside the range.
     */
    private static float normalizeAngle(float angle) {
        return angle > 180f ? angle - 360f :
                angle < -180f ? angle + 360f : angle;
    }

    /**
     * Adds a touch offset to the view's translation. The offset is in the view's own coordinates,
     * so it is first mapped through the view's matrix to become travel in the parent. With a
     * rotation of 90 degrees, an offset of (10, 0) becomes (0, 10), so the view follows the finger
     * on screen and not along its own tilted axes.
     */
    private static void moveView(View view, float x, float y) {

        float[] delta = new float[2];
        delta[0] = x;
        delta[1] = y;

        Matrix matrix = view.getMatrix();

        // mapVectors applies only the scale and rotation parts of the matrix and not its
        // translation, so delta stays a displacement rather than a position.
        matrix.mapVectors(delta);


        view.setTranslationX(view.getTranslationX() + delta[0]);
        view.setTranslationY(view.getTranslationY() + delta[1]);
    }
    /**
     * Press position in view-local coordinates, updated only on a press. Each move moves the view
     * under the finger, which brings the finger's local position back toward this point, so each
     * MOVE applies only the travel since the last one.
     */
    private float downX, downY;
    /**
     * Optional extra detector. When set, it is fed only single-pointer events, because
     * multi-pointer events return earlier in handleTouch.
     */
    GestureDetector gestureDetector = null;
    /**
     * When false, the angle passed to rotateView is 0, so two-finger twisting does nothing even if
     * rotatable is true.
     */
    public boolean rotateEnabled = true;
    /**
     * Must be true, together with rotateEnabled, for a two-finger twist to change the view's
     * rotation. It defaults to false and is set through setRotatable.
     */
    public boolean rotatable = false;
    /**
     * Set true on a single-finger MOVE and false on DOWN, UP and CANCEL. While it is true,
     * dispatchTouch skips the resize and corner checks, so a drag that started as a move stays a
     * move.
     */
    boolean moving = false;
    /**
     * When false, handleTouch skips its whole action switch, and the scale listener reports zero
     * focus travel, but the two-finger detector still runs.
     */
    public boolean touchEnabled = true;
    /**
     * Optional listener. Every call site checks for null before calling it.
     */
    private TouchCallback callback = null;

    /**
     * Returns this so it can be chained with setCallback.
     */
    public StickerTouchListener setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
        return this;
    }
    public StickerTouchListener setCallback(TouchCallback callback) {
        this.callback = callback;
        return this;
    }
    /**
     * Routes one event. Events of a running move go straight to handleTouch. Otherwise, while a
     * resize is running, or when the touch lands near the current corner, the canvas of the active
     * editor is scanned, and the first child whose border is visible decides what happens: it is
     * resized if its handles are showing, and the event goes to handleTouch if they are not. The
     * action argument is only passed on to handleTouch.
     */
    public boolean dispatchTouch(final View view, MotionEvent event, int action) {

        // This check comes first so that a drag already in progress is never taken over by the
        // resize scan below.
        if (moving) {
            return handleTouch(view, event, action);
        } else { // not moving

            // resizing becomes true on the first resize MOVE and false on the resize press and
            // release. Because of that, the rest of a resize stays on this path even after the
            // finger leaves the corner box.
            if (this.resizing) {

                // The editor is chosen by comparing this shared string with the two activity
                // names; each editor exposes its canvas as a static field.
                if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")) {
                    // Children whose border is hidden are skipped. The first child with a visible
                    // border is resized, and it may be a different view from the one this listener
                    // is attached to.
                    for (int i = 0; i < PosterMakerEditorActivity.canvasFrame.getChildCount(); i++) {
                        View childView = PosterMakerEditorActivity.canvasFrame.getChildAt(i);
                        if (childView instanceof StickerView) {
                            StickerView stickerViewpaste = (StickerView) childView;
                            if (stickerViewpaste.getBorderVisbilty()) {
                                // All three handles must be showing. If any is GONE, the border is
                                // shown without resize handles, so the touch is treated as a drag
                                // or gesture on the listener's own view.
                                if (stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE && stickerViewpaste.bottomHandle.getVisibility() != View.GONE) {
                                    return resizeSticker(stickerViewpaste, event);
                                } else {
                                    return handleTouch(view, event, action);
                                }
                            }
                        } else if (childView instanceof TextStickerView) {
                            TextStickerView stickerViewpaste = (TextStickerView) childView;
                            if (stickerViewpaste.getBorderVisibility()) {
                                if (stickerViewpaste.topLeftHandle.getVisibility() != View.GONE && stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE) {
                                    return resizeText(stickerViewpaste, event);
                                } else {
                                    return handleTouch(view, event, action);
                                }
                            }

                        }
                    }
                    // No child has a visible border, so the touch is handled as an ordinary drag.
                    return handleTouch(view, event, action);

                } else if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")) {
                    // Same scan as above, over the other editor's canvas.
                    for (int i = 0; i < ImageEditorActivity.canvasLayout.getChildCount(); i++) {
                        View childView = ImageEditorActivity.canvasLayout.getChildAt(i);
                        if (childView instanceof StickerView) {
                            StickerView stickerViewpaste = (StickerView) childView;
                            if (stickerViewpaste.getBorderVisbilty()) {
                                if (stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE && stickerViewpaste.bottomHandle.getVisibility() != View.GONE) {
                                    return resizeSticker(stickerViewpaste, event);
                                } else {
                                    return handleTouch(view, event, action);
                                }
                            }
                        } else if (childView instanceof TextStickerView) {
                            TextStickerView stickerViewpaste = (TextStickerView) childView;
                            if (stickerViewpaste.getBorderVisibility()) {
                                if (stickerViewpaste.topLeftHandle.getVisibility() != View.GONE && stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE) {
                                    return resizeText(stickerViewpaste, event);
                                } else {
                                    return handleTouch(view, event, action);
                                }
                            }

                        }
                    }

                    // No bordered child was found in this canvas either, so the touch is an
                    // ordinary drag.
                    return handleTouch(view, event, action);

                }

            } else {

                // Corner hit test in parent coordinates (view position plus touch offset, taken
                // through the view's matrix so that a rotated view's touch lies where it is seen).
                // Each PosterUtils pair is treated as one corner, and the first one not more than
                // touchTolerance left of and above the touch wins. Its number goes into
                // pendingCount. When no branch matches, touchX/touchY keep the corner picked
                // earlier.
                float[] touch = {event.getX(), event.getY()};
                view.getMatrix().mapPoints(touch);
                // For example, a view whose left is 100, with the touch mapped to (20, 30), gives
                // currentX 120, before top is added for Y.
                float currentX = view.getLeft() + touch[0];
                float currentY = view.getTop() + touch[1];
                // The test only bounds the touch from above, so the order of the four tests
                // matters. For example, with a tolerance of 50 and a first pair of (300, 400), a
                // touch at (320, 410) passes because 350 >= 320 and 450 >= 410, so corner 1 is
                // chosen. A touch at (10, 10) would also pass this first test.
                if (Math.abs(PosterUtils.zoomScale) + touchTolerance >= currentX && Math.abs(PosterUtils.zoomMin) + touchTolerance >= currentY) {
                    PosterUtils.touchX = PosterUtils.zoomScale;
                    PosterUtils.touchY = PosterUtils.zoomMin;
                    PosterUtils.pendingCount = 1;
                } else if (Math.abs(PosterUtils.zoomMax) + touchTolerance  >= currentX && Math.abs(PosterUtils.rotationStep) + touchTolerance  >= currentY) {
                    PosterUtils.touchX = PosterUtils.zoomMax;
                    PosterUtils.touchY = PosterUtils.rotationStep;
                    PosterUtils.pendingCount = 2;
                } else if (Math.abs(PosterUtils.startY) + touchTolerance  >= currentX && Math.abs(PosterUtils.startX) + touchTolerance  >= currentY) {
                    PosterUtils.touchX = PosterUtils.startY;
                    PosterUtils.touchY = PosterUtils.startX;
                    PosterUtils.pendingCount = 3;
                } else if (Math.abs(PosterUtils.lastX) + touchTolerance  >= currentX && Math.abs(PosterUtils.lastY) + touchTolerance  >= currentY) {
                    PosterUtils.touchX = PosterUtils.lastX;
                    PosterUtils.touchY = PosterUtils.lastY;
                    PosterUtils.pendingCount = 4;
                }

                // The corner is read back from the shared fields, so the distance test uses either
                // the corner just chosen or the one kept from earlier.
                float lastX = PosterUtils.touchX;
                float lastY = PosterUtils.touchY;

                // The check is a square box, not a circle. With a tolerance of 50 and a corner at
                // (300, 400), a touch at (340, 360) is a corner hit, while (360, 400) falls
                // through to an ordinary drag.
                if (Math.abs(currentX - lastX) <= touchTolerance && Math.abs(currentY - lastY) <= touchTolerance) {
                    // Clears the shared press counter that handleTouch uses to turn away
                    // overlapping presses, so this press does not remain counted.
                    PosterUtils.lastIndex = 0;

                    if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")) {
                        for (int i = 0; i < PosterMakerEditorActivity.canvasFrame.getChildCount(); i++) {
                            View childView = PosterMakerEditorActivity.canvasFrame.getChildAt(i);
                            if (childView instanceof StickerView) {
                                StickerView stickerViewpaste = (StickerView) childView;
                                if (stickerViewpaste.getBorderVisbilty()) {
                                    if (stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE && stickerViewpaste.bottomHandle.getVisibility() != View.GONE) {
                                        return resizeSticker(stickerViewpaste, event);
                                    } else {
                                        return handleTouch(view, event, action);
                                    }
                                }
                            } else if (childView instanceof TextStickerView) {
                                TextStickerView stickerViewpaste = (TextStickerView) childView;
                                if (stickerViewpaste.getBorderVisibility()) {
                                    if (stickerViewpaste.topLeftHandle.getVisibility() != View.GONE && stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE) {
                                        return resizeText(stickerViewpaste, event);
                                    } else {
                                        return handleTouch(view, event, action);
                                    }
                                }

                            }
                        }
                        // The canvas has no bordered child, so even a corner-box hit is handled as
                        // a drag.
                        return handleTouch(view, event, action);

                    } else if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")) {
                        for (int i = 0; i < ImageEditorActivity.canvasLayout.getChildCount(); i++) {
                            View childView = ImageEditorActivity.canvasLayout.getChildAt(i);
                            if (childView instanceof StickerView) {
                                StickerView stickerViewpaste = (StickerView) childView;
                                if (stickerViewpaste.getBorderVisbilty()) {
                                    if (stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE && stickerViewpaste.bottomHandle.getVisibility() != View.GONE) {
                                        return resizeSticker(stickerViewpaste, event);
                                    } else {
                                        return handleTouch(view, event, action);
                                    }
                                }
                            } else if (childView instanceof TextStickerView) {
                                TextStickerView stickerViewpaste = (TextStickerView) childView;
                                if (stickerViewpaste.getBorderVisibility()) {
                                    if (stickerViewpaste.topLeftHandle.getVisibility() != View.GONE && stickerViewpaste.topHandle.getVisibility() != View.GONE && stickerViewpaste.leftHandle.getVisibility() != View.GONE) {
                                        return resizeText(stickerViewpaste, event);
                                    } else {
                                        return handleTouch(view, event, action);
                                    }
                                }

                            }
                        }
                        // Same fallback for the other editor.
                        return handleTouch(view, event, action);

                    }

                } else {
                    // The touch is outside the corner box, so it is a normal drag or gesture.
                    return handleTouch(view, event, action);
                }

            }


        }
        // Reached only when the resize or corner branch was taken and the activity name matches
        // neither editor; the event is then not consumed.
        return false;
    }

    /**
     * Drags the view with one finger and sends every event to the two-finger detector for scale
     * and rotation. Multi-pointer events never reach the action switch: they are either given up
     * to the canvas zoom layout or consumed. The method returns false only when it hands the touch
     * to the zoom layout, and true otherwise.
     */
    public boolean handleTouch(final View view, MotionEvent event, int action) {


        // Runs before the pointer-count check, so two-finger events reach ScaleListener even
        // though they return early below.
        scaleDetector.onTouchEvent(view, event);
        // The view's parent must be a FrameLayout or a subclass of it, or this cast throws.
        ViewGroup parent = (FrameLayout) view.getParent();

        // With two or more fingers down, if a press is already counted, the parent is allowed to
        // intercept and canvas zoom is turned on, and false is returned so the zoom layout handles
        // the pinch. With no counted press, the event is consumed and nothing moves.
        if (event.getPointerCount() > 1) {
            if (PosterUtils.lastIndex > 0) {
                parent.requestDisallowInterceptTouchEvent(false);
                PosterConstant.zoomLayout.setAllowZoom(true);
                return false;
            } else {
                return true;
            }
        }


        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (touchEnabled) {
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    moving = false;
                    // Marks this press as one whose release should notify onTouchUp and snap
                    // rotation. A long drag on an unselected view clears it later.
                    PosterUtils.autoSave = true;
                    // lastIndex is static, so it counts presses across all stickers. If this press
                    // makes it 2, the increment is undone and the touch goes to the zoom layout.
                    // For example, one finger on sticker A makes it 1, and a press on sticker B
                    // would make it 2, so B returns false and the count goes back to 1.
                    PosterUtils.lastIndex = PosterUtils.lastIndex + 1;

                    if (PosterUtils.lastIndex > 1) {
                        PosterUtils.lastIndex = PosterUtils.lastIndex - 1;
                        parent.requestDisallowInterceptTouchEvent(false);
                        PosterConstant.zoomLayout.setAllowZoom(true);
                        return false;
                    } else {

                        // Stops the parent and any scroll or zoom container above it from taking
                        // over the drag.
                        if(parent != null)
                            parent.requestDisallowInterceptTouchEvent(true);
                        if(callback != null)
                            callback.onTouchDown(view);
                        // Stores the press point and the first pointer's id. MOVE follows only
                        // this pointer.
                        downX = event.getX();
                        downY = event.getY();
                        activePointerId = event.getPointerId(0);


                    }


                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // The index of the lifted pointer is stored in the action's upper bits, and
                    // the mask and shift extract it.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : action;
                        downX = event.getX(newPointerIndex);
                        downY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);

                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // From here on, dispatchTouch sends every event straight to this method until
                    // a DOWN, UP or CANCEL clears the flag.
                    moving = true;

                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);


                    if(callback != null)
                        callback.onTouchMove(view);


                    // Only a view whose border is visible (the selected one) is dragged. An
                    // unselected view only measures how far the finger has gone.
                    if ((view instanceof StickerView && ((StickerView) view).getBorderVisbilty()) || (view instanceof TextStickerView && ((TextStickerView) view).getBorderVisibility())) {

                        PosterUtils.autoSave = true;

                        // Returns -1 when the tracked pointer is not in this event, for example
                        // after CANCEL set it invalid, and then nothing moves.
                        int pointerIndex = event.findPointerIndex(activePointerId);
                        if (pointerIndex != -1) {
                            float x = event.getX(pointerIndex);
                            float y = event.getY(pointerIndex);

                            // While a two-finger gesture is running, the single-finger move is
                            // skipped so that the two do not both act on the same event.
                            if (!scaleDetector.isInProgress()) {
                                moveView(view, x - downX, y - downY);
                            }
                        }
                    } else {

                        // Distance from the press point, as computed by PosterUtils from the
                        // event.
                        double distance = PosterUtils.getGestureDistance(downX, downY, event);

                        // A drag of more than 10 on an unselected view counts as a drag rather
                        // than a tap. It clears autoSave, so the release skips onTouchUp and the
                        // rotation snap.
                        if (distance > 10) {
                            PosterUtils.autoSave = false;
                        }

                    }


                    break;
                }

                case MotionEvent.ACTION_UP: {

                    moving = false;

                    // Releases this press from the shared counter without letting it go below 0.
                    if (PosterUtils.lastIndex > 0) {
                        PosterUtils.lastIndex = PosterUtils.lastIndex - 1;
                    }

                    // Zoom stays enabled only while at least two presses are still counted after
                    // this release.
                    if (PosterUtils.lastIndex < 2) {
                        PosterConstant.zoomLayout.setAllowZoom(false);
                    }

                    // True after a tap, after any drag of a selected view, and after a drag of 10
                    // or less on an unselected view.
                    if (PosterUtils.autoSave) {
                        PosterUtils.autoSave = false;

                        // Clears the tracked pointer so that a stray MOVE after release cannot
                        // move the view.
                        activePointerId = INVALID_POINTER_ID;


                        if(callback != null)
                            callback.onTouchUp(view);

                        // Worked cases with the 5-degree window: 87 becomes 90, -93 becomes -90, 3
                        // becomes 0, 176 becomes 180, -178 becomes -180, and 45 is left unchanged.
                        final float rotation = view.getRotation();

                        float tempRotation;

                        // snap rotations close to 90, 0 and 180 degrees
                        if (Math.abs(90 - Math.abs(rotation)) <= 5) {
                            // The sign comes from the original rotation, so a view near -90 snaps
                            // to -90 and not to 90.
                            if (rotation > 0) {
                                tempRotation = 90;
                            } else {
                                tempRotation = -90;
                            }

                        } else {
                            tempRotation = rotation;
                        }


                        // This runs on the result of the previous step. A value within 5 of 0
                        // cannot also be within 5 of 90 or 180, so at most one snap applies.
                        if (Math.abs(0 - Math.abs(tempRotation)) <= 5) {
                            if (rotation > 0) {
                                tempRotation = 0;
                            } else {
                                tempRotation = -0f;
                            }

                        }

                        if (Math.abs(180 - Math.abs(tempRotation)) <= 5) {
                            if (rotation > 0) {
                                tempRotation = 180;
                            } else {
                                tempRotation = -180;

                            }

                        }

                        // Applied even when no snap happened, which sets the same rotation again.
                        view.setRotation(tempRotation);


                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // Like UP, this releases the press count and the tracked pointer, but there is
                    // no callback, no rotation snap and no change to zoom.
                    moving = false;
                    if (PosterUtils.lastIndex > 0) {
                        PosterUtils.lastIndex = PosterUtils.lastIndex - 1;
                    }
                    activePointerId = INVALID_POINTER_ID;
                    break;
                }
            }
        }

        // Returning true consumes the event so that the rest of the gesture keeps arriving here.
        return true;
    }
    // Gesture detectors
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Id of the pointer whose movement drags the view, or -1 when no pointer is tracked.
     */
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Fed every event by handleTouch, and reports to the ScaleListener below, which reads this
     * listener's scale, rotateEnabled, touchEnabled, step fields and callback.
     */
    private TwoFingerGestureDetector scaleDetector = new TwoFingerGestureDetector(new ScaleListener());
    /**
     * Running product of all scale factors, starting at 1 and never reset. For example, factors of
     * 1.2 and then 0.5 give 0.6. It is only reported through onScaleChanged; this class does not
     * resize the view with it.
     */
    private float scale = 1;
    /**
     * onTouchDown is called for a counted press, onTouchMove on each single-finger MOVE, onTouchUp
     * only on a release that still has autoSave set, and onScaleChanged on each two-finger scale
     * step.
     */
    public interface TouchCallback {
        void onTouchDown(View view);
        void onTouchUp(View view);
        void onTouchMove(View view);
        void onScaleChanged(View view, float scale);
    }
    /**
     * Both values are copied into every Transform built during a two-finger gesture.
     */
    public float zoomStep = 8f;
    public float rotateStep = 0.5f;
    /**
     * Snapshot of one two-finger step, built fresh on each scale event and passed to rotateView,
     * which reads only the angle.
     */
    private class Transform {
        public float startX;
        public float startY;
        public float deltaX;
        public float deltaY;
        public float rotateStep;
        public float zoomStep;
        public float angle;
    }
    /**
     * Captures the focus point and focus vector when a two-finger gesture starts. Each later scale
     * event measures its angle and focus travel against that start.
     */
    private class ScaleListener extends TwoFingerGestureDetector.NoOpGestureListener {
        private Vector2D startVector = new Vector2D();
        private float startFocusX;
        private float startFocusY;

        /**
         * The start vector is copied with set rather than kept as a reference, so later changes to
         * the detector's focus delta do not alter the reference. Returns true.
         */
        @Override
        public boolean onGestureStart(View view, TwoFingerGestureDetector detector) {
            startFocusX = detector.getFocusX();
            startFocusY = detector.getFocusY();
            startVector.set(detector.getFocusDelta());
            return true;
        }
        /**
         * Multiplies the running scale, reports it, then builds a Transform holding the angle
         * between the start vector and the current focus delta, plus the focus travel since the
         * start, and passes it to rotateView.
         */
        @Override
        public boolean onGestureScale(View view, TwoFingerGestureDetector detector) {
            scale *= detector.getScaleFactor();
            if (callback != null)
                callback.onScaleChanged(view, scale);
            Transform transform = new Transform();
            // With rotation disabled, the angle is 0, so rotateView leaves the view as it is.
            transform.angle = rotateEnabled ? Vector2D.getAngle(startVector, detector.getFocusDelta()) : 0f;
            // Focus travel since the gesture started, reported as zero when touch is disabled.
            transform.deltaX = touchEnabled ? detector.getFocusX() - startFocusX : 0;
            transform.deltaY = touchEnabled ? detector.getFocusY() - startFocusY : 0;
            transform.startX = startFocusX;
            transform.startY = startFocusY;
            transform.rotateStep = rotateStep;
            transform.zoomStep = zoomStep;
            rotateView(view, transform);
            return false;
        }
    }
    /**
     * Adds the step angle to the view's current rotation and folds the sum back with
     * normalizeAngle. For example, 170 plus 20 gives -170. Nothing happens unless rotatable is
     * true.
     */
    private void rotateView(View view, Transform transform) {
        if (rotatable)
            view.setRotation(normalizeAngle(view.getRotation() + transform.angle));
    }


    /**
     * Entry point from the view system. It passes 0 as the action argument, which handleTouch
     * receives unchanged.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return dispatchTouch(view, event, 0);
    }
    /**
     * True from the first MOVE of a corner drag until its release. dispatchTouch reads it to keep
     * the resize going.
     */
    public boolean resizing = false;
    // distance in pixels within which a touch hits a resize corner
    public int touchTolerance = 50;





    /**
     * Resizes a StickerView from the corner in pendingCount while keeping its aspect ratio. On
     * press it stores the raw start point and start size. On each move it turns finger travel
     * along the view's rotated width axis into a new width, derives the height from the last saved
     * ratio, shifts the view so the opposite edges stay put, and updates the shared corner
     * position. On release it saves the new reference values and adds an undo entry. It returns
     * true for every action.
     */
    public boolean resizeSticker(StickerView stickerView, MotionEvent event) {
        // Raw screen coordinates are used because the view changes size and position during the
        // drag, which would shift view-local coordinates under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        stickerView.updateHandlesWhenReady(params.width, params.height);


        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                stickerView.dimHandles();

                // Stays false on press and becomes true only once the finger moves, so a bare tap
                // on a corner does not mark a resize as running.
                resizing = false;
                stickerView.requestDisallowInterceptTouchEvent(true);

                if(stickerView.stickerListener != null)
                    stickerView.stickerListener.onScaleDown(stickerView);


                stickerView.invalidate();

                // Each MOVE measures from this start point and start width rather than from the
                // previous MOVE, so truncation to int does not build up over the drag.
                stickerView.touchStartX = x;
                stickerView.touchStartY = y;
                stickerView.startWidth = stickerView.getWidth();
                stickerView.startHeight = stickerView.getHeight();
                int[] loc = new int[2];
                stickerView.getLocationOnScreen(loc);
                stickerView.initialLeftMargin = params.leftMargin;
                stickerView.initialTopMargin = params.topMargin;



                break;
            }
            case MotionEvent.ACTION_MOVE: {
                stickerView.dimHandles();
                resizing = true;
                stickerView.requestDisallowInterceptTouchEvent(true);

                if(stickerView.stickerListener != null)
                    stickerView.stickerListener.onScaleMove(stickerView);

                float dx = x - stickerView.touchStartX;
                float dy = y - stickerView.touchStartY;
                // Direction of the finger's travel in screen degrees, moved into 0..360 by the
                // next step.
                float angleNow = (float) Math.toDegrees(Math.atan2(dy, dx));

                if (angleNow < 0) {
                    angleNow += 360f;
                }

                int diffX = x - stickerView.touchStartX;
                int diffY = y - stickerView.touchStartY;

                double distance = Math.sqrt(diffX * diffX + diffY * diffY);
                // Projects the travel onto the view's rotated x axis as distance times the cosine
                // of the travel angle minus the view's rotation. For example, at rotation 30, a
                // drag of 40 to the right gives 40 times cos(-30), about 34.6, truncated to 34. A
                // drag at right angles to the width axis gives 0.
                int widthDis = (int) (distance * Math.cos(Math.toRadians(angleNow - stickerView.getRotation())));

                // Width changes by twice the projected travel. The sign is flipped for corners 1
                // and 3 because they sit on the left edge, where dragging left means growing. With
                // startWidth 200, corner 2 dragged +30 gives 260, and corner 1 dragged -30 also
                // gives 260. A result at or below handleSize leaves the previous width in place.
                switch (PosterUtils.pendingCount) {
                    case 1: {
                        widthDis *= -2;

                        int newWidth = stickerView.startWidth + widthDis;

                        if (newWidth > stickerView.handleSize)
                            params.width = newWidth;

                        break;
                    }
                    case 2: {
                        widthDis *= 2;

                        int newWidth = stickerView.startWidth + widthDis;

                        if (newWidth > stickerView.handleSize)
                            params.width = newWidth;
                        break;
                    }
                    case 3: {
                        widthDis *= -2;

                        int newWidth = stickerView.startWidth + widthDis;

                        if (newWidth > stickerView.handleSize)
                            params.width = newWidth;
                        break;
                    }

                    default: {
                        widthDis *= 2;

                        int newWidth = stickerView.startWidth + widthDis;

                        if (newWidth > stickerView.handleSize)
                            params.width = newWidth;
                        break;
                    }
                }


                // Height follows the ratio saved at the last release. For example, with lastWidth
                // 200 and lastHeight 100, a width of 260 gives a height of 130 by integer
                // division. The block is skipped while any of these values is below 1, which also
                // prevents division by zero.
                if (stickerView.lastHeight >= 1 && params.width >= 1 && stickerView.lastWidth >= 1) {
                    params.height = stickerView.lastHeight * params.width / stickerView.lastWidth;

                    stickerView.setLayoutParams(params);

                    // Moving a left corner (1 or 3) shifts X left by the width growth, and moving
                    // a top corner (1 or 2) shifts Y up by the height growth, so the opposite
                    // edges stay where they were. The shift is measured from posX/posY saved at
                    // the last release: posX 100, lastWidth 200 and new width 260 gives x 40.
                    if (PosterUtils.pendingCount == 1)
                        stickerView.setX(stickerView.posX - (params.width - stickerView.lastWidth));

                    if (PosterUtils.pendingCount == 1)
                        stickerView.setY(stickerView.posY - (params.height - stickerView.lastHeight));

                    if (PosterUtils.pendingCount == 2)
                        stickerView.setY(stickerView.posY - (params.height - stickerView.lastHeight));

                    if (PosterUtils.pendingCount == 3)
                        stickerView.setX(stickerView.posX - (params.width - stickerView.lastWidth));

                    // Moves the shared corner position to the corner being dragged, so the box
                    // test in dispatchTouch follows it. For corner 4 at x 40 with width 260,
                    // touchX becomes 300.
                    if (PosterUtils.pendingCount == 1) {
                        PosterUtils.pendingCount = 1;
                        PosterUtils.touchX = stickerView.getX();
                        PosterUtils.touchY = stickerView.getY();
                    } else if (PosterUtils.pendingCount == 2) {
                        PosterUtils.pendingCount = 2;
                        PosterUtils.touchX = stickerView.getX() + stickerView.getWidth();
                        PosterUtils.touchY = stickerView.getY();
                    } else if (PosterUtils.pendingCount == 3) {
                        PosterUtils.pendingCount = 3;
                        PosterUtils.touchX = stickerView.getX();
                        PosterUtils.touchY = stickerView.getY() + stickerView.getHeight();
                    } else if (PosterUtils.pendingCount == 4) {
                        PosterUtils.pendingCount = 4;
                        PosterUtils.touchX = stickerView.getX() + stickerView.getWidth();
                        PosterUtils.touchY = stickerView.getY() + stickerView.getHeight();
                    }


                    stickerView.performLongClick();
                }
                break;
            }
            // Ends the resize, shows the handles again and clears the shared press counter.
            case MotionEvent.ACTION_UP: {


                stickerView.restoreHandleVisibility();
                resizing = false;
                PosterUtils.lastIndex = 0;

                // The finished size and position become the reference (lastWidth, lastHeight,
                // posX, posY) for the next resize, so they must be saved before the next press.
                stickerView.stickerWidth = stickerView.getLayoutParams().width;
                stickerView.stickerHeight = stickerView.getLayoutParams().height;
                stickerView.leftMargin = ((FrameLayout.LayoutParams) stickerView.getLayoutParams()).leftMargin;
                stickerView.topMargin = ((FrameLayout.LayoutParams) stickerView.getLayoutParams()).topMargin;
                // The margins are joined as "left,top", for example "12,34".
                stickerView.positionString = String.valueOf(stickerView.leftMargin) + "," + String.valueOf(stickerView.topMargin);

                stickerView.lastWidth = stickerView.stickerWidth;
                stickerView.lastHeight = stickerView.stickerHeight;
                stickerView.posX = stickerView.getX();
                stickerView.posY = stickerView.getY();


                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    PosterUtils.touchX = stickerView.getX();
                    PosterUtils.touchY = stickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = stickerView.getX() + stickerView.getWidth();
                    PosterUtils.touchY = stickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = stickerView.getX();
                    PosterUtils.touchY = stickerView.getY() + stickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = stickerView.getX() + stickerView.getWidth();
                    PosterUtils.touchY = stickerView.getY() + stickerView.getHeight();
                }


                // record the resize for undo/redo

                UndoRedoAllData undoRedoDataVariable = new UndoRedoAllData();
                // The undo entry captures the sticker's state after the resize: size, position,
                // tint, opacity, bitmap, tag, component info and the view itself.
                // PosterConstant.AddUndoReduData stores it.
                undoRedoDataVariable.setSubKeyundoredo("ImageSticker_editing_Resizestc");
                undoRedoDataVariable.setType("IMAGE_STICKER_All");
                undoRedoDataVariable.setResizableStickerView(stickerView);
                undoRedoDataVariable.setCheckforstc(stickerView.getCheckforstc());
                undoRedoDataVariable.setStickerwidth(stickerView.getWidth());
                undoRedoDataVariable.setOpacityseekval(stickerView.getSetOpacityseekval());
                undoRedoDataVariable.setStickerheight(stickerView.getHeight());
                undoRedoDataVariable.setStcposx(stickerView.getX());
                stickerView.getComponentInfo().setSourceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                undoRedoDataVariable.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                undoRedoDataVariable.setReplacepath(stickerView.getComponentInfo().getStickerTag());
                undoRedoDataVariable.setStcposy(stickerView.getY());
                undoRedoDataVariable.setTintColor(stickerView.getTintColor());
                undoRedoDataVariable.setComponentInfo(stickerView.getComponentInfo());
                undoRedoDataVariable.setUndoRedoId(stickerView.getId());
                undoRedoDataVariable.setMainview(stickerView);
                PosterConstant.AddUndoReduData(undoRedoDataVariable);

                if(stickerView.stickerListener != null)
                    stickerView.stickerListener.onScaleUp(stickerView);

                break;
            }

            // Other actions, such as extra pointers, change nothing but are still consumed.
            default:
                break;
        }


        return true;

    }

    /**
     * Same resize as resizeSticker, applied to a TextStickerView with minSize as the lower width
     * limit. The difference is on move: when bgDrawable is anything other than "0", the new size
     * is stored and the background is reapplied instead of the shared corner position being
     * updated.
     */
    public boolean resizeText(TextStickerView textStickerView, MotionEvent event) {
        // Raw coordinates, for the same reason as in resizeSticker.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();


        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) textStickerView.getLayoutParams();

        textStickerView.clampAfterLayout(layoutParams.width, layoutParams.height);


        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                textStickerView.hideHandles();

                resizing = false;
                textStickerView.requestDisallowInterceptTouchEvent(true);

                if(textStickerView.stickerListener != null)
                    textStickerView.stickerListener.onScaleDown(textStickerView);


                textStickerView.invalidate();

                // Start point and size that each MOVE of this drag measures from.
                textStickerView.touchStartRawX = x;
                textStickerView.touchStartRawY = y;
                textStickerView.startWidth = textStickerView.getWidth();
                textStickerView.startHeight = textStickerView.getHeight();
                int[] loc = new int[2];
                textStickerView.getLocationOnScreen(loc);
                textStickerView.startMarginLeft = layoutParams.leftMargin;
                textStickerView.startMarginTop = layoutParams.topMargin;



                break;
            }
            case MotionEvent.ACTION_MOVE: {
                textStickerView.hideHandles();
                resizing = true;
                textStickerView.requestDisallowInterceptTouchEvent(true);

                if(textStickerView.stickerListener != null)
                    textStickerView.stickerListener.onScaleMove(textStickerView);


                float dx = x - textStickerView.touchStartRawX;
                float dy = y - textStickerView.touchStartRawY;
                float angleNow = (float) Math.toDegrees(Math.atan2(dy, dx));

                if (angleNow < 0) {
                    angleNow += 360f;
                }

                int diffX = x - textStickerView.touchStartRawX;
                int diffY = y - textStickerView.touchStartRawY;

                double distance = Math.sqrt(diffX * diffX + diffY * diffY);
                // Same projection onto the rotated width axis as in resizeSticker.
                int widthDis = (int) (distance * Math.cos(Math.toRadians(angleNow - textStickerView.getRotation())));

                switch (PosterUtils.pendingCount) {
                    case 1: {
                        widthDis *= -2;

                        int newWidth = textStickerView.startWidth + widthDis;

                        // A width at or below minSize is rejected, so the previous width stays in
                        // place.
                        if (newWidth > textStickerView.minSize)
                            layoutParams.width = newWidth;

                        break;
                    }
                    case 2: {
                        widthDis *= 2;

                        int newWidth = textStickerView.startWidth + widthDis;

                        if (newWidth > textStickerView.minSize)
                            layoutParams.width = newWidth;
                        break;
                    }
                    case 3: {
                        widthDis *= -2;

                        int newWidth = textStickerView.startWidth + widthDis;

                        if (newWidth > textStickerView.minSize)
                            layoutParams.width = newWidth;

                        break;
                    }

                    default: {
                        widthDis *= 2;

                        int newWidth = textStickerView.startWidth + widthDis;

                        if (newWidth > textStickerView.minSize)
                            layoutParams.width = newWidth;
                        break;
                    }
                }

                // Height follows the ratio saved at the last release. The guard also prevents
                // division by zero.
                if (textStickerView.lastHeight >= 1 && layoutParams.width >= 1 && textStickerView.lastWidth >= 1) {
                    layoutParams.height = textStickerView.lastHeight * layoutParams.width / textStickerView.lastWidth;

                    textStickerView.setLayoutParams(layoutParams);


                    if (PosterUtils.pendingCount == 1)
                        textStickerView.setX(textStickerView.posX - (layoutParams.width - textStickerView.lastWidth));

                    if (PosterUtils.pendingCount == 1)
                        textStickerView.setY(textStickerView.posY - (layoutParams.height - textStickerView.lastHeight));

                    if (PosterUtils.pendingCount == 2)
                        textStickerView.setY(textStickerView.posY - (layoutParams.height - textStickerView.lastHeight));

                    if (PosterUtils.pendingCount == 3)
                        textStickerView.setX(textStickerView.posX - (layoutParams.width - textStickerView.lastWidth));


                    // In this branch the shared corner position is not refreshed on move; it
                    // catches up when the finger is released.
                    if (!textStickerView.bgDrawable.equals("0")) {
                        textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                        textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                        textStickerView.setBgDrawable(textStickerView.bgDrawable);
                    } else {

                        if (PosterUtils.pendingCount == 1) {
                            PosterUtils.pendingCount = 1;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 2) {
                            PosterUtils.pendingCount = 2;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 3) {
                            PosterUtils.pendingCount = 3;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        } else if (PosterUtils.pendingCount == 4) {
                            PosterUtils.pendingCount = 4;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        }

                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP: {

                // Restores the handles hidden during the drag and ends the resize.
                textStickerView.showHandles();


                PosterUtils.lastIndex = 0;
                resizing = false;
                // Saves the finished size and position as the reference values for the next
                // resize, as the sticker path does.
                textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                textStickerView.marginLeft = layoutParams.leftMargin;
                textStickerView.marginTop = layoutParams.topMargin;
                // The margins are joined as "left,top", for example "12,34".
                textStickerView.offsetString = String.valueOf(textStickerView.marginLeft) + "," + String.valueOf(textStickerView.marginTop);

                textStickerView.lastWidth = textStickerView.stickerWidth;
                textStickerView.lastHeight = textStickerView.stickerHeight;
                textStickerView.posX = textStickerView.getX();
                textStickerView.posY = textStickerView.getY();



                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                }


                //Undo Redo function for sticker text//

                UndoRedoAllData undoRedoDataVariable = new UndoRedoAllData();
                // The entry records size, position and rotation along with the text's content,
                // color, alignment, spacing, shadow, opacity and font, together with the view
                // itself.
                undoRedoDataVariable.setType("Text_sticker_All");
                undoRedoDataVariable.setSubKeyundoredo("TextSticker_editing_Resizestc");
                undoRedoDataVariable.setAutofitTextRel(textStickerView);
                undoRedoDataVariable.setTextfilter(textStickerView.getTextfilter());
                undoRedoDataVariable.setTxtwidth(textStickerView.getWidth());
                undoRedoDataVariable.setTxtheight(textStickerView.getHeight());
                undoRedoDataVariable.setStcposx(textStickerView.getX());
                undoRedoDataVariable.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                undoRedoDataVariable.setTextstcname(textStickerView.getTextInfo().getText());
                undoRedoDataVariable.setStcposy(textStickerView.getY());
                undoRedoDataVariable.setTextInfo(textStickerView.getTextInfo());
                undoRedoDataVariable.setUndoRedoId(textStickerView.getId());
                undoRedoDataVariable.setTxtaligment(textStickerView.getAlignment());
                undoRedoDataVariable.setTextbullteing(textStickerView.getBulleting());
                undoRedoDataVariable.setROTATION(textStickerView.getRotation());
                undoRedoDataVariable.setTextcapt(textStickerView.getSettextcapit());
                undoRedoDataVariable.setUnderline(textStickerView.getTextunderline());
                undoRedoDataVariable.setfontsize(textStickerView.getfontsizetemp());
                undoRedoDataVariable.setTextGlitchoffset(textStickerView.getGlithchoffset());
                undoRedoDataVariable.setShadow_offset(textStickerView.getshadowoffset_new());
                undoRedoDataVariable.setLinespace(textStickerView.getLinespace());
                undoRedoDataVariable.setLetterspace(textStickerView.getLetterspace());
                undoRedoDataVariable.setTxtfilterColor(textStickerView.getFilterColor());
                undoRedoDataVariable.setShadowtransperency(textStickerView.getshadowcolor());
                undoRedoDataVariable.setTextopacity(textStickerView.getopacity());
                undoRedoDataVariable.setFontstyle(textStickerView.getFontName());
                undoRedoDataVariable.setMainview(textStickerView);
                PosterConstant.AddUndoReduData(undoRedoDataVariable);

                if(textStickerView.stickerListener != null)
                    textStickerView.stickerListener.onScaleUp(textStickerView);
                break;
            }

            default:
                break;
        }

        // Always consumes the event, so every later event of the resize reaches dispatchTouch.
        return true;
    }
}
