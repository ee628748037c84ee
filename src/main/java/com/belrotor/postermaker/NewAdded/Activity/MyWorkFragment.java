/*
 * Shows the saved work drafts from PosterUtils.loadDrafts in a two-column staggered grid, with a
 * multi-select mode and a confirmation sheet for deleting checked drafts. refreshWorkList is the
 * central reload. It runs on view creation, swipe-to-refresh, visibility changes once an adapter
 * exists, the "<package>.Poster_refreshment" broadcast, the adapter's delete callback and after a
 * bulk delete, and each run builds a new adapter. selectionMode and workDrafts are shared by all
 * listener closures, so selectionMode is reset before each reload. Edit and share taps open the
 * editor matching the draft's origin, only while a network connection is present. The host
 * activity's static icons and pager are driven directly.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.bitmap.PosterUtils;
import app.elements.WorkDraftAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import layerButton.ItemClickListener;

public class MyWorkFragment extends Fragment {
    public RecyclerView workRecyclerView;
    /**
     * Replaced on every refresh. Each item's checked flag is the selection state, and the list is
     * null after a load that returns null.
     */
    public ArrayList<WorkDraftSavingPojo> workDrafts = new ArrayList<>();
    public LinearLayout noDataLayout;
    /**
     * Captured in onCreateView. Used for loading, intents, the dialog and unregistering the
     * receiver.
     */
    public Activity activity;
    public RelativeLayout multipleDeleteLayout;
    public ImageView closeImage, deleteImage, plusImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WorkDraftAdapter workAdapter;
    /**
     * Only checked for null; the host's static fields are what get used. The multi-select icon
     * listener is installed only if this is set before the view is created.
     */
    public InAdding_HomeActivity homeActivity;
    /**
     * Passed into every new adapter by refreshWorkList, so it must hold the intended mode before
     * that call.
     */
    public boolean selectionMode = false;
    public TextView selectedText;

    /**
     * Expects swipeRefreshLayout to be bound already, as onCreateView does, because its refresh
     * listener is attached here.
     */
    private void initViews(View view) {
        if (homeActivity != null) {
            // Turning the mode off hides the delete bar. Turning it on does not show the bar; the
            // bar appears only when the select listener reports a nonzero count. Both directions
            // uncheck every draft first.
            InAdding_HomeActivity.multiSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (workAdapter != null) {
                        if (selectionMode) {
                            selectionMode = false;
                            InAdding_HomeActivity.multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);
                            multipleDeleteLayout.setVisibility(View.GONE);
                        } else {
                            selectionMode = true;
                            InAdding_HomeActivity.multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_selection);
                        }
                        clearSelection();
                        workAdapter.setData(selectionMode, workDrafts, 0);
                        workAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        workRecyclerView = view.findViewById(R.id.myWorkRecyclerView);
        multipleDeleteLayout = view.findViewById(R.id.rel_multiple_delete_layout);
        noDataLayout = view.findViewById(R.id.rel_nodata);
        selectedText = view.findViewById(R.id.text_selected);
        closeImage = view.findViewById(R.id.img_close_mdraft);
        deleteImage = view.findViewById(R.id.img_delete_mdraft);
        plusImage = view.findViewById(R.id.img_plus);
        // Registered each time the view is created and paired with the unregister in
        // onDestroyView.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(getActivity().getPackageName() + ".Poster_refreshment"));
        // Starts out of selection mode so the first adapter is built in normal mode.
        selectionMode = false;
        multipleDeleteLayout.setVisibility(View.GONE);
        resetSelectionIcon();
        refreshWorkList();
        // Leaves selection mode and hides the bar, but does not call clearSelection, so checked
        // flags stay on the items until the next reload.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workAdapter != null) {
                    selectionMode = false;
                    workAdapter.setData(false, workDrafts, 0);
                    workAdapter.notifyDataSetChanged();
                    InAdding_HomeActivity.multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);
                    multipleDeleteLayout.setVisibility(View.GONE);
                }

            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDeleteDialog();
            }
        });
        // The reload runs synchronously on the main thread, so the spinner can be stopped right
        // after it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                selectionMode = false;
                resetSelectionIcon();
                refreshWorkList();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Hides the multi-select icon, resets the host's bottom icons and jumps the pager to page
        // 0 without animation.
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InAdding_HomeActivity.multiSelectIcon != null && InAdding_HomeActivity.multiSelectIcon.getVisibility() == View.VISIBLE) {
                    InAdding_HomeActivity.multiSelectIcon.setVisibility(View.GONE);
                }
                if (InAdding_HomeActivity.viewPager != null) {
                    InAdding_HomeActivity.homeIcon.setImageResource(R.drawable.ic_home_normal_selection);
                    InAdding_HomeActivity.createIcon.setImageResource(R.drawable.ic_home_create_normal);
                    InAdding_HomeActivity.myPosterIcon.setImageResource(R.drawable.ic_home_my_poster_normal);
                    InAdding_HomeActivity.materialIcon.setImageResource(R.drawable.ic_settings);
                    InAdding_HomeActivity.viewPager.setCurrentItem(0, false);
                    InAdding_HomeActivity.searchIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Unchecks every item in place; a null or empty list is a no-op.
     */
    public void clearSelection() {
        if (workDrafts != null && workDrafts.size() > 0) {
            for (int i = 0; i < workDrafts.size(); i++) {
                WorkDraftSavingPojo item = workDrafts.get(i);
                if (item.isChecked()) {
                    item.setChecked(false);
                    workDrafts.set(i, item);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myworkfragment, container, false);
        // Stored before initViews because the first refreshWorkList there loads with it.
        activity = getActivity();
        // Bound here rather than in initViews, which attaches the refresh listener to it.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        initViews(view);
        PosterConstant.FirebaseAnalytics(getActivity(), MyWorkFragment.class.getName());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Balances the registerReceiver call made in initViews.
        if (activity != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns a new instance, not this one.
     */
    public MyWorkFragment createFragment() {
        return new MyWorkFragment();
    }

    /**
     * Reloads only once an adapter exists, i.e. after at least one non-empty load, and always
     * leaves selection mode first.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        if (workAdapter != null) {
            selectionMode = false;
            resetSelectionIcon();
            refreshWorkList();
        }
        super.setUserVisibleHint(visible);
    }

    /**
     * Always hides the delete bar first. A null result changes nothing else. An empty result shows
     * the no-data layout and detaches any old adapter from the list. A non-empty result builds a new adapter with
     * the current selectionMode, so callers reset that flag before calling.
     */
    public void refreshWorkList() {
        multipleDeleteLayout.setVisibility(View.GONE);
        workDrafts = PosterUtils.loadDrafts(activity);
        if (workDrafts != null) {
            if (workDrafts.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                workRecyclerView.setAdapter(null);
            } else {
                noDataLayout.setVisibility(View.GONE);
                workAdapter = new WorkDraftAdapter(activity);
                workAdapter.setData(selectionMode, workDrafts, 0);
                // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
                workRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                workRecyclerView.setAdapter(workAdapter);
                workAdapter.setEditListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(Object o, Object index_, Object o1, Object o2) {
                        // Refreshes the shared static draft list from storage; the intent carries
                        // only the position index, not the draft.
                        PosterUtils.draftList = new ArrayList<>();
                        PosterUtils.draftList = PosterUtils.loadDrafts(activity);
                        int index = (int) index_;
                        // "ImageEditor" opens ImageEditorActivity, any other non-null value opens
                        // PosterMakerEditorActivity, and null does nothing.
                        String activityType = workDrafts.get(index).getFromActivity();

                        if (activityType != null) {
                            if (activityType.equals("ImageEditor")) {
                                PosterConstant.rewardvideoshowonce = false;
                                Intent intent = new Intent(activity, ImageEditorActivity.class);
                                intent.putExtra("reEditposition", index);
                                intent.putExtra("WorkShare", false);
                                intent.putExtra("fromredit", true);

                                // Starts the editor through the ads manager only while connected;
                                // otherwise only the no-internet dialog is shown.
                                if (AdsManager.isNetworkConnected(activity)) {
                                    AdsManager.showAdThenStart(activity, intent);
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }
                            } else {
                                PosterConstant.rewardvideoshowonce = false;
                                Intent intent = new Intent(activity, PosterMakerEditorActivity.class);
                                intent.putExtra("reEditposition", index);
                                intent.putExtra("fromredit", true);
                                intent.putExtra("WorkShare", false);

                                if (AdsManager.isNetworkConnected(activity)) {
                                    AdsManager.showAdThenStart(activity, intent);
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }

                            }
                        }
                    }
                });
                // Same routing as edit, except WorkShare is true and rewardvideoshowonce is left
                // unchanged.
                workAdapter.setShareListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(Object o, Object index_, Object o1, Object o2) {
                        PosterUtils.draftList = new ArrayList<>();
                        PosterUtils.draftList = PosterUtils.loadDrafts(activity);
                        int index = (int) index_;
                        String activityType = workDrafts.get(index).getFromActivity();

                        if (activityType != null) {
                            if (activityType.equals("ImageEditor")) {
                                Intent intent = new Intent(activity, ImageEditorActivity.class);
                                intent.putExtra("reEditposition", index);
                                intent.putExtra("WorkShare", true);
                                intent.putExtra("fromredit", true);
                                if (AdsManager.isNetworkConnected(activity)) {
                                    AdsManager.showAdThenStart(activity, intent);
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }
                            } else {
                                Intent intent = new Intent(activity, PosterMakerEditorActivity.class);
                                intent.putExtra("reEditposition", index);
                                intent.putExtra("fromredit", true);
                                intent.putExtra("WorkShare", true);

                                if (AdsManager.isNetworkConnected(activity)) {
                                    AdsManager.showAdThenStart(activity, intent);
                                } else {
                                    PosterUtils.showNoInternetDialog(activity, false);
                                }

                            }
                        }
                    }
                });
                workAdapter.setSelectListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(Object o, Object index_, Object o1, Object o2) {
                        int index = (int) index_;
                        // o1 is the adapter's selected count as a string. For example "0" hides
                        // the delete bar, while "3" shows it and sets the text to "(3) Selected".
                        String selectedcount = (String) o1;
                        // Flips the tapped draft's checked flag so the bulk delete sees it.
                        if (workDrafts.get(index).isChecked()) {
                            WorkDraftSavingPojo temPojo;
                            temPojo = workDrafts.get(index);
                            temPojo.setChecked(false);
                            workDrafts.set(index, temPojo);
                        } else {
                            WorkDraftSavingPojo temPojo;
                            temPojo = workDrafts.get(index);
                            temPojo.setChecked(true);
                            workDrafts.set(index, temPojo);
                        }
                        if (selectedcount.equals("0")) {
                            multipleDeleteLayout.setVisibility(View.GONE);
                        } else if (multipleDeleteLayout.getVisibility() == View.GONE) {
                            multipleDeleteLayout.setVisibility(View.VISIBLE);
                        }
                        selectedText.setText("(" + selectedcount + ") Selected");
                    }
                });
                // A delete done from the adapter leads to a full reload out of selection mode.
                workAdapter.setDeleteListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(Object o, Object object1, Object object2, Object object3) {
                        selectionMode = false;
                        resetSelectionIcon();
                        refreshWorkList();
                    }
                });
            }

        }
    }

    public void setHomeActivity(InAdding_HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Listens for the action built in initViews from the package name plus ".Poster_refreshment",
     * and reloads on each broadcast.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectionMode = false;
            resetSelectionIcon();
            refreshWorkList();
        }

    };

    /**
     * Does nothing when no host activity was set.
     */
    public void resetSelectionIcon() {
        if (homeActivity != null) {
            InAdding_HomeActivity.multiSelectIcon.setImageResource(R.drawable.ic_top_draft_multiple_unselection);
        }
    }

    /**
     * Deletes only after the user confirms in the bottom sheet; cancel just dismisses it.
     */
    public void showDeleteDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deletedraftdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        TextView removeButton = dialog.findViewById(R.id.btnremove);
        TextView cancelButton = dialog.findViewById(R.id.btncancle);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Iterator.remove lets checked items be dropped while looping. An existing
                // thumbnail file is deleted with a toast for the outcome, and the item leaves the
                // list even if deletion fails.
                if (workDrafts != null && workDrafts.size() > 0) {
                    Iterator<WorkDraftSavingPojo> iterator = workDrafts.iterator();
                    while (iterator.hasNext()) {
                        WorkDraftSavingPojo item = iterator.next();
                        if (item.isChecked()) {
                            String wallpaperFile = item.getThumbnailPath();
                            File file = new File(wallpaperFile);
                            if (file.exists()) {
                                if (file.delete()) {
                                    Toast.makeText(activity, "Poster deleted succesfully", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Poster not deleted", Toast.LENGTH_SHORT).show();
                                }
                            }
                            iterator.remove();
                        }
                    }
                    // The remaining list is saved first, so the following refreshWorkList reloads
                    // it from storage and replaces workAdapter with a new one.
                    PosterUtils.saveDrafts(workDrafts, activity);
                    workAdapter.notifyDataSetChanged();
                    selectionMode = false;
                    resetSelectionIcon();
                    workAdapter.setData(selectionMode, workDrafts, 0);
                    refreshWorkList();
                    workAdapter.notifyDataSetChanged();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
