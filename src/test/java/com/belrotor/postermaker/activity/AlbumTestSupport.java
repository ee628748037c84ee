package com.belrotor.postermaker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Shared steps of the album screen tests. */
class AlbumTestSupport {

    /** Writes a w x h PNG into the device's camera folder (its media store lists it). */
    static File addImage(int w, int h) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/photo.png");
        file.getParentFile().mkdirs();
        // A real PNG file (the host's bitmap shadow reads the size from it).
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the first image of the folder fragment shown in frame_imagelist. */
    static View tapFirstImage(FragmentActivity activity) {
        layout(activity);
        View grid = activity.getSupportFragmentManager().findFragmentById(R.id.frame_imagelist).getView();
        ((RecyclerView) grid.findViewById(R.id.albumGridView)).getChildAt(0).performClick();
        layout(activity);
        return grid;
    }
}
