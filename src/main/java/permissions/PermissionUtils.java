package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * The runtime permissions the app asks for before opening the editor: the camera and reading images
 * (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before). Requests use code 100.
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 100;

    private static String[] required() {
        return new String[]{Manifest.permission.CAMERA,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** The required permissions not granted yet; empty when all are granted. */
    public static String[] getMissingPermissions(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : required()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity) {
        String[] missing = getMissingPermissions(activity);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }
}
