/*
 * Loads the saved drafts through PosterUtils.loadAudioDrafts and shows them in a three-column
 * grid, or shows a no-data layout when there are none. Tapping a draft either reports an
 * "audioclick" to the callback, for an item already marked selected, or decodes the image at the
 * tapped path into the shared PosterUtils bitmap fields and reports "unsplashstc". loadDrafts runs
 * when the view is created, when either launched activity (request codes 1001 and 1005) returns
 * RESULT_OK, and when the adapter reports a data change. Each run builds a fresh adapter.
 * setCallback must be called before any item is tapped.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.activity.DraftImageAlbumActivity;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.BaseFragment;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import decoration.ItemSpacingDecoration;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import app.editor.adapter.DraftImageAdapter;

import layerButton.ItemClickListener;

public class MyDraftInnerFragment extends BaseFragment {
    /**
     * Replaced as a whole on every loadDrafts call. It is null after a load that returns null.
     */
    public ArrayList<AudioInfo> drafts = new ArrayList();
    private TextView audioDraftText, imagesDraftText;
    private RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    private LinearLayout noDataLayout, topTabLayout;
    private RelativeLayout imagesDraftLayout, audioDraftLayout, uploadLayout;
    private ImageView arrowImage;
    /**
     * Set only through setCallback and null until then. Both item-click paths call it without a
     * null check.
     */
    private ItemClickListener<String, Integer, String, Activity> callback;
    public DraftImageAdapter adapter;
    /**
     * Read from the "isFromMainStcClick" argument in onCreateView.
     */
    public boolean fromMainStcClick;



    /**
     * Builds a new adapter and click handlers on every non-empty load. The parameter shadows the
     * field, so the click handler indexes the list passed in here. updateGridColumns runs after
     * the adapter is assigned, so cell size is set, and the grid ends up with three columns either
     * way.
     */
    private void initRecyclerView(ArrayList<AudioInfo> drafts) {
         adapter = new DraftImageAdapter(getActivity(), noDataLayout);
        adapter.setItems(drafts);
        recyclerView.setHasFixedSize(true);
        int orientation = getResources().getConfiguration().orientation;
        updateGridColumns(orientation);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        PosterUtils.disallowParentInterceptOnTouch(recyclerView);
        adapter.setItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> arrayList, Integer index, String filePath, Activity activity) {
                Bitmap bitmap = null;
                // A draft already marked selected is only forwarded as "audioclick"; no file is
                // read in that case.
                if (drafts.get(index).isSelected()) {
                    callback.onItemClick("", index, "audioclick", getActivity());
                } else {
                    // Which editor is in front decides the branch. If ActivityDetecting names
                    // neither editor, or that editor's instance is null, the tap does nothing
                    // beyond clearing this flag.
                    PosterConstant.isbackgroundcoloeselected = false;
                    if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && (ImageEditorActivity.instance != null)) {
                        try {
                            File file = new File(filePath);
                            // A missing file leaves bitmap null, and so does a file BitmapFactory
                            // cannot decode; both lead to the "not valid" toast.
                            if(file.exists())bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null) {
                                // The same bitmap goes into both the preview and thumbnail slots
                                // of the static PosterUtils state before the callback fires.
                                PosterUtils.fileName = filePath;
                                PosterUtils.previewBitmap = bitmap;
                                PosterUtils.thumbnailBitmap = bitmap;
                                PosterUtils.isExporting = true;
                                callback.onItemClick("", index, "unsplashstc", activity);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.imagenotvalid), Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both the success path and the toast path, but is skipped
                            // if an exception is thrown earlier in the try.
                            PosterConstant.disable(getActivity());
                        } catch (Exception e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") &&
                            PosterMakerEditorActivity.instance != null) {
                        try {
                            File file = new File(filePath);
                            if (file.exists()) bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null) {
                                PosterUtils.fileName = filePath;
                                PosterUtils.previewBitmap = bitmap;
                                PosterUtils.thumbnailBitmap = bitmap;
                                PosterUtils.isExporting = true;
                                // The only difference from the ImageEditorActivity branch:
                                // ReceiverID is cleared before the callback.
                                PosterConstant.ReceiverID = "";
                                callback.onItemClick("", index, "unsplashstc", activity);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.imagenotvalid), Toast.LENGTH_SHORT).show();
                            }
                            PosterConstant.disable(getActivity());
                        } catch (Exception e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    }
                }
            }
        });
        // Any data change reported by the adapter triggers a full reload, which replaces this
        // adapter with a new one.
        adapter.setBackgroundAdapter(new DraftImageAdapter.DataChangeListener() {
            @Override
            public void onDataChanged(boolean a) {
               loadDrafts();
            }
        });
    }
    /**
     * Called once per onCreateView. The spacing decoration adds 10 px around each cell.
     */
    private void bindViews(View view) {
        topTabLayout = view.findViewById(R.id.lin_toptab);
        noDataLayout =  view.findViewById(R.id.rel_nodata);
        imagesDraftLayout = view.findViewById(R.id.rel_images_draft);
        imagesDraftText = view.findViewById(R.id.text_images_draft);
        audioDraftLayout = view.findViewById(R.id.rel_audio_draft);
        audioDraftText = view.findViewById(R.id.text_iaudio_draft);
        recyclerView = view.findViewById(R.id.recycle_data);
        int pixel = 10;
        recyclerView.addItemDecoration(new ItemSpacingDecoration(pixel));
        uploadLayout = view.findViewById(R.id.rel_upload);
        arrowImage = view.findViewById(R.id.img_arrow);
    }
    /**
     * The flag goes into the arguments Bundle because onCreateView reads it from getArguments()
     * without a null check.
     */
    public static MyDraftInnerFragment newInstance(boolean isFromMainStcClick) {
        MyDraftInnerFragment fragment = new MyDraftInnerFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromMainStcClick", isFromMainStcClick);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recomputes the cell size from the new screen width after a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        updateGridColumns(orientation);
    }

    /**
     * Column count stays 3 whatever the orientation. Only the cell size changes: screen width
     * divided by 3 with integer division, e.g. 1080 px gives 360 and 1920 px gives 640.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter is null before the first non-empty load, so then only the layout manager is
        // replaced.
        if(adapter!=null) adapter.setImageSize(displayMetrics.widthPixels/3);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    /**
     * Accepts a raw ItemClickListener and stores it unchecked in the typed field.
     */
    public void setCallback(ItemClickListener itemClickListener) {
        this.callback = itemClickListener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both request codes lead to a reload. A result other than RESULT_OK, or any other code,
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            loadDrafts();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            loadDrafts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_mydraft_fragment, container, false);
        PosterConstant.FirebaseAnalytics(getActivity(), MyDraftInnerFragment.class.getName());
        fromMainStcClick = getArguments().getBoolean("isFromMainStcClick");
        bindViews(view);
        // The tab row starts hidden; the upload row toggles it.
        topTabLayout.setVisibility(View.GONE);
        audioDraftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMusicList();
            }
        });
        imagesDraftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageAlbum();
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow points up while the tabs are hidden and down while they are shown.
                if (topTabLayout.getVisibility() == View.VISIBLE) {
                    topTabLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(R.drawable.ic_store_arrow_up);
                } else {
                    topTabLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(R.drawable.ic_store_arrow_down);
                }
            }
        });
        // Must come after bindViews, because loadDrafts writes to noDataLayout and recyclerView.
        loadDrafts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null or empty result shows the no-data layout and detaches any adapter already attached.
     */
    public void loadDrafts() {
        // Any previously built adapter keeps the list it was given; only the next initRecyclerView
        // sees this new one.
        drafts = PosterUtils.loadAudioDrafts(getActivity());
        if (drafts != null && drafts.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            initRecyclerView(drafts);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }


    public void openImageAlbum() {
        Intent intent = new Intent(getActivity(), DraftImageAlbumActivity.class);
        // Request code 1001 is matched in onActivityResult to reload drafts.
        startActivityForResultWithLog(this, intent, 1001);
    }

    public void openMusicList() {
        Intent intent = new Intent(getActivity(), DefaultMusicListActivity.class);
        // Request code 1005 is likewise matched in onActivityResult.
        startActivityForResultWithLog(this, intent, 1005);
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivityForResultWithLog(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // Started on the given fragment, so the result comes back to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }
}
