/*
 * An activity that lists image folders in a dropdown and shows the chosen folder through an
 * AlbumImageActivity fragment placed in frame_imagelist. onCreate binds views, reads the caller's
 * intent extras into fields, and then loads folders after a one-second timer. Each fragment gets
 * the folder's files plus those extra values. Fragment swaps happen only while the activity is
 * neither finishing nor destroyed, and they are committed with commitAllowingStateLoss. Back
 * presses go to ExitAdHelper.showExitAd.
 */
package com.belrotor.postermaker.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import app.bitmap.PosterUtils;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFolder;

import java.util.ArrayList;

public class ImageAlbumActivity extends BaseActivity {

    private RecyclerView folderList;
    private ImageView arrowImage;
    private RelativeLayout folderDropdown, folderListButton, topLayout;
    private ImageView backButton;
    private AlbumFolderAdapter folderAdapter;
    private TextView folderNameText;
    /**
     * These five fields come from intent extras in onCreate and are passed unchanged to every
     * fragment this activity creates.
     */
    private String sourceValue;
    private boolean fromSticker;
    private int heightCurrent, widthCurrent;
    private boolean originalAvailable;

    private ArrayList<AlbumFolder> albumFolders = new ArrayList<>();

    @Override
    public void onBackPressed() {
        ExitAdHelper.showExitAd(this);
    }

    private void initViews() {
        folderList = findViewById(R.id.albumGridView);
        backButton = findViewById(R.id.btn_back);
        folderDropdown = findViewById(R.id.relfolderlistdropdown);
        folderListButton = findViewById(R.id.relfolderlist);
        topLayout = findViewById(R.id.reltopp);
        arrowImage = findViewById(R.id.img_arrowww);
        folderNameText = findViewById(R.id.txt_foldername);

        // Starts collapsed with the arrow at 180; the toggle below switches to 0 when the dropdown
        // expands.
        ViewAnimations.hideSlide(folderDropdown, "collapse");
        arrowImage.setRotation(180);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
     * When the scan returns null or no folders, no list or fragment is set up.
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
        // Keeps parent views from taking over touch events meant for the folder list.
        PosterUtils.disallowParentInterceptOnTouch(folderList);
        folderList.setHasFixedSize(true);
        folderAdapter = new AlbumFolderAdapter(this, albumFolders);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        folderList.setAdapter(folderAdapter);
        folderNameText.setText(albumFolders.get(0).getName());

        // The first folder is shown by default; the literal false arguments are passed as they
        // stand for every folder.
        AlbumImageActivity imageAlbumActivityFragment =
                new AlbumImageActivity(albumFolders.get(0).getAlbumFiles(), sourceValue, fromSticker, false, heightCurrent, widthCurrent, originalAvailable, false, false);
        // commitAllowingStateLoss lets the commit go through after the activity's state is saved,
        // instead of throwing; the change may then be missing if the activity is restored.
        if (!isFinishing() && !isDestroyed()) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_imagelist, imageAlbumActivityFragment);
        fragmentTransaction.commitAllowingStateLoss();
        }

        folderAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object view, Object value, Object canvasItem, Object index) {

                // The adapter passes the tapped folder's position as the second argument.
                final int position = (int) value;
                ViewAnimations.toggleSlide(folderDropdown, "collapse");
                arrowImage.setRotation(180);
                folderNameText.setText(albumFolders.get(position).getName());

                // Built with the same extras as the first fragment, so only the file list differs
                // between folders.
                AlbumImageActivity imageAlbumActivityFragment =
                        new AlbumImageActivity(albumFolders.get(position).getAlbumFiles(), sourceValue, fromSticker, false, heightCurrent, widthCurrent, originalAvailable, false, false);
                // The same guard as the first commit: a tap arriving while the activity is closing
                // changes nothing.
                if (!isFinishing()&&!isDestroyed()){
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_imagelist, imageAlbumActivityFragment);
                    fragmentTransaction.commitAllowingStateLoss(); }            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.imagealbum_activity_new);
        initViews();
        PosterConstant.FirebaseAnalytics(this, ImageAlbumActivity.class.getName());

        // Missing extras fall back to null for the string, false for the flags and 0 for the
        // sizes.
        sourceValue = getIntent().getStringExtra(PosterUtils.usingEditorKey);
        fromSticker = getIntent().getBooleanExtra("ISfromStickerselection", false);
        originalAvailable = getIntent().getBooleanExtra("CheckIfOriginalAvailable", false);
        heightCurrent = getIntent().getIntExtra("HeightCurrent", 0);
        widthCurrent = getIntent().getIntExtra("WidthCurrent", 0);


        // onFinish fires once, about a second later. Because loading is deferred, the activity can
        // already be finishing by then, which the isFinishing and isDestroyed checks in
        // setupFolderList cover.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                loadFolders();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
