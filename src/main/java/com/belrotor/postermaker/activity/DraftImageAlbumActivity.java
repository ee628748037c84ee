/*
 * An activity that lists the device's image folders in a dropdown and shows the chosen folder's
 * images through a DraftAlbumImageActivity fragment placed in frame_imagelist. onCreate sets the
 * layout, binds views in initViews, then loadFolders scans the folders; only a non-empty result
 * builds the folder list and shows the first folder's images. Tapping a folder collapses the
 * dropdown and swaps in a new fragment built for that folder. Back presses, including the
 * on-screen back button, go to ExitAdHelper.showExitAd instead of the default handling.
 */
package com.belrotor.postermaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.AlbumFolderAdapter;
import app.animation.ViewAnimations;
import base.BaseActivity;
import layerButton.ItemClickListener;
import app.imagescan.AlbumScanner;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFolder;

import java.util.ArrayList;

public class DraftImageAlbumActivity extends BaseActivity {

    private RecyclerView folderList;
    private ImageView arrowImage;
    private RelativeLayout folderDropdown, folderListButton, topLayout;
    private ImageView backButton;
    private AlbumFolderAdapter folderAdapter;
    private TextView folderNameText;

    private ArrayList<AlbumFolder> albumFolders = new ArrayList<>();

    @Override
    public void onBackPressed() {
        ExitAdHelper.showExitAd(this);
    }

    /**
     * The arrow rotation tracks the dropdown state: 180 means collapsed and 0 means expanded. The
     * dropdown starts GONE to match the initial 180.
     */
    private void initViews() {
        arrowImage = findViewById(R.id.img_arrowww);
        arrowImage.setRotation(180);
        folderList = findViewById(R.id.albumGridView);
        backButton = findViewById(R.id.btn_back);
        folderDropdown = findViewById(R.id.relfolderlistdropdown);
        folderListButton = findViewById(R.id.relfolderlist);
        topLayout = findViewById(R.id.reltopp);
        folderNameText = findViewById(R.id.txt_foldername);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back button through the same exit path as the system back key.
                onBackPressed();
            }
        });
        folderDropdown.setVisibility(View.GONE);
        folderListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility decides the direction, so each press reverses the last one.
                if (folderDropdown.getVisibility() == View.VISIBLE) {
                    ViewAnimations.toggleSlide(folderDropdown, "collapse");
                    arrowImage.setRotation(180);
                } else {
                    ViewAnimations.toggleSlide(folderDropdown, "expand");
                    arrowImage.setRotation(0);
                }
            }
        });
    }

    /**
     * When the scan returns null or no folders, nothing is set up and the image frame stays empty.
     */
    public void loadFolders() {
        albumFolders = new ArrayList<>();
        albumFolders = AlbumScanner.getAllImageFolders(this);
        if (albumFolders != null && albumFolders.size() > 0)
            setupFolderList();
    }

    /**
     * Needs at least one folder, because index 0 is read directly; loadFolders checks this first.
     */
    public void setupFolderList() {
        folderList.setHasFixedSize(true);
        folderAdapter = new AlbumFolderAdapter(this, albumFolders);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        folderList.setAdapter(folderAdapter);
        folderNameText.setText(albumFolders.get(0).getName());

        // The first folder's images are shown by default.
        DraftAlbumImageActivity imageAlbumActivityFragment = new DraftAlbumImageActivity(albumFolders.get(0).getAlbumFiles());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_imagelist, imageAlbumActivityFragment);
        fragmentTransaction.commit();

        folderAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object view, Object value, Object canvasItem, Object index) {
                // The adapter passes the tapped folder's position as the second argument.
                int position = (int) value;
                ViewAnimations.toggleSlide(folderDropdown, "collapse");
                arrowImage.setRotation(180);
                folderNameText.setText(albumFolders.get(position).getName());
                // The dropdown is also hidden directly, not only through the collapse animation.
                folderDropdown.setVisibility(View.GONE);
                folderNameText.setText(albumFolders.get(position).getName());

                // Each tap builds a new fragment, and replace removes the one showing before.
                DraftAlbumImageActivity imageAlbumActivityFragment =
                        new DraftAlbumImageActivity(albumFolders.get(position).getAlbumFiles());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_imagelist, imageAlbumActivityFragment);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.imagealbum_activity_new);
        initViews();
        PosterConstant.FirebaseAnalytics(this, DraftImageAlbumActivity.class.getName());

        // Runs last because setupFolderList uses the views bound above.
        loadFolders();

    }
}
