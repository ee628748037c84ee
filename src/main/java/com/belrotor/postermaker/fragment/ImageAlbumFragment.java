/*
 * Shows the device's image folders in a collapsible dropdown and, under it, the images of one
 * folder in a child fragment placed into frame_imagelist. Launch options go in through
 * newInstance's arguments and are read back in onCreateView. onCreateView also starts a one-second
 * timer; when it finishes, the folders are scanned and, if any were found, the list is built and
 * the first folder is opened, provided it has images. Picking a folder closes the dropdown and
 * swaps the image fragment, and each image fragment passes its result on to the callback given
 * through setResultCallback.
 */
package com.belrotor.postermaker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimations;
import app.bitmap.PosterUtils;
import layerButton.ItemClickListener;
import app.editor.adapter.AlbumFolderAdapter;
import app.imagescan.AlbumScanner;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.activity.AlbumImageActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFolder;

import java.util.ArrayList;

public class ImageAlbumFragment extends Fragment {

    private RecyclerView albumGridView;
    /**
     * Replaced by the scanner's result in loadFolders, so the adapter always gets the scanned list
     * and never this initial empty one.
     */
    private ArrayList<AlbumFolder> albumFolders = new ArrayList<>();

    private AlbumFolderAdapter albumFolderAdapter;
    /**
     * Static, so onDestroyView clears it only when it still points at this fragment's own view.
     */
    public static RelativeLayout folderListDropdown;
    private ImageView arrowImage;
    private CountDownTimer loadTimer;
    private RelativeLayout folderListLayout, topLayout;
    /**
     * Receives every result coming from any image-list fragment this class creates.
     */
    private ItemClickListener<String, Integer, String, Activity> resultCallback;
    private TextView folderNameText;
    private String editorSource;
    private boolean fromMainStc = false;
    private boolean fromElementStc = false;
    private boolean fromPlusClick = false;

    public ImageAlbumFragment() {

    }

    /**
     * The bundle keys written here must match the keys onCreateView reads; a fragment built any
     * other way has no arguments to read.
     */
    public static ImageAlbumFragment newInstance(boolean isfrommainstc,
                                                 String editeropenfrom,
                                                 boolean isfromElementstc,
                                                 boolean fromplusclick) {

        ImageAlbumFragment fragment = new ImageAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("usingEditorOpen", editeropenfrom);
        bundle.putBoolean("isFromMainStcClick", isfrommainstc);
        bundle.putBoolean("isFromPlusClick", fromplusclick);
        bundle.putBoolean("isFromElementStcClick", isfromElementstc);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        albumGridView = view.findViewById(R.id.albumGridView);
        folderListDropdown = view.findViewById(R.id.relfolderlistdropdown);
        arrowImage = view.findViewById(R.id.img_arrowww);
        folderListLayout = view.findViewById(R.id.relfolderlist);
        // The dropdown starts collapsed, and the arrow's 180° rotation marks that state, so a
        // click can toggle the two together.
        ViewAnimations.hideSlide(folderListDropdown, "collapse");
        arrowImage.setRotation(180.0f);
        topLayout = view.findViewById(R.id.reltopp);

        folderNameText = view.findViewById(R.id.txt_foldername);

        folderListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the direction: a visible list collapses and the arrow turns
                // back to 180°, while a hidden one expands and the arrow goes to 0°.
                if (folderListDropdown.getVisibility() == View.VISIBLE) {
                    ViewAnimations.toggleSlide(folderListDropdown, "collapse");
                    arrowImage.setRotation(180.0f);
                } else {
                    ViewAnimations.toggleSlide(folderListDropdown, "expand");
                    arrowImage.setRotation(0.0f);
                }
            }
        });
    }

    public void setupAlbumList() {

        PosterUtils.disallowParentInterceptOnTouch(albumGridView);

        albumGridView.setHasFixedSize(true);
        albumFolderAdapter = new AlbumFolderAdapter(getActivity(), this.albumFolders);
        albumGridView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        albumGridView.setAdapter(albumFolderAdapter);

        // The first scanned folder is opened only if it has at least one image; otherwise the
        // image area stays as it is until a folder is tapped.
        if (albumFolders.get(0).getImages() != null && albumFolders.get(0).getImages().size() > 0) {

            folderNameText.setText(albumFolders.get(0).getFolderName());
            AlbumImageActivity albumImageActivity = new AlbumImageActivity(this.albumFolders.get(0).getImages(),
                    editorSource, false,
                    fromMainStc, 0, 0,
                    false, fromElementStc, fromPlusClick);


            // getParentFragmentManager throws when the fragment isn't attached. That can happen
            // here because this runs from the timer. commitAllowingStateLoss avoids the exception
            // a plain commit would raise after the state is saved.
            if (isAdded()) {
                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager != null)
                    fragmentManager.beginTransaction().replace(R.id.frame_imagelist, albumImageActivity).commitAllowingStateLoss();
            }

            // resultCallback is read when each result arrives, not when this callback is set, so a
            // listener passed to setResultCallback later still receives results.
            albumImageActivity.setCallback(new ItemClickListener<String, Integer, String, Activity>() {
                @Override
                public void onItemClick(String result, Integer requestcode, String imageorpath, Activity activity) {

                    if (resultCallback != null)
                        resultCallback.onItemClick(result, requestcode, imageorpath, activity);
                }
            });

        }
        // The listener is raw, so obj holds the tapped row's position, which is used as an index
        // into albumFolders.
        albumFolderAdapter.setClickListener(new ItemClickListener() {

            public void onItemClick(Object view, Object obj, Object obj2, Object obj3) {
                int intValue = (Integer) obj;
                ViewAnimations.toggleSlide(folderListDropdown, "collapse");
                arrowImage.setRotation(180.0f);

                folderNameText.setText(albumFolders.get(intValue).getFolderName());
                AlbumImageActivity activity = new AlbumImageActivity(albumFolders.get(intValue).getImages(),
                        editorSource, false, fromMainStc, 0, 0, false, fromElementStc, fromPlusClick);
                // replace, so the tapped folder's image list takes the place of the one shown.
                getParentFragmentManager().beginTransaction().replace(R.id.frame_imagelist, activity).commit();

                activity.setCallback(new ItemClickListener<String, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(String result, Integer requestcode, String imageorpath, Activity activity) {
                        if (resultCallback != null)
                            resultCallback.onItemClick(result, requestcode, imageorpath, activity);
                    }
                });
            }
        });


    }

    public void setResultCallback(ItemClickListener<String, Integer, String, Activity> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imagealbum_activity, container, false);

        PosterConstant.FirebaseAnalytics(getActivity(), ImageAlbumFragment.class.getName());
        initViews(view);


        // This assumes newInstance was used; a missing boolean falls back to false, but missing
        // arguments would throw.
        editorSource = getArguments().getString("usingEditorOpen");
        fromMainStc = getArguments().getBoolean("isFromMainStcClick", false);
        fromElementStc = getArguments().getBoolean("isFromElementStcClick", false);
        fromPlusClick = getArguments().getBoolean("isFromPlusClick", false);

        // Both interval and total are 1000 ms, so onTick does nothing useful and loadFolders runs
        // once, about a second after the view is created.
        loadTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                loadFolders();
            }
        }.start();
        return view;
    }

    /**
     * An empty or null scan leaves the list unbuilt and the screen without folders.
     */
    public void loadFolders() {
        this.albumFolders = new ArrayList<>();
        this.albumFolders = AlbumScanner.getAllImageFolders(getActivity());
        if (this.albumFolders != null && this.albumFolders.size() > 0) {

            setupAlbumList();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a pending loadFolders from running against a destroyed view.
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
        View view = getView();
        // Comparing with the view's own dropdown keeps a newer instance's reference from being
        // wiped by an older fragment's teardown.
        if (view != null && folderListDropdown == view.findViewById(R.id.relfolderlistdropdown)) {
            folderListDropdown = null;
        }
        super.onDestroyView();
    }

}
