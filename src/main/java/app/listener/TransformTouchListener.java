/*
 * Moves, resizes, snaps and pinch-rotates sticker views on an editor canvas. onTouch sends each
 * event to handleTouch. handleTouch either resizes the sticker whose border is showing, via
 * resizeStickerView or resizeTextView, or passes the event to handleDefaultTouch for dragging and
 * gesture bookkeeping. The choice depends on the dragging and resizing flags and on whether the
 * touch falls within touchSlop of a corner point held in static PosterUtils fields. Those static
 * fields (pendingCount, touchX/touchY, lastIndex, autoSave) and the editors' static canvas layouts
 * are shared with every other listener instance. setGestureDetector has to be called before any
 * touch arrives, because it creates the pointer map.
 */
package app.listener;

import android.graphics.PointF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bitmap.PosterUtils;
import app.bitmap.TwoFingerGestureDetector;
import app.sticker2.StickerView;
import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.utils.Vector2D;

/**
 * One instance is attached to each sticker view. All per-gesture state here is per view, while the
 * touch counter and the selected corner live in PosterUtils and are shared.
 */
public class TransformTouchListener implements View.OnTouchListener {
    /**
     * Last touch position in the view's own coordinates, set on ACTION_DOWN and when the active
     * pointer changes.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Maps pointer id to its latest position. It stays null until setGestureDetector runs.
     */
    private SparseArray<PointF> pointers;
    /**
     * Set by the first ACTION_MOVE. While true, handleTouch skips the corner test and the resize
     * scan and sends events straight to handleDefaultTouch. ACTION_DOWN and ACTION_UP clear it.
     */
    boolean dragging = false;
    /**
     * Controls whether a pinch step computes a rotation angle. rotationEnabled separately controls
     * whether that angle is applied.
     */
    public boolean pinchRotateEnabled = true;
    public boolean rotationEnabled = false;
    /**
     * When false, single-finger events skip the whole action switch, and pinch steps report zero
     * dx and dy.
     */
    public boolean translationEnabled = true;
    /**
     * Hit radius in pixels around the selected corner point. It is also the tolerance used when
     * matching a touch to one of the four corners.
     */
    public int touchSlop = 50;
    /**
     * Set by a resize ACTION_MOVE and cleared on that resize's ACTION_DOWN or ACTION_UP. While it
     * is true, handleTouch goes straight to the resize scan without testing corners.
     */
    public boolean resizing = false;
    /**
     * These limits are copied into each TransformParams, but rotateView reads only the rotation.
     */
    public float maxScale = 8.0f;
    public float minScale = 0.5f;
    public GestureDetector gestureDetector = null;
    private TransformCallback callback = null;
    /**
     * Id of the pointer driving translation. -1 means none.
     */
    private int activePointerId = -1;
    /**
     * Receives every event first in handleDefaultTouch, so two-finger scaling and rotation see the
     * complete pointer stream.
     */
    private TwoFingerGestureDetector scaleDetector = new TwoFingerGestureDetector(new TransformScaleListener());
    /**
     * Running product of all pinch scale factors. Nothing in this class resets it, so onScale
     * receives the product over every pinch since construction.
     */
    private float currentScale = 1.0F;

    /**
     * Turns a drag delta measured in the view's local frame into a delta in the parent's frame.
     * mapVectors applies the view's scale and rotation but not its translation. With rotation 90,
     * (10, 0) maps to about (0, 10). With scaleX 2, (10, 0) maps to (20, 0).
     */
    private static void translateView(View v, float dx, float dy) {
        float[] coord = new float[]{dx, dy};
        v.getMatrix().mapVectors(coord);
        v.setTranslationX(v.getTranslationX() + coord[0]);
        v.setTranslationY(v.getTranslationY() + coord[1]);
    }

    /**
     * Adds one pinch step's angle to the current rotation, wrapped into -180..180, only when
     * rotationEnabled is set.
     */
    private void rotateView(View view, TransformParams transf) {
        if (rotationEnabled) {
            view.setRotation(normalizeAngle(view.getRotation() + transf.rotation));
        }
    }

    /**
     * Routes one event and returns whether it was consumed. If PosterConstant.ActivityDetecting
     * names neither editor, the resize and corner branches fall through to false.
     */
    public boolean handleTouch(View v, MotionEvent ev, int index) {
        if (dragging) {
            return this.handleDefaultTouch(v, ev, index);
        }
        if (this.resizing) {
            int count;
            int i;
            // The canvas to scan is chosen from whichever editor PosterConstant.ActivityDetecting
            // names, compared by exact string.
            if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")) {
                count = PosterMakerEditorActivity.canvasLayout.getChildCount();

                // Only the first child with a visible border is resized. If that sticker has one
                // of the listed handles GONE, the event becomes a plain move
                // instead. With no bordered child, the event also falls back to a move.
                for (i = 0; i < count; ++i) {
                    if (PosterMakerEditorActivity.canvasLayout.getChildAt(i) instanceof StickerView) {
                        StickerView stickerView = (StickerView) PosterMakerEditorActivity.canvasLayout.getChildAt(i);
                        if (stickerView.getBorderVisbilty()) {
                            if (stickerView.leftHandle.getVisibility() == View.GONE || stickerView.topHandle.getVisibility() == View.GONE || stickerView.bottomHandle.getVisibility() == View.GONE) {
                                return this.handleDefaultTouch(v, ev, index);
                            }

                            return this.resizeStickerView(stickerView, ev);
                        }
                    }

                    if (PosterMakerEditorActivity.canvasLayout.getChildAt(i) instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) PosterMakerEditorActivity.canvasLayout.getChildAt(i);
                        if (textStickerView.getBorderVisibility()) {
                            if (textStickerView.topLeftHandle.getVisibility() == View.GONE || textStickerView.topHandle.getVisibility() == View.GONE || textStickerView.leftHandle.getVisibility() == View.GONE) {
                                return this.handleDefaultTouch(v, ev, index);
                            }

                            return this.resizeTextView(textStickerView, ev);
                        }
                    }
                }

                // Reached only when no child of the canvas shows a border.
                return this.handleDefaultTouch(v, ev, index);
            } else if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")) {
                count = ImageEditorActivity.canvasLayout.getChildCount();

                for (i = 0; i < count; ++i) {
                    if (ImageEditorActivity.canvasLayout.getChildAt(i) instanceof StickerView) {
                        StickerView stickerView = (StickerView) ImageEditorActivity.canvasLayout.getChildAt(i);
                        if (stickerView.getBorderVisbilty()) {
                            if (stickerView.leftHandle.getVisibility() == View.GONE || stickerView.topHandle.getVisibility() == View.GONE || stickerView.bottomHandle.getVisibility() == View.GONE) {
                                return this.handleDefaultTouch(v, ev, index);
                            }

                            return this.resizeStickerView(stickerView, ev);
                        }
                    }

                    if (ImageEditorActivity.canvasLayout.getChildAt(i) instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) ImageEditorActivity.canvasLayout.getChildAt(i);
                        if (textStickerView.getBorderVisibility()) {
                            if (textStickerView.topLeftHandle.getVisibility() == View.GONE || textStickerView.topHandle.getVisibility() == View.GONE || textStickerView.leftHandle.getVisibility() == View.GONE) {
                                return this.handleDefaultTouch(v, ev, index);
                            }

                            return this.resizeTextView(textStickerView, ev);
                        }
                    }
                }

                return this.handleDefaultTouch(v, ev, index);
            }
        } else {
            // Pick the corner nearest to the touch point
            if (Math.abs(PosterUtils.zoomScale) + this.touchSlop >= ev.getX() + v.getX() && Math.abs(PosterUtils.zoomMin) + this.touchSlop >= ev.getY() + v.getY()) {
                // A corner matches when the touch, in parent coordinates, lies no more than
                // touchSlop past it in both x and y. The corners are tried in order 1 to 4, and
                // the first match records its number in pendingCount and its point in
                // touchX/touchY.
                PosterUtils.pendingCount = 1;
                PosterUtils.touchX = PosterUtils.zoomScale;
                PosterUtils.touchY = PosterUtils.zoomMin;
            } else if (Math.abs(PosterUtils.zoomMax) + this.touchSlop >= ev.getX() + v.getX() && Math.abs(PosterUtils.rotationStep) + this.touchSlop >= ev.getY() + v.getY()) {
                PosterUtils.pendingCount = 2;
                PosterUtils.touchX = PosterUtils.zoomMax;
                PosterUtils.touchY = PosterUtils.rotationStep;
            } else if (Math.abs(PosterUtils.startY) + this.touchSlop >= ev.getX() + v.getX() && Math.abs(PosterUtils.startX) + this.touchSlop >= ev.getY() + v.getY()) {
                PosterUtils.pendingCount = 3;
                PosterUtils.touchX = PosterUtils.startY;
                PosterUtils.touchY = PosterUtils.startX;
            } else if (Math.abs(PosterUtils.lastX) + this.touchSlop >= ev.getX() + v.getX() && Math.abs(PosterUtils.lastY) + this.touchSlop >= ev.getY() + v.getY()) {
                PosterUtils.pendingCount = 4;
                PosterUtils.touchX = PosterUtils.lastX;
                PosterUtils.touchY = PosterUtils.lastY;
            }

            // If none of the four tests passed, touchX/touchY still hold the corner chosen by an
            // earlier event.
            float cornerX = PosterUtils.touchX;
            float cornerY = PosterUtils.touchY;
            // The touch is turned into parent coordinates by adding the view's position, and y1
            // already has cornerY subtracted. With touchSlop 50 and a corner at (200, 300), a
            // touch at (230, 320) gives distances of 30 and 20, so it starts a resize. A touch at
            // (260, 320) is 60 away in x and is handled as a plain move.
            float x1 = ev.getX() + v.getX();
            float y1 = ev.getY() + v.getY() - cornerY;
            if (Math.abs(x1 - cornerX) <= (float) this.touchSlop && Math.abs(y1) <= (float) this.touchSlop) {
                // Clears the shared touch counter so that a resize starting on a handle is not
                // refused as a second finger.
                PosterUtils.lastIndex = 0;
                int childCount;
                if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")) {
                    childCount = PosterMakerEditorActivity.canvasLayout.getChildCount();

                    for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                        if (PosterMakerEditorActivity.canvasLayout.getChildAt(childIndex) instanceof StickerView) {
                            StickerView st = (StickerView) PosterMakerEditorActivity.canvasLayout.getChildAt(childIndex);
                            if (st.getBorderVisbilty()) {
                                if (st.leftHandle.getVisibility() == View.GONE || st.topHandle.getVisibility() == View.GONE || st.bottomHandle.getVisibility() == View.GONE) {
                                    return this.handleDefaultTouch(v, ev, index);
                                }

                                return this.resizeStickerView(st, ev);
                            }
                        }

                        if (PosterMakerEditorActivity.canvasLayout.getChildAt(childIndex) instanceof TextStickerView) {
                            TextStickerView tst = (TextStickerView) PosterMakerEditorActivity.canvasLayout.getChildAt(childIndex);
                            if (tst.getBorderVisibility()) {
                                if (tst.topLeftHandle.getVisibility() == View.GONE || tst.topHandle.getVisibility() == View.GONE || tst.leftHandle.getVisibility() == View.GONE) {
                                    return this.handleDefaultTouch(v, ev, index);
                                }

                                return this.resizeTextView(tst, ev);
                            }
                        }
                    }

                    return this.handleDefaultTouch(v, ev, index);
                } else if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity")) {
                    childCount = ImageEditorActivity.canvasLayout.getChildCount();

                    for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                        if (ImageEditorActivity.canvasLayout.getChildAt(childIndex) instanceof StickerView) {
                            StickerView st = (StickerView) ImageEditorActivity.canvasLayout.getChildAt(childIndex);
                            if (st.getBorderVisbilty()) {
                                if (st.leftHandle.getVisibility() == View.GONE || st.topHandle.getVisibility() == View.GONE || st.bottomHandle.getVisibility() == View.GONE) {
                                    return this.handleDefaultTouch(v, ev, index);
                                }

                                return this.resizeStickerView(st, ev);
                            }
                        }

                        if (ImageEditorActivity.canvasLayout.getChildAt(childIndex) instanceof TextStickerView) {
                            TextStickerView tst = (TextStickerView) ImageEditorActivity.canvasLayout.getChildAt(childIndex);
                            if (tst.getBorderVisibility()) {
                                if (tst.topLeftHandle.getVisibility() == View.GONE || tst.topHandle.getVisibility() == View.GONE || tst.leftHandle.getVisibility() == View.GONE) {
                                    return this.handleDefaultTouch(v, ev, index);
                                }

                                return this.resizeTextView(tst, ev);
                            }
                        }
                    }

                    return this.handleDefaultTouch(v, ev, index);
                }
            } else {
                // The touch is off the corner, so it is treated as a drag or tap.
                return this.handleDefaultTouch(v, ev, index);
            }
        }

        return false;
    }

    /**
     * Handles dragging, the shared touch counter, and the rotation snap when the finger lifts. The
     * parent must be a FrameLayout, or the cast throws ClassCastException.
     */
    public boolean handleDefaultTouch(View v, MotionEvent ev, int index) {
        // Always fed before any early return, so a pinch is tracked even when this method returns
        // false.
        this.scaleDetector.onTouchEvent(v, ev);
        FrameLayout frameLayout = (FrameLayout) v.getParent();
        if (ev.getPointerCount() > 1) {
            // With more than one pointer and a sticker touch already counted, the gesture is
            // handed to the parent and to zoomLayout for canvas zoom. With lastIndex at 0, the
            // event is consumed and nothing else happens.
            if (PosterUtils.lastIndex > 0) {
                frameLayout.requestDisallowInterceptTouchEvent(false);
                PosterConstant.zoomLayout.setAllowZoom(true);
                return false;
            }
        } else {
            if (this.gestureDetector != null) {
                this.gestureDetector.onTouchEvent(ev);
            }

            int action = ev.getAction();
            // Must run after setGestureDetector, because trackPointers writes to the pointer map.
            this.trackPointers(action & MotionEvent.ACTION_MASK, ev);
            if (this.translationEnabled) {
                // ANDing the raw action with itself and with its masked form leaves just the
                // masked action. For a second finger lifting, the raw action 0x0106 gives 6,
                // ACTION_POINTER_UP.
                switch (ev.getAction() & action & ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        this.dragging = false;
                        PosterUtils.autoSave = true;
                        // lastIndex counts the downs on sticker views that have not yet been
                        // released. A second concurrent down undoes its increment and lets the
                        // canvas zoom take over instead.
                        ++PosterUtils.lastIndex;
                        if (PosterUtils.lastIndex > 1) {
                            --PosterUtils.lastIndex;
                            frameLayout.requestDisallowInterceptTouchEvent(false);
                            PosterConstant.zoomLayout.setAllowZoom(true);
                            return false;
                        }

                        if (frameLayout != null) {
                            frameLayout.requestDisallowInterceptTouchEvent(true);
                        }

                        if (this.callback != null) {
                            this.callback.onGestureStart(v);
                        }

                        // Stored in the view's local coordinates, which is the frame that
                        // ACTION_MOVE deltas are measured against.
                        this.lastTouchX = ev.getX();
                        this.lastTouchY = ev.getY();
                        this.activePointerId = ev.getPointerId(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        this.dragging = false;
                        // The counter is never taken below zero, so an unmatched UP leaves it at
                        // 0.
                        if (PosterUtils.lastIndex > 0) {
                            --PosterUtils.lastIndex;
                        }

                        if (PosterUtils.lastIndex < 2) {
                            PosterConstant.zoomLayout.setAllowZoom(false);
                        }

                        // autoSave is set by ACTION_DOWN and by moves of a bordered view. It is
                        // cleared once an unbordered view has moved more than 10 from the down
                        // point, so that gesture neither ends through the callback nor snaps.
                        if (PosterUtils.autoSave) {
                            PosterUtils.autoSave = false;
                            this.activePointerId = -1;
                            if (this.callback != null) {
                                this.callback.onGestureEnd(v);
                            }

                            // Snap the rotation to 0, 90 or 180 degrees when within 5 degrees
                            float rotation = v.getRotation();
                            // The three windows do not overlap, so at most one applies. 87 becomes
                            // 90, -93 becomes -90, 3 becomes 0, -176 becomes -180, and 40 is left
                            // as it is.
                            if (Math.abs(90.0F - Math.abs(rotation)) <= 5.0F) {
                                if (rotation > 0.0F) {
                                    rotation = 90.0F;
                                } else {
                                    rotation = -90.0F;
                                }
                            }

                            if (Math.abs(0.0F - Math.abs(rotation)) <= 5.0F) {
                                if (rotation > 0.0F) {
                                    rotation = 0.0F;
                                } else {
                                    // A value in (-5, 0] becomes negative zero, which the view
                                    // draws the same as 0.
                                    rotation = -0.0F;
                                }
                            }

                            if (Math.abs(180.0F - Math.abs(rotation)) <= 5.0F) {
                                if (rotation > 0.0F) {
                                    rotation = 180.0F;
                                } else {
                                    rotation = -180.0F;
                                }
                            }

                            v.setRotation(rotation);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        this.dragging = true;
                        if (frameLayout != null) {
                            frameLayout.requestDisallowInterceptTouchEvent(true);
                        }

                        if (this.callback != null) {
                            this.callback.onGestureMove(v);
                        }

                        // Only a view whose border is showing follows the finger. A touch on any
                        // other view merely records whether it moved far enough to cancel the
                        // end-of-gesture handling.
                        if ((v instanceof TextStickerView && ((TextStickerView) v).getBorderVisibility()) || (v instanceof StickerView && ((StickerView) v).getBorderVisbilty())) {
                            PosterUtils.autoSave = true;
                            int pointerIndex = ev.findPointerIndex(this.activePointerId);
                            if (pointerIndex != -1) {
                                float x = ev.getX(pointerIndex);
                                float y = ev.getY(pointerIndex);
                                if (!this.scaleDetector.isInProgress()) {
                                    // lastTouchX/Y are not updated on move. The event coordinates
                                    // are local to the view, and the view has already moved with
                                    // the finger, so the offset from the down point is the new
                                    // movement. Down at local (40, 40), then a move to (50, 40),
                                    // translates by 10. The finger is then back at local 40, so
                                    // the next delta is 0 unless it moves again.
                                    translateView(v, x - this.lastTouchX, y - this.lastTouchY);
                                }
                            }
                        } else if (PosterUtils.getGestureDistance(this.lastTouchX, this.lastTouchY, ev) > 10.0) {
                            // Past this threshold the touch counts as a drag of an unselected view
                            // rather than a tap, so the UP branch skips the end callback and the
                            // snap.
                            PosterUtils.autoSave = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        this.activePointerId = -1;
                        // Balances the increment from ACTION_DOWN. dragging is left as it is here.
                        if (PosterUtils.lastIndex > 0) {
                            --PosterUtils.lastIndex;
                        }
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                    default:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        int liftedPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        int pointerId = ev.getPointerId(liftedPointerIndex);
                        if (pointerId == this.activePointerId) {
                            // When the active pointer lifts, tracking moves to another pointer:
                            // index 1 if pointer 0 lifted, otherwise the index passed in, which is
                            // 0 when the call comes from onTouch.
                            int newPointerIndex = liftedPointerIndex == 0 ? 1 : index;
                            this.lastTouchX = ev.getX(newPointerIndex);
                            this.lastTouchY = ev.getY(newPointerIndex);
                            this.activePointerId = ev.getPointerId(newPointerIndex);
                        }
                }
            }
        }

        return true;
    }

    /**
     * Fluent setter. Rotation from a pinch is applied to the view only after this is enabled.
     */
    public TransformTouchListener setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    /**
     * Keeps the pointer map in step with the event: an entry is added on a down, removed on an up
     * or cancel, and refreshed on a move for each id already present. The eventType argument is
     * not read; the switch uses the event's own masked action.
     */
    public void trackPointers(int eventType, MotionEvent event) {
        int idx = event.getActionIndex();
        int pid = event.getPointerId(idx);
        PointF point;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                point = new PointF();
                point.x = event.getX(idx);
                point.y = event.getY(idx);
                // Requires the map from setGestureDetector. A second down with the same id
                // replaces its entry.
                this.pointers.put(pid, point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                this.pointers.remove(pid);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();

                for (int index = 0; index < pointerCount; ++index) {
                    point = this.pointers.get(event.getPointerId(index));
                    // Pointers that went down before tracking started have no entry and are
                    // skipped.
                    if (point != null) {
                        point.x = event.getX(index);
                        point.y = event.getY(index);
                    }
                }
            // ACTION_MOVE falls through into ACTION_OUTSIDE, which does nothing.
            case MotionEvent.ACTION_OUTSIDE:
        }

    }

    /**
     * Resizes an image sticker by dragging the corner recorded in PosterUtils.pendingCount,
     * keeping the aspect ratio of the size saved at the last ACTION_UP. It always returns true.
     */
    public boolean resizeStickerView(StickerView Current_View_Stcr, MotionEvent motionEvent) {
        // Raw screen coordinates, so the drag vector is unaffected by the sticker moving under the
        // finger.
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        FrameLayout.LayoutParams Lparams = (FrameLayout.LayoutParams) Current_View_Stcr.getLayoutParams();
        Current_View_Stcr.updateHandlesWhenReady(Lparams.width, Lparams.height);
        float fAngle;
        int tempdegreewidthofbitmap;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Current_View_Stcr.dimHandles();
                // ACTION_DOWN clears resizing. handleTouch still reaches this method afterwards
                // through the corner test, since the finger is on the corner.
                this.resizing = false;
                Current_View_Stcr.requestDisallowInterceptTouchEvent(true);
                if (Current_View_Stcr.stickerListener != null) {
                    Current_View_Stcr.stickerListener.onScaleDown(Current_View_Stcr);
                }

                Current_View_Stcr.invalidate();
                // Start point and start size. Each ACTION_MOVE measures its drag from these.
                Current_View_Stcr.touchStartX = x;
                Current_View_Stcr.touchStartY = y;
                Current_View_Stcr.startWidth = Current_View_Stcr.getWidth();
                Current_View_Stcr.startHeight = Current_View_Stcr.getHeight();
                int[] location = new int[2];
                Current_View_Stcr.getLocationOnScreen(location);
                Current_View_Stcr.initialLeftMargin = Lparams.leftMargin;
                Current_View_Stcr.initialTopMargin = Lparams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                Current_View_Stcr.restoreHandleVisibility();
                this.resizing = false;
                // Resets the shared touch counter, because this resize gesture bypassed the
                // increment and decrement in handleDefaultTouch.
                PosterUtils.lastIndex = 0;
                Current_View_Stcr.stickerWidth = Current_View_Stcr.getLayoutParams().width;
                Current_View_Stcr.stickerHeight = Current_View_Stcr.getLayoutParams().height;
                Current_View_Stcr.leftMargin = ((FrameLayout.LayoutParams) Current_View_Stcr.getLayoutParams()).leftMargin;
                Current_View_Stcr.topMargin = ((FrameLayout.LayoutParams) Current_View_Stcr.getLayoutParams()).topMargin;
                Current_View_Stcr.positionString =  Current_View_Stcr.leftMargin + "," +  Current_View_Stcr.topMargin;
                // The size saved here becomes the aspect-ratio base and the anchor reference for
                // the next resize.
                Current_View_Stcr.lastWidth = Current_View_Stcr.stickerWidth;
                Current_View_Stcr.lastHeight = Current_View_Stcr.stickerHeight;
                Current_View_Stcr.posX = Current_View_Stcr.getX();
                Current_View_Stcr.posY = Current_View_Stcr.getY();
                // Moves the recorded corner point to where that corner now lies, so the next touch
                // hit-tests against the resized bounds. Corner 1 is the top-left corner, 2
                // top-right, 3 bottom-left and 4 bottom-right.
                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    PosterUtils.touchX = Current_View_Stcr.getX();
                    PosterUtils.touchY = Current_View_Stcr.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = Current_View_Stcr.getX() + Current_View_Stcr.getWidth();
                    PosterUtils.touchY = Current_View_Stcr.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = Current_View_Stcr.getX();
                    PosterUtils.touchY = Current_View_Stcr.getY() + Current_View_Stcr.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = Current_View_Stcr.getX() + Current_View_Stcr.getWidth();
                    PosterUtils.touchY = Current_View_Stcr.getY() + Current_View_Stcr.getHeight();
                }

                // Pushes a snapshot of the sticker's size, position, bitmap, tint, opacity and id
                // as one undo step for this resize.
                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_Resizestc");
                undoRedoAllData.setType("IMAGE_STICKER_All");
                undoRedoAllData.setResizableStickerView(Current_View_Stcr);
                undoRedoAllData.setStickerwidth(Current_View_Stcr.getWidth());
                Current_View_Stcr.getComponentInfo().setSourceBitmap( Current_View_Stcr.getComponentInfo().getSourceBitmap());
                undoRedoAllData.setReplaceBitmap( Current_View_Stcr.getComponentInfo().getSourceBitmap());
                undoRedoAllData.setReplacepath( Current_View_Stcr.getComponentInfo().getStickerTag());
                undoRedoAllData.setCheckforstc( Current_View_Stcr.getCheckforstc());
                undoRedoAllData.setOpacityseekval( Current_View_Stcr.getSetOpacityseekval());
                undoRedoAllData.setTintColor( Current_View_Stcr.getTintColor());
                undoRedoAllData.setStickerheight( Current_View_Stcr.getHeight());
                undoRedoAllData.setStcposx( Current_View_Stcr.getX());
                undoRedoAllData.setStcposy( Current_View_Stcr.getY());
                undoRedoAllData.setComponentInfo( Current_View_Stcr.getComponentInfo());
                undoRedoAllData.setUndoRedoId( Current_View_Stcr.getId());
                undoRedoAllData.setMainview(Current_View_Stcr);
                PosterConstant.AddUndoReduData(undoRedoAllData);
                if (Current_View_Stcr.stickerListener != null) {
                    Current_View_Stcr.stickerListener.onScaleUp(Current_View_Stcr);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Current_View_Stcr.dimHandles();
                // Marks a resize in progress, so later events in this gesture skip the corner hit
                // test in handleTouch.
                this.resizing = true;
                Current_View_Stcr.requestDisallowInterceptTouchEvent(true);
                if (Current_View_Stcr.stickerListener != null) {
                    Current_View_Stcr.stickerListener.onScaleMove(Current_View_Stcr);
                }

                // Angle of the drag from the start point, in degrees in [0, 360). A drag straight
                // up gives -90, which becomes 270.
                double angle = Math.atan2((double) (y - Current_View_Stcr.touchStartY), (double) (x - Current_View_Stcr.touchStartX));
                fAngle = (float) Math.toDegrees(angle);
                if (fAngle < 0.0F) {
                    fAngle += 360.0F;
                }

                // Drag distance projected onto the sticker's rotated axis
                tempdegreewidthofbitmap = (int) (Math.sqrt((double) ((x - Current_View_Stcr.touchStartX) * (x - Current_View_Stcr.touchStartX)) + Math.pow((double) (y - Current_View_Stcr.touchStartY), 2.0)) * Math.cos(Math.toRadians(fAngle - Current_View_Stcr.getRotation())));
                int tempdegreeheightofbitmap = (int) (Math.sqrt((double) (tempdegreewidthofbitmap * tempdegreewidthofbitmap) + Math.pow((double) (y - Current_View_Stcr.touchStartY), 2.0)) * Math.sin(Math.toRadians(fAngle - Current_View_Stcr.getRotation())));
                float Current_width_temp = 0.0F;
                // Left corners (1 and 3) grow when dragged left, and right corners (2 and 4) grow
                // when dragged right, each by twice the projected drag. Start width 200, rotation
                // 0, a drag 30 px right on corner 2: the angle is 0, the projection 30, and the
                // width 260. The same drag on corner 1 gives 140.
                if (PosterUtils.pendingCount == 1) {
                    Current_width_temp = (float) (Current_View_Stcr.startWidth + -tempdegreewidthofbitmap * 2);
                } else if (PosterUtils.pendingCount == 2) {
                    Current_width_temp = (float) (Current_View_Stcr.startWidth + tempdegreewidthofbitmap * 2);
                } else if (PosterUtils.pendingCount == 3) {
                    Current_width_temp = (float) (Current_View_Stcr.startWidth + -tempdegreewidthofbitmap * 2);
                } else Current_width_temp = (float) (Current_View_Stcr.startWidth + tempdegreewidthofbitmap * 2);

                // A width at or below handleSize is ignored and the previous width stays in the
                // params, so the sticker never shrinks past handleSize or through zero.
                if (Current_width_temp > (float) Current_View_Stcr.handleSize) {
                    Lparams.width = (int) Current_width_temp;
                }

                // Nothing is applied until a size of at least 1 px in each dimension has been
                // saved by an earlier ACTION_UP. The height then follows the width at the saved
                // ratio, truncated: a saved 200x100 with width 260 gives height 130.
                if (Current_View_Stcr.lastHeight >= 1 && Lparams.width >= 1 && Current_View_Stcr.lastWidth >= 1) {
                    Lparams.height = Lparams.width * Current_View_Stcr.lastHeight / Current_View_Stcr.lastWidth;
                    Current_View_Stcr.setLayoutParams(Lparams);
                    // Shifts the sticker so the corner opposite the dragged one stays put. The
                    // shift is measured from the position and size saved at the last ACTION_UP.
                    // Corner 1 moves in both x and y, corner 2 in y only, corner 3 in x only, and
                    // corner 4 not at all. Corner 1 going from 200x100 to 260x130 moves the
                    // sticker 60 left and 30 up.
                    if (PosterUtils.pendingCount == 1) {
                        Current_View_Stcr.setX(Current_View_Stcr.posX - (float) (Lparams.width - Current_View_Stcr.lastWidth));
                        Current_View_Stcr.setY(Current_View_Stcr.posY - (float) (Lparams.height - Current_View_Stcr.lastHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        Current_View_Stcr.setY(Current_View_Stcr.posY - (float) (Lparams.height - Current_View_Stcr.lastHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        Current_View_Stcr.setX(Current_View_Stcr.posX - (float) (Lparams.width - Current_View_Stcr.lastWidth));
                    }

                    // Keeps the recorded corner point on the corner while the drag continues.
                    if (PosterUtils.pendingCount == 1) {
                        PosterUtils.pendingCount = 1;
                        PosterUtils.touchX = Current_View_Stcr.getX();
                        PosterUtils.touchY = Current_View_Stcr.getY();
                    } else if (PosterUtils.pendingCount == 2) {
                        PosterUtils.pendingCount = 2;
                        PosterUtils.touchX = Current_View_Stcr.getX() + Current_View_Stcr.getWidth();
                        PosterUtils.touchY = Current_View_Stcr.getY();
                    } else if (PosterUtils.pendingCount == 3) {
                        PosterUtils.pendingCount = 3;
                        PosterUtils.touchX = Current_View_Stcr.getX();
                        PosterUtils.touchY = Current_View_Stcr.getY() + Current_View_Stcr.getHeight();
                    } else if (PosterUtils.pendingCount == 4) {
                        PosterUtils.pendingCount = 4;
                        PosterUtils.touchX = Current_View_Stcr.getX() + Current_View_Stcr.getWidth();
                        PosterUtils.touchY = Current_View_Stcr.getY() + Current_View_Stcr.getHeight();
                    }

                    // Fires the view's long-click handling on each applied resize step.
                    Current_View_Stcr.performLongClick();
                }
        }

        return true;
    }

    /**
     * Besides storing the detector, this allocates the pointer map, so it must be called before
     * the listener receives any touch.
     */
    public TransformTouchListener setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        this.pointers = new SparseArray<>();
        return this;
    }

    public TransformTouchListener setCallback(TransformCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Resize for text stickers. It follows resizeStickerView, but uses the text view's own handle
     * calls, minSize as the width floor, and a background redraw.
     */
    public boolean resizeTextView(TextStickerView textStickerView, MotionEvent motionEvent) {
        int left;
        int top;
        int loX = (int) motionEvent.getRawX();
        int loY = (int) motionEvent.getRawY();
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) textStickerView.getLayoutParams();
        // Called with the current layout size on every event, before the action is examined.
        textStickerView.clampAfterLayout(lParams.width, lParams.height);
        float fAngle;
        int tempdegreewidthofbitmap;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textStickerView.hideHandles();
                // Clears dragging as well, so later events stay on the resize path through the
                // corner test instead of going straight to handleDefaultTouch.
                this.dragging = false;
                this.resizing = false;
                textStickerView.requestDisallowInterceptTouchEvent(true);
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleDown(textStickerView);
                }
                textStickerView.invalidate();
                textStickerView.touchStartRawX = loX;
                textStickerView.touchStartRawY = loY;
                textStickerView.startWidth = textStickerView.getWidth();
                textStickerView.startHeight = textStickerView.getHeight();
                int[] location = new int[2];
                textStickerView.getLocationOnScreen(location);
                textStickerView.startMarginLeft = lParams.leftMargin;
                textStickerView.startMarginTop = lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                textStickerView.showHandles();
                // Resets the shared touch counter, as the image resize does on release.
                PosterUtils.lastIndex = 0;
                this.resizing = false;
                textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                left = lParams.leftMargin;
                top = lParams.topMargin;
                textStickerView.marginLeft = left;
                textStickerView.marginTop = top;
                // Stores the final margins as a "left,top" string, alongside the saved size and
                // position that the next resize uses as its base.
                textStickerView.offsetString = textStickerView.marginLeft + "," + textStickerView.marginTop;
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

                // The undo step for a text resize records the text's content and styling as well
                // as its size, position and rotation.
                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                undoRedoAllData.setType("Text_sticker_All");
                undoRedoAllData.setSubKeyundoredo("TextSticker_editing_Resizestc");
                undoRedoAllData.setAutofitTextRel(textStickerView);
                undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                undoRedoAllData.setTxtheight(textStickerView.getHeight());
                undoRedoAllData.setStcposx(textStickerView.getX());
                undoRedoAllData.setStcposy(textStickerView.getY());
                undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                undoRedoAllData.setUndoRedoId(textStickerView.getId());
                undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                undoRedoAllData.setROTATION(textStickerView.getRotation());
                undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                undoRedoAllData.setLinespace(textStickerView.getLinespace());
                undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                undoRedoAllData.setTextopacity(textStickerView.getopacity());
                undoRedoAllData.setFontstyle(textStickerView.getFontName());
                undoRedoAllData.setMainview(textStickerView);
                PosterConstant.AddUndoReduData(undoRedoAllData);
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleUp(textStickerView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                textStickerView.hideHandles();
                this.resizing = true;
                textStickerView.requestDisallowInterceptTouchEvent(true);
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleMove(textStickerView);
                }
                double angle = Math.atan2((double) (loY - textStickerView.touchStartRawY), (double) (loX - textStickerView.touchStartRawX));
                fAngle = (float) Math.toDegrees(angle);
                if (fAngle < 0.0F) {
                    fAngle += 360.0F;
                }

                // Drag distance projected onto the sticker's rotated axis
                tempdegreewidthofbitmap = (int) (Math.sqrt((double) ((loX - textStickerView.touchStartRawX) * (loX - textStickerView.touchStartRawX)) + Math.pow((double) (loY - textStickerView.touchStartRawY), 2.0)) * Math.cos(Math.toRadians(fAngle - textStickerView.getRotation())));
                int tempdegreeheightofbitmap = (int) (Math.sqrt((double) (tempdegreewidthofbitmap * tempdegreewidthofbitmap) + Math.pow((double) (loY - textStickerView.touchStartRawY), 2.0)) * Math.sin(Math.toRadians(fAngle - textStickerView.getRotation())));
                float Current_width_temp = 0.0F;
                if (PosterUtils.pendingCount == 1) {
                    Current_width_temp = (float) (textStickerView.startWidth + -tempdegreewidthofbitmap * 2);
                } else if (PosterUtils.pendingCount == 2) {
                    Current_width_temp = (float) (textStickerView.startWidth + tempdegreewidthofbitmap * 2);
                } else if (PosterUtils.pendingCount == 3) {
                    Current_width_temp = (float) (textStickerView.startWidth + -tempdegreewidthofbitmap * 2);
                } else {
                    Current_width_temp = (float) (textStickerView.startWidth + tempdegreewidthofbitmap * 2);
                }

                // A width at or below minSize is ignored, and the previous width stays in the
                // layout params.
                if (Current_width_temp > (float) textStickerView.minSize) {
                    lParams.width = (int) Current_width_temp;
                }

                if (textStickerView.lastHeight >= 1 && lParams.width >= 1 && textStickerView.lastWidth >= 1) {
                    lParams.height = lParams.width * textStickerView.lastHeight / textStickerView.lastWidth;
                    textStickerView.setLayoutParams(lParams);
                    if (PosterUtils.pendingCount == 1) {
                        textStickerView.setX(textStickerView.posX - (float) (lParams.width - textStickerView.lastWidth));
                        textStickerView.setY(textStickerView.posY - (float) (lParams.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        textStickerView.setY(textStickerView.posY - (float) (lParams.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        textStickerView.setX(textStickerView.posX - (float) (lParams.width - textStickerView.lastWidth));
                    }
                    // With a background set (anything but "0"), the saved size is updated and the
                    // background is reapplied at the new size on each step. The corner point is
                    // then refreshed only on ACTION_UP. Without a background, it is refreshed here
                    // on every step.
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

                return true;
        }

        return true;
    }

    /**
     * Carries the values from one pinch step to rotateView, which reads only rotation.
     */
    private class TransformParams {
        public float focusX;
        public float focusY;
        public float dx;
        public float dy;
        public float rotation;
        public float minScale;
        public float maxScale;

        private TransformParams() {
        }
    }

    /**
     * Wraps an angle back by a single 360-degree turn: 190 becomes -170, -200 becomes 160, and 180
     * or -180 are left as they are. Inputs beyond ±540 stay outside -180..180.
     */
    private static float normalizeAngle(float degrees) {
        return degrees > 180.0F ? degrees - 360.0F : (degrees < -180.0F ? degrees + 360.0F : degrees);
    }

    /**
     * onGestureStart fires on each counted ACTION_DOWN and onGestureMove on each single-finger
     * move. onGestureEnd fires on ACTION_UP only when autoSave is still set. onScale reports the
     * running scale product.
     */
    public interface TransformCallback {
        void onGestureStart(View view);

        void onGestureMove(View view);

        void onGestureEnd(View view);

        void onScale(View view, float scale);
    }

    /**
     * Turns two-finger detector callbacks into cumulative scale reports and optional rotation of
     * the touched view.
     */
    private class TransformScaleListener extends TwoFingerGestureDetector.NoOpGestureListener {
        private float lastFocusX;
        private float lastFocusY;
        private Vector2D lastVector = new Vector2D();

        public TransformScaleListener() {
        }

        @Override
        public void onGestureEnd(View view, TwoFingerGestureDetector detector) {
            super.onGestureEnd(view, detector);
        }

        @Override
        public boolean onGestureStart(View view, TwoFingerGestureDetector detector) {
            // Focus point and focus-delta vector captured when the pinch starts. Nothing updates
            // them later, so each step is measured against this start.
            this.lastFocusX = detector.getFocusX();
            this.lastFocusY = detector.getFocusY();
            this.lastVector.set(detector.getFocusDelta());
            return true;
        }

        @Override
        public boolean onGestureScale(View view, TwoFingerGestureDetector detector) {
            float scale = detector.getScaleFactor();
            // The view's scale is not changed here. The product is only reported, so the callback
            // has to apply it. A factor of 1.1 on each of three steps reports about 1.331.
            TransformTouchListener.this.currentScale *= detector.getScaleFactor();
            // The callback is called without a null check here, unlike in the single-finger path,
            // so setCallback must be called before a two-finger gesture.
            TransformTouchListener.this.callback.onScale(view, TransformTouchListener.this.currentScale);
            TransformParams transformInfo = new TransformParams();
            // The angle Vector2D.getAngle reports between the start vector and the current focus
            // delta, or zero when pinchRotateEnabled is off.
            transformInfo.rotation = TransformTouchListener.this.pinchRotateEnabled ? Vector2D.getAngle(this.lastVector, detector.getFocusDelta()) : 0.0F;
            transformInfo.dx = TransformTouchListener.this.translationEnabled ? detector.getFocusX() - this.lastFocusX : 0.0F;
            transformInfo.dy = TransformTouchListener.this.translationEnabled ? detector.getFocusY() - this.lastFocusY : 0.0F;
            transformInfo.focusX = this.lastFocusX;
            transformInfo.focusY = this.lastFocusY;
            transformInfo.minScale = TransformTouchListener.this.minScale;
            transformInfo.maxScale = TransformTouchListener.this.maxScale;
            // Adds this step's angle to the view's current rotation.
            TransformTouchListener.this.rotateView(view, transformInfo);
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.handleTouch(v, event, 0);
    }
}
