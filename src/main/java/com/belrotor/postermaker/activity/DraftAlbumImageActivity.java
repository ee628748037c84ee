/*
 * A fragment that shows one folder's images in a grid, opens a tapped image in a crop view, and
 * saves the crop as a PNG draft. setupRecyclerView builds the grid from albumFiles and sizes it by
 * orientation through updateSpanCount. A tap decodes a downsampled bitmap, hides the grid and
 * shows cropLayout. The done button hands the cropped bitmap to SaveCroppedImageTask, which writes
 * the file, appends an AudioInfo entry to the stored draft list, advances the "sortIndex"
 * preference, then finishes the host activity with a result code. onCreateView must bind every
 * view and create progressDialog before setupRecyclerView, because the click handlers use them.
 */
package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.imagefetcher.AlbumFile;

import app.editor.adapter.ImageGridAdapter;
import layerButton.ItemClickListener;
import app.audio.AudioInfo;
import prefs.PrefsHelper;
import app.bitmap.PosterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DraftAlbumImageActivity extends Fragment {

    private RecyclerView albumGridView;
    private ImageGridAdapter imageAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Images shown in the grid; the one-argument constructor replaces this list with the caller's
     * list, and the no-argument constructor leaves it empty.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private RelativeLayout cropLayout;
    private CropImageView cropImageView;
    private ImageView cropDoneButton, cropCloseButton;

    /**
     * Path of the PNG being written, set by SaveCroppedImageTask before the write and read by the
     * rest of the same task.
     */
    private File savedFile;
    /**
     * Replaced with the loaded draft list on each save, then appended to and written back.
     */
    private ArrayList<AudioInfo> savedImages = new ArrayList<>();
    /**
     * Shown when the done button is pressed and dismissed in onPostExecute; it is not cancelable,
     * so the user waits for the save.
     */
    private ProgressDialog progressDialog;

    public DraftAlbumImageActivity() {
    }

    public DraftAlbumImageActivity(ArrayList<AlbumFile> albumFileArraylist) {
        albumFiles = albumFileArraylist;
    }

    /**
     * Orientation 1 is portrait, which gets 3 columns with thumbnails a third of the screen width
     * (1080 px gives 360 px); any other value gets 5 columns at a fifth of the width.
     * gridLayoutManager must already exist, since only the adapter is null-checked.
     */
    private void updateSpanCount(int orientation) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        if (imageAdapter != null) {
            if (orientation == 1) {
                imageAdapter.setThumbSize(displayMetrics.widthPixels / 3);
            } else {
                imageAdapter.setThumbSize(displayMetrics.widthPixels / 5);
            }
        }
        if (orientation == 1) {
            gridLayoutManager.setSpanCount(3);
        } else {
            gridLayoutManager.setSpanCount(5);
        }
    }

    /**
     * Requires albumGridView and the crop views to be bound first.
     */
    public void setupRecyclerView() {
        albumGridView.setHasFixedSize(true);

        imageAdapter = new ImageGridAdapter(getActivity(), albumFiles);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);

        albumGridView.setLayoutManager(gridLayoutManager);
        albumGridView.setAdapter(imageAdapter);

        // The manager is created with 3 columns; this call corrects the count and the thumbnail
        // size for the current orientation.
        updateSpanCount(getResources().getConfiguration().orientation);
        imageAdapter.notifyDataSetChanged();
        PosterUtils.disallowParentInterceptOnTouch(albumGridView);

        imageAdapter.setClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(Object view, Object value, Object canvasItem, Object index) {
                // The adapter passes the tapped position as the second argument, so it must be a
                // boxed Integer.
                int position = (int) value;
                PosterConstant.isbackgroundcoloeselected = false;
                File file = new File(albumFiles.get(position).getPath());

                // Both static fields receive the file's path; PosterUtils.mimeType gets the
                // absolute path.
                PosterUtils.fileName = albumFiles.get(position).getPath();
                PosterUtils.mimeType = file.getAbsolutePath();
                // Decoded with a power-of-two sample size that keeps both sides at least the
                // display size, so a large camera photo does not exhaust memory.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                options.inSampleSize = 1;
                // Doubles the sample size while halving again still covers the display on both
                // sides. For a 4000x6000 photo on a 1080x1920 display: 2000>=1080 and 3000>=1920
                // give 2, then 1000<1080 stops, so it decodes at 2000x3000. If the bounds pass
                // fails, outWidth is negative and the loop never runs.
                while (options.outWidth / (options.inSampleSize * 2) >= dm.widthPixels
                        && options.outHeight / (options.inSampleSize * 2) >= dm.heightPixels) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                // Swaps the grid for the crop panel; the same two views are swapped back on close.
                cropLayout.setVisibility(View.VISIBLE);
                albumGridView.setVisibility(View.GONE);
                cropImageView.setImageBitmap(bitmap);
                // Both buttons get fresh listeners on every tap, so they always act on the most
                // recently opened image. Close also finishes the host activity rather than only
                // returning to the grid.
                cropCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cropLayout.setVisibility(View.GONE);
                        albumGridView.setVisibility(View.VISIBLE);
                        getActivity().finish();
                    }
                });

                cropDoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        // The crop is taken on the UI thread here, so the background task works
                        // only on its own bitmap.
                        new SaveCroppedImageTask(cropImageView.getCroppedBitmap()).execute();
                    }
                });
            }
        });
    }

    /**
     * Returns "Failed" when writing the PNG or the draft list throws, and onPostExecute then
     * reports RESULT_CANCELED. Other failures are only logged and still report RESULT_OK.
     */
    public class SaveCroppedImageTask extends AsyncTask<String, Void, String> {
        Bitmap mBitmapToSave;

        public SaveCroppedImageTask(Bitmap bitmap) {
            mBitmapToSave = bitmap;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                File storageFile;
                String baseName;
                try {

                    // If the draft folder is missing and cannot be created, the task ends here
                    // without writing a file.
                    File folder = new File(FileStorManage.CachegetFolderdraftData(getActivity()).getPath());
                    if (!folder.exists()) {
                        if (!folder.mkdirs()) {
                            return "Executed";
                        }
                    }

                    // The file is named IMG, then the current epoch milliseconds, then .png.
                    baseName = "IMG" + System.currentTimeMillis();
                    String localFileName = baseName + ".png";
                    storageFile = new File(folder.getPath() + File.separator + localFileName);
                    savedFile = storageFile;

                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                    return "Executed";
                }

                try {
                    FileOutputStream out = null;
                    // Tells the catch below whether the draft list was already saved, which
                    // decides between "Executed" and "Failed".
                    boolean draftSaved = false;
                    try {
                        if (!savedFile.exists()) {
                            savedFile.createNewFile();
                        }
                        //Write data to file
                        out = new FileOutputStream(savedFile.getPath());
                        // PNG is lossless, so the quality of 100 does not change the output.
                        mBitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out);

                        // Register the saved image as a new draft entry and advance the stored sort index
                        int sortIndex = PrefsHelper.getInt(getActivity(), "sortIndex", 0);
                        savedImages = PosterUtils.loadAudioDrafts(getActivity());

                        AudioInfo audioInfo = new AudioInfo();
                        audioInfo.setSelected(false);

                        audioInfo.setAlbumArt(sortIndex + "");
                        audioInfo.setLabel(savedFile.getPath());
                        savedImages.add(audioInfo);
                        sortIndex++;

                        PrefsHelper.putInt(getActivity(), "sortIndex", sortIndex);
                        PosterUtils.saveAudioDrafts(savedImages, getActivity());
                        // Set only after both the PNG and the updated draft list have been
                        // written.
                        draftSaved = true;

                        // Registered after the draft bookkeeping, so a refused insert (newer
                        // Android rejects image rows under Download/) no longer skips it.
                        ContentValues contentValues = new ContentValues();
                        // Registers the file by its path through the DATA column.
                        contentValues.put(MediaStore.Images.Media.DATA, savedFile.getPath());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                        // The scan runs asynchronously; its callback only logs the path and the
                        // URI it got.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{savedFile.getPath().toString()}, new String[]{"image/png"},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                        // A refused MediaStore insert after the draft was saved is not a failure.
                        return draftSaved ? "Executed" : "Failed";
                    } finally {
                        // Closes the stream whether or not the write succeeded; a failed close is
                        // only logged and does not change the result.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException ioException) {
                            PosterConstant.PrintLogs(ioException.getMessage());

                        }
                    }
                } catch (Exception ex) {
                    PosterConstant.PrintLogs(ex.getMessage());

                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after the save, then hands the result code to the host
            // activity and closes it.
            progressDialog.dismiss();
            cropLayout.setVisibility(View.GONE);
            getActivity().setResult("Failed".equals(s) ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * Views and the dialog are set up before setupRecyclerView, which registers handlers that use
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.albuminside_activity, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        PosterConstant.FirebaseAnalytics(getActivity(), DraftAlbumImageActivity.class.getName());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        albumGridView = view.findViewById(R.id.albumGridView);
        cropLayout = view.findViewById(R.id.relcrop);
        cropImageView = view.findViewById(R.id.cropimage);
        cropDoneButton = view.findViewById(R.id.imgdonecrop);
        cropCloseButton = view.findViewById(R.id.imgclosecrop);
        // The crop panel starts hidden and the grid visible; the panel appears only after an image
        // is tapped.
        cropLayout.setVisibility(View.GONE);

        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        cropLayout.setVisibility(View.GONE);
        albumGridView.setVisibility(View.VISIBLE);
        setupRecyclerView();
        return view;
    }
}
