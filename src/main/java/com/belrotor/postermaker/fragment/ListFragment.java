/*
 * Lists the children of the image editor's canvas as draggable layer rows, top-most first, and
 * restacks the canvas when a row is dragged to a new place. refreshItems rebuilds the rows from
 * the canvas and shows an empty-state layout when it has no children. A drag records the moved
 * view's former index through StickerUtils and then redraws the canvas. The close button hides the
 * bottom panel given through setBottomLayout.
 */
package com.belrotor.postermaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bitmap.StickerUtils;
import app.editor.adapter.ImageEditorLayerAdapter;

import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class ListFragment extends BaseFragment {
    private DragListView dragListView;
    private ArrayList<View> childViews = new ArrayList<>();
    /**
     * Each pair holds the child's canvas index as it was at refresh time, together with the child
     * view. Row 0 is the last, top-most child.
     */
    private ArrayList<Pair<Long, View>> pairedViews = new ArrayList<>();
    private ImageView closeButton;
    public LinearLayout bottomLayout;
    public RelativeLayout textLayout;

    private void setupDragList() {
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is rebuilt on each refresh around the current pairedViews, so drags reorder
        // the same list that onItemDragEnded reads.
        dragListView.setAdapter(new ImageEditorLayerAdapter(getActivity(), pairedViews,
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
                    // The dragged row now stands at "to"; its move is filed for undo.
                    View moved = pairedViews.get(to).second;
                    // The index must be read before the loop below, since each bringToFront shifts
                    // canvas indices.
                    int indexBefore = ImageEditorActivity.canvasLayout.indexOfChild(moved);
                    // bringToFront moves a view to the end of the child order. Going from the last
                    // row to row 0 therefore leaves row 0 on top. Example: rows [B, C, A] bring A,
                    // then C, then B to the front, giving children A, C, B.
                    for (int i = pairedViews.size() - 1; i >= 0; i--) {
                        pairedViews.get(i).second.bringToFront();
                    }
                    StickerUtils.recordLayerOrder(moved, indexBefore);

                    // Reordering the children alone doesn't redraw the canvas, so layout and a
                    // redraw are requested.
                    ImageEditorActivity.canvasLayout.requestLayout();
                    ImageEditorActivity.canvasLayout.postInvalidate();

                }
            }
        });

        textLayout = view.findViewById(R.id.lay_text);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers the case where setBottomLayout hasn't been called yet.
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
        if (ImageEditorActivity.canvasLayout.getChildCount() != 0) {
            textLayout.setVisibility(View.GONE);
            // Iterating downward from the highest index lists the top-most child first, matching
            // the order the drag handler restacks by.
            for (int i = ImageEditorActivity.canvasLayout.getChildCount() - 1; i >= 0; i--) {

                pairedViews.add(new Pair<>((long) i, ImageEditorActivity.canvasLayout.getChildAt(i)));
                childViews.add(ImageEditorActivity.canvasLayout.getChildAt(i));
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
