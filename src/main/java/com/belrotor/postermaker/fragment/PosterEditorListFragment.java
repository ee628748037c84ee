/*
 * Presents the visible sticker and text-sticker layers of the poster editor's canvas as draggable
 * rows, top-most first, and restacks the canvas to match whenever a row is dropped somewhere new.
 * refreshItems scans the canvas and rebuilds the rows, or shows the empty-state layout when the
 * canvas has no children. The panel's root consumes touches, and its close button hides the bottom
 * panel supplied through setBottomLayout.
 */
package com.belrotor.postermaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.editor.adapter.PosterLayerAdapter;
import app.listener.TextStickerView;
import app.sticker2.StickerView;

import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class PosterEditorListFragment extends BaseFragment {
    private DragListView dragListView;
    private ArrayList<View> childViews = new ArrayList<>();
    /**
     * The key is the child's canvas index at refresh time, so keys can skip numbers where children
     * were left out.
     */
    private ArrayList<Pair<Long, View>> pairedViews = new ArrayList<>();
    private ImageView closeButton;
    public LinearLayout bottomLayout;
    public RelativeLayout textLayout;
    private LinearLayout mainLayout;

    private void setupDragList() {
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh adapter is made on each refresh over pairedViews, the same list the drag handler
        // reads after reordering.
        dragListView.setAdapter(new PosterLayerAdapter(getActivity(), pairedViews,
                R.layout.list_item, R.id.imgswap, false), true);
        dragListView.setCanDragHorizontally(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        dragListView = view.findViewById(R.id.drag_list_view);
        mainLayout = view.findViewById(R.id.linear_fragmain);
        closeButton = view.findViewById(R.id.btnCloseLayerView);

        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.getRecyclerView().setNestedScrollingEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int i) {

            }

            @Override
            public void onItemDragEnded(int from, int to) {

                if (from != to) {
                    // Each bringToFront moves a view to the end of the child order, so walking
                    // from the last row to row 0 leaves row 0 on top. Children not in the list are
                    // never moved, so after a drag they all end up beneath the listed layers.
                    for (int i = pairedViews.size() - 1; i >= 0; i--) {
                        pairedViews.get(i).second.bringToFront();
                    }

                    // The canvas is laid out again and redrawn so the new child order shows.
                    PosterMakerEditorActivity.canvasFrame.requestLayout();
                    PosterMakerEditorActivity.canvasFrame.postInvalidate();

                }
            }
        });

        textLayout = view.findViewById(R.id.lay_text);

        // Returning true consumes every touch on the panel's root, so taps on empty parts of the
        // panel are not handled by views beneath it.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers the time before setBottomLayout is called.
                if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    bottomLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down));
                }
            }
        });

        return view;
    }

    public void refreshItems() {
        childViews.clear();
        pairedViews.clear();

        if (PosterMakerEditorActivity.canvasFrame.getChildCount() != 0) {
            // The empty-state layout appears only when the canvas has no children at all. If
            // children exist but none is a visible sticker or text sticker, the list is empty and
            // the empty-state layout stays hidden.
            textLayout.setVisibility(View.GONE);
            // Children are walked from the highest index down, so the top-most layer becomes row
            // 0.
            for (int i = PosterMakerEditorActivity.canvasFrame.getChildCount() - 1; i >= 0; i--) {
                View childView = PosterMakerEditorActivity.canvasFrame.getChildAt(i);
                // Only StickerView and TextStickerView children are listed, and only while
                // VISIBLE; hidden or other child views get no row.
                if (childView instanceof StickerView) {

                    if (((StickerView) childView).getVisibility() == View.VISIBLE) {
                        pairedViews.add(new Pair<>((long) i, PosterMakerEditorActivity.canvasFrame.getChildAt(i)));
                        childViews.add(PosterMakerEditorActivity.canvasFrame.getChildAt(i));
                    }
                } else if (childView instanceof TextStickerView) {

                    if (((TextStickerView) childView).getVisibility() == View.VISIBLE) {
                        pairedViews.add(new Pair<>((long) i, PosterMakerEditorActivity.canvasFrame.getChildAt(i)));
                        childViews.add(PosterMakerEditorActivity.canvasFrame.getChildAt(i));
                    }
                }
            }
        } else {
            textLayout.setVisibility(View.VISIBLE);
        }

        setupDragList();
    }

    public void setBottomLayout(LinearLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }
}
