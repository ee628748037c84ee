/*
 * Starts the content server and the web API server, walks the app from its launcher screen, and
 * stops both servers in finally. Each round builds the activity named by the current intent, waits
 * for it to settle, saves and prints it, then takes the next activity the app started. If there is
 * none, it taps the queued view ids one at a time until a tap starts an activity or the queue is
 * empty. The walk ends after the screens property, 8 by default, or when nothing further is
 * started. report draws each decor view to a PNG and lists the visible texts depth first.
 */
package com.belrotor.postermaker;

import static testsupport.Host.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of starting the app (README: mvn -B test -Pstart). Robolectric creates
 * MyApplication from the manifest; this starts the MAIN/LAUNCHER activity, lets the app open the
 * screens it opens by itself, and for each screen reached writes target/screens/NN_Name.png and
 * prints the activity's name and visible texts. -Dtaps=id1,id2,... taps those views, one after
 * another, on the screens where the app waits for the user (a tap that starts nothing is skipped);
 * -Dgrant=true grants the permissions the manifest asks for, as a user who allowed them. A dialog
 * open over a screen is written beside it as NN_Name_dialog.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        contentserver.ContentServer server = contentserver.ContentServer.fromSettings();
        server.start(contentserver.ContentServer.portSetting());
        webapis.WebApiServer.start();
        try {
            // Boolean.getBoolean is true only when the grant system property equals "true",
            // ignoring case.
            if (Boolean.getBoolean("grant")) {
                String pkg = RuntimeEnvironment.getApplication().getPackageName();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                        .getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
            }
            Intent intent = launcherIntent();
            File dir = new File("target/screens");
            dir.mkdirs();
            int maxScreens = Integer.getInteger("screens", 8);
            Deque<String> taps = new ArrayDeque<>();
            // Empty entries are dropped: "a,,b" queues a then b, and an unset property queues
            // nothing.
            for (String id : System.getProperty("taps", "").split(",")) if (!id.isEmpty()) taps.add(id);
            for (int n = 1; intent != null && n <= maxScreens; n++) {
                Activity activity = startActivity(intent);
                settle(Integer.getInteger("settleMillis", 4000));
                report(activity, new File(dir, String.format("%02d_%s.png", n, activity.getClass().getSimpleName())));
                // Takes the activity intent the app started last, or null if it started none.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (intent == null && !taps.isEmpty()) {
                    // poll removes the id, so each tap is used once; an id the screen has no view
                    // for is skipped.
                    View view = activity.findViewById(activity.getResources().getIdentifier(taps.poll(), "id", activity.getPackageName()));
                    if (view == null) continue;
                    view.performClick();
                    settle(1000);
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        } finally {
            webapis.WebApiServer.stop();
            server.stop();
        }
    }

    /** The launcher intent as the manifest declares it. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; if no launcher activity is found, get(0) throws.
        ResolveInfo info = found.get(0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    public static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component, and the activity is built with the
        // intent so that it can read it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void report(Activity activity, File png) throws Exception {
        // Only the latest dialog is written, and only while it is showing and owned by this
        // activity; for example, 03_Main.png gets 03_Main_dialog.png beside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            report("DIALOG", dialog.getWindow().getDecorView(), new File(png.getPath().replace(".png", "_dialog.png")));
        }
        report("SCREEN " + activity.getClass().getName(), activity.getWindow().getDecorView(), png);
    }

    static void report(String title, View root, File png) throws Exception {
        // A root that was never laid out has zero size and Bitmap.createBitmap would throw, so no
        // image is written, but its texts are still printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(title + " -> " + png);
        System.out.println("  texts: " + texts);
    }

    static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so children of a GONE or INVISIBLE
        // parent are never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
