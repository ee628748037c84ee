/*
 * Plays the stickers and text stickers in a FrameLayout as a timed reveal and can record that
 * playback to an MP4 through ScreenRecorder, all through static state that every method shares. A
 * caller sets the listener and flags, calls init to create the main-thread handler, then calls
 * playView2. playView2 sorts the children by their order value and bundles children with the same
 * extra params into ViewList groups. It then hides the animated views and animates one group every
 * 200 ms on playHandler. A single delayed task on mainHandler ends the run: it stops any
 * recording, sends the file to sharing, the listener or saveToGallery, then either replays or
 * reports to the listener.
 */
package app.screenrecord;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.animation.ViewAnimations;
import app.bitmap.PosterUtils;
import app.sticker2.StickerView;
import app.listener.TextStickerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlayViewController {
    /**
     * Called with no null check during playback (onPrepare, onDurationSet, onStop and more), so
     * setListener must run before playView2.
     */
    public static PlayListener listener;
    public static Activity activity;
    /**
     * Layout passed to the most recent playView2 call.
     */
    public static FrameLayout playViewLayout;
    /**
     * Entries of View to order value from the latest playView2, ascending by order.
     */
    public static List sortedArray;
    /**
     * mainHandler is created by init and gates playback, since playView2 plays nothing while it is
     * null; playHandler carries the 200 ms reveal ticks of the current run.
     */
    public static Handler mainHandler,playHandler;
    public static ScreenRecorder recorder;
    /**
     * Whole seconds of the last run's duration, truncated: 4300 ms gives 4.
     */
    public static int totalSeconds = 0;
    /**
     * Output files for share and normal runs; playView2 replaces the matching one with a new file
     * named by the current time in milliseconds whenever it starts a recording.
     */
    public static File shareOutputFile = new File("");
    public static File defaultOutputFile = new File("");

    /**
     * shareMode picks the share file, resumeFlag goes to onLoopChange, loopEnabled true stops
     * auto-replay, saveRequested routes a finished recording to shareVideo, recordingActive asks
     * the next playView2 to record, recordingStarted marks that it did, skipNextPlay suppresses
     * one follow-up, and forceDownloads picks cache folders and skips the gallery copy.
     */
    public static boolean shareMode,
            resumeFlag,
            loopEnabled,
            saveRequested,
            recordingActive,
            recordingStarted,
            skipNextPlay,
            forceDownloads;

    /**
     * currentIndex is the next group for the reveal runnable; skippedCount counts views whose
     * animation is "none" in the latest run and is also read by computeDuration.
     */
    public static int currentIndex = 0, skippedCount = 0;
    /**
     * Set by saveToGallery and read right after it for the result toast.
     */
    public static boolean lastSaveFailed;
    /**
     * Groups in reveal order; each holds at least one view.
     */
    public static ArrayList<ViewList> viewGroups;

    public static void setShareMode(boolean shareMode) {
        PlayViewController.shareMode = shareMode;
    }

    public static boolean isShareMode() {
        return shareMode;
    }

    /**
     * Cancels queued reveal ticks and drops playHandler so a replay starts with a fresh one.
     */
    static void resetPlayHandler() {
        releasePlayHandler();
    }

    /**
     * Used below Android Q. BUCKET_ID is the hash of the lower-cased parent folder path, and "_data"
     * carries the absolute path.
     */
    public static android.net.Uri insertVideoIntoMediaStore(android.app.Activity activity, java.io.File videoInput) {
        ContentValues values = new ContentValues();

        // getParent() must return a folder here, so videoInput needs a parent directory.
        File parent = new File(videoInput.getParent());
        values.put(MediaStore.Video.Media.TITLE, videoInput.getName());
        values.put(MediaStore.Video.Media.DESCRIPTION, videoInput.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN is stored in milliseconds since the epoch.
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Video.Media.BUCKET_ID, Integer.valueOf(parent.toString().toLowerCase(Locale.US).hashCode()));
        // The bucket name is the lower-cased folder name: a file in a folder named Movies gets
        // "movies".
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, parent.getName().toLowerCase(Locale.US));

        values.put("_data", videoInput.getAbsolutePath());//file path
        ContentResolver cr = activity.getContentResolver();
        // The row URI is what saveToGallery puts into its scan broadcast.
        android.net.Uri newUri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return newUri;
    }

    /**
     * Drops every pending callback, including a queued end-of-run task, so that run neither stops
     * its recording nor replays; later playView2 calls play nothing until init runs again.
     */
    public static void releaseMainHandler() {
        if (mainHandler != null) {
            mainHandler.removeMessages(0);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    private static void releasePlayHandler() {
        if (playHandler != null) {
            playHandler.removeMessages(0);
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }
    }

    /**
     * Estimates a length in ms as the base delay plus 340 ms per child that animates, using
     * skippedCount from the latest playView2. Example: delay 2000, 6 children, 2 skipped gives
     * 2000 + 340 * 4 = 3360.
     */
    public static float computeDuration(FrameLayout frameLayout) {
        int delayMs = PosterUtils.delayMs;
        // The ad config's add-millisecond value is used when present and positive; otherwise
        // PosterUtils.delayMs.
        int delayfromFirebase = (AdsManager.adConfig != null && AdsManager.adConfig.getAddMillisecond() > 0) ? AdsManager.adConfig.getAddMillisecond() : delayMs;
        return delayfromFirebase + (340 * ((frameLayout.getChildCount() - skippedCount)));
    }

    public static int getTotalSeconds() {
        return totalSeconds;
    }

    public static File getShareFile() {
        return shareOutputFile;
    }

    public static File getDefaultFile() {
        return defaultOutputFile;
    }

    /**
     * Must run before playView2: it creates the handler that playView2 requires, cancels any
     * pending reveal ticks and clears the recording and share flags. loopEnabled, forceDownloads,
     * saveRequested and skipNextPlay keep their values.
     */
    public static void init(Activity activity) {
        mainHandler = new Handler(Looper.getMainLooper());
        releasePlayHandler();
        recordingActive = false;
        shareMode = false;
        recordingStarted = false;
        PlayViewController.activity = activity;
    }

    /**
     * Starts an 800 ms animator set built by ViewAnimations for the given animation name. Setting
     * alpha back to the view's stored opacity undoes the alpha 0 that playView2 applied, so the
     * view shows as its animation starts. A StickerView animates its image view the same way
     * whatever its type; a TextStickerView animates all three of its text views. Other view types
     * are ignored.
     */
    public static void animateView(String animation, View view, Activity activity) {

        if (view instanceof StickerView) {
            StickerView child = (StickerView) view;
            if (child.getType() != null) {
                if (child.getType().equals("shape")) {
                    child.setAlpha(child.getSetOpacityseekval());
                    ViewAnimations.buildAnimatorSet(animation, child.getImageView(), activity).setDuration(800).start();
                } else if (child.getType().equals("sticker")) {
                    child.setAlpha(child.getSetOpacityseekval());
                    ViewAnimations.buildAnimatorSet(animation, child.getImageView(), activity).setDuration(800).start();
                } else {
                    child.setAlpha(child.getSetOpacityseekval());
                    ViewAnimations.buildAnimatorSet(animation, child.getImageView(), activity).setDuration(800).start();
                }
            }
            else {
                child.setAlpha(child.getSetOpacityseekval());
                ViewAnimations.buildAnimatorSet(animation, child.getImageView(), activity).setDuration(800).start();
            }

        }
        if (view instanceof TextStickerView) {
            TextStickerView child = (TextStickerView) view;
            child.setAlpha(child.getopacity());
            ViewAnimations.buildAnimatorSet(animation, child.getTextView(), activity).setDuration(800).start();
            ViewAnimations.buildAnimatorSet(animation, child.getTextView1(), activity).setDuration(800).start();
            ViewAnimations.buildAnimatorSet(animation, child.getTextView2(), activity).setDuration(800).start();
        }
    }

    /**
     * Builds the groups, optionally starts recording and schedules both the reveal ticks and the
     * end-of-run task. Without mainHandler only the grouping and a fresh playHandler happen.
     */
    public static void playView2(RelativeLayout parentLayout, Activity activity, final FrameLayout myLayout) {
        playViewLayout = myLayout;
        skippedCount = 0;

        // Each child is keyed by its order value so the views animate in that order
        HashMap<View, Integer> map = new HashMap<>();
        // Children of other types get no entry, so they never join a group or animate.
        for (int i = 0; i < playViewLayout.getChildCount(); i++) {
            final View child = playViewLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) child;
                map.put(child, (int) sticker.getTextInfo().getOrder());
            } else if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                map.put(child, (int) sticker.getComponentInfo().getOrder());
            }
        }

        sortedArray = new LinkedList<Map.Entry>();
        // Ascending by order: orders {A:2, B:0, C:1} give B, C, A. Entries with equal orders keep
        // HashMap iteration order, which is not fixed.
        sortedArray = sortByValue(map);

        // Views sharing the same extra params form one group and animate together
        viewGroups = new ArrayList<>();
        // Maps a params key to its members; it is only checked so that each shared-params set
        // forms one group, while playback uses viewGroups.
        HashMap<String, HashMap<View, String>> groups = new HashMap<>();

        // Groups are added in sorted order of the first member reached, so a group takes the slot
        // of its lowest-order member.
        for (int i = 0; i < sortedArray.size(); i++) {
            final View child = ((Map.Entry<View, Integer>) sortedArray.get(i)).getKey();
            HashMap<View, String> groupMembers = new HashMap<>();
            ArrayList<View> views = new ArrayList<>();
            if (child instanceof TextStickerView) {
                TextStickerView sticker = (TextStickerView) child;
                // A child whose params already key a group was collected when that group was
                // built, so it adds nothing here.
                if (!groups.containsKey(sticker.getExtraParams())) {
                    boolean hasMatch = false;
                    // Scans the whole layout in child order, not sorted order, so members within a
                    // group are listed by child index; the child itself matches when its params
                    // qualify.
                    for (int j = 0; j < playViewLayout.getChildCount(); j++) {
                        final View otherChild = playViewLayout.getChildAt(j);

                        if (otherChild instanceof TextStickerView) {
                            TextStickerView otherSticker = (TextStickerView) otherChild;
                            // Params qualify when non-null and not blank or "none" after trimming,
                            // and the trimmed value equals the child's params as they stand. Two
                            // stickers with params "g1" land in one group, while "none" never
                            // matches, not even another "none".
                            if (otherSticker.getExtraParams() != null && !otherSticker.getExtraParams().trim().equals("none") && !otherSticker.getExtraParams().trim().equals("") && otherSticker.getExtraParams().trim().equals(sticker.getExtraParams())) {
                                groupMembers.put(otherChild, otherSticker.getExtraParams());
                                views.add(otherChild);
                                hasMatch = true;
                            }
                        } else if (otherChild instanceof StickerView) {
                            StickerView otherSticker = (StickerView) otherChild;
                            if (otherSticker.getExtraParams() != null && !otherSticker.getExtraParams().trim().equals("none") && !otherSticker.getExtraParams().trim().equals("") && otherSticker.getExtraParams().trim().equals(sticker.getExtraParams())) {
                                groupMembers.put(otherChild, otherSticker.getExtraParams());
                                views.add(otherChild);
                                hasMatch = true;
                            }
                        }
                    }

                    // hasMatch is true whenever the child's own params qualify, even with no other
                    // member, so such a group may hold one view; views already contains the child.
                    if (hasMatch) {
                        groupMembers.put(child, sticker.getExtraParams());
                        groups.put(sticker.getExtraParams(), groupMembers);
                        ViewList viewList = new ViewList();
                        viewList.setViews(views);
                        viewGroups.add(viewList);
                    } else {
                        // Null, blank or "none" params give a one-view group stored under a key
                        // taken from the clock, so each such view is revealed on its own tick.
                        HashMap<View, String> key = new HashMap<>();
                        String uniqueKey = "" + System.currentTimeMillis();
                        key.put(child, sticker.getExtraParams());
                        groups.put(uniqueKey, key);
                        ArrayList<View> soloViews = new ArrayList<>();
                        soloViews.add(child);
                        ViewList viewList = new ViewList();
                        viewList.setViews(soloViews);
                        viewGroups.add(viewList);
                    }
                }

            } else if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;

                // Same grouping as the TextStickerView branch, with StickerView checked first in
                // the scan.
                if (!groups.containsKey(sticker.getExtraParams())) {
                    boolean hasMatch = false;
                    for (int j = 0; j < playViewLayout.getChildCount(); j++) {
                        final View otherChild = playViewLayout.getChildAt(j);

                        if (otherChild instanceof StickerView) {
                            StickerView otherSticker = (StickerView) otherChild;
                            if (otherSticker.getExtraParams() != null && !otherSticker.getExtraParams().trim().equals("none") && !otherSticker.getExtraParams().trim().equals("") && otherSticker.getExtraParams().trim().equals(sticker.getExtraParams())) {
                                groupMembers.put(otherChild, otherSticker.getExtraParams());
                                views.add(otherChild);
                                hasMatch = true;
                            }
                        } else if (otherChild instanceof TextStickerView) {
                            TextStickerView otherSticker = (TextStickerView) otherChild;
                            if (otherSticker.getExtraParams() != null && !otherSticker.getExtraParams().trim().equals("none") && !otherSticker.getExtraParams().trim().equals("") && otherSticker.getExtraParams().trim().equals(sticker.getExtraParams())) {
                                groupMembers.put(otherChild, otherSticker.getExtraParams());
                                views.add(otherChild);
                                hasMatch = true;
                            }
                        }
                    }

                    if (hasMatch) {
                        groupMembers.put(child, sticker.getExtraParams());
                        groups.put(sticker.getExtraParams(), groupMembers);
                        ViewList viewList = new ViewList();
                        viewList.setViews(views);
                        viewGroups.add(viewList);
                    } else {
                        HashMap<View, String> key = new HashMap<>();
                        String uniqueKey = "" + System.currentTimeMillis();
                        key.put(child, sticker.getExtraParams());
                        groups.put(uniqueKey, key);
                        ArrayList<View> soloViews = new ArrayList<>();
                        soloViews.add(child);

                        ViewList viewList = new ViewList();
                        viewList.setViews(soloViews);
                        viewGroups.add(viewList);

                    }
                }
            }
        }



        // The reveal runnable reads this static field on every tick, so releasing it stops the
        // ticks.
        playHandler = new Handler(Looper.getMainLooper());
        // Without init, or after releaseMainHandler, nothing below runs: no recording, no reveal
        // and no end-of-run task.
        if (mainHandler != null) {
            listener.onPrepare();
            recorder = new ScreenRecorder();
            recorder.setActivity(activity);

            if (recordingActive) {
                // Tells the end-of-run task that this run's recorder was started and must be
                // stopped.
                recordingStarted = true;
                // shareMode always writes to the share cache folder; otherwise forceDownloads
                // picks the cache folder and a plain run uses FileStorManage.getFolder().
                if (forceDownloads) {
                    if (shareMode) {
                        shareOutputFile = new File(FileStorManage.CachegetFolderShareData(activity).getPath() + File.separator + System.currentTimeMillis() + ".mp4");
                    } else {
                        defaultOutputFile = new File(FileStorManage.CachegetFolder(activity) + File.separator + System.currentTimeMillis() + ".mp4");
                    }
                } else {
                    if (shareMode) {
                        shareOutputFile = new File(FileStorManage.CachegetFolderShareData(activity).getPath() + File.separator + System.currentTimeMillis() + ".mp4");
                    } else {
                        defaultOutputFile = new File(FileStorManage.getFolder().getPath() + File.separator + System.currentTimeMillis() + ".mp4");
                    }
                }

                if (shareMode) {
                    recorder.setOutputFile(shareOutputFile);
                } else {
                    recorder.setOutputFile(defaultOutputFile);
                }
                // Records parentLayout, not the FrameLayout being animated.
                recorder.startRecording(parentLayout);
            }
            // Views whose animation is "none" in any letter case are counted in skippedCount and
            // stay visible; every other sticker becomes fully transparent until animateView
            // restores its opacity.
            if (playViewLayout.getChildCount() != 0) {
                for (int i = playViewLayout.getChildCount() - 1; i >= 0; i--) {
                    final View child = playViewLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView t = (StickerView) child;
                        if (t.getAnimationName().toLowerCase().equals("none")) {
                            ++skippedCount;
                        } else {
                            child.setAlpha(0);
                        }
                    }
                    if (child instanceof TextStickerView) {
                        TextStickerView t = (TextStickerView) child;
                        if (t.getAnimationName().toLowerCase().equals("none")) {
                            ++skippedCount;
                        } else {
                            child.setAlpha(0);
                        }
                    }
                }
            }
            // Redraw and relayout so the hidden state is shown before the reveal ticks begin.
            playViewLayout.postInvalidate();
            playViewLayout.requestLayout();

            AdSettings adConfig = AdsManager.getAdConfig();
            int delayMs = PosterUtils.delayMs;
            int delayfromFirbase = (adConfig != null && adConfig.getAddMillisecond() > 0) ? adConfig.getAddMillisecond() : delayMs;
            // Base delay + 1500 ms + 200 ms for each group less skippedCount. Example: delay 2000,
            // 5 groups, 1 skipped gives 3500 + 200 * 4 = 4300 ms.
            int totalDurationMs = (delayfromFirbase + 1500) + (200 * (((viewGroups.size() - skippedCount))));

            // Reset so the reveal starts at the first group.
            currentIndex = 0;

            Log.e("PlayView", "playView() called with: myDataArrayList = [" + viewGroups.size() + "], add milisecond = [" + delayfromFirbase + "], total time = [" + totalDurationMs + "]");
            // The first tick fires after 200 ms; each tick animates one group and posts the next.
            // When currentIndex reaches the group count it resets to 0 and posts nothing more, and
            // the increment below leaves it at 1. With 3 groups, ticks at 200, 400 and 600 ms
            // animate groups 0 to 2 and the tick at 800 ms ends the loop.
            playHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewList group = null;
                    // After releasePlayHandler the field is null, so a tick that still runs does
                    // nothing.
                    if (playHandler != null) {
                        if (currentIndex == viewGroups.size()) {
                            currentIndex = 0;
                        } else {

                            group = viewGroups.get(currentIndex);
                            playHandler.postDelayed(this, 200L);
                        }
                        if (group != null) {
                            // Each group holds at least one view, so get(0) has an element; both
                            // branches animate every member with its own animation name.
                            if (group.getViews().size() > 1) {
                                for (int i = 0; i < group.getViews().size(); i++) {
                                    View member = group.getViews().get(i);
                                    if (member instanceof StickerView) {
                                        StickerView sticker = (StickerView) member;
                                        animateView(sticker.getAnimationName(), member, activity);
                                    } else if (member instanceof TextStickerView) {
                                        TextStickerView sticker = (TextStickerView) member;
                                        animateView(sticker.getAnimationName(), member, activity);
                                    }
                                }
                            } else {
                                View member = group.getViews().get(0);
                                if (member instanceof StickerView) {
                                    StickerView sticker = (StickerView) member;
                                    animateView(sticker.getAnimationName(), member, activity);
                                } else if (member instanceof TextStickerView) {
                                    TextStickerView sticker = (TextStickerView) member;
                                    animateView(sticker.getAnimationName(), member, activity);
                                }
                            }
                        }

                        currentIndex = currentIndex + 1;
                    }
                }
            }, 200L);

            // The listener gets the length in ms; totalSeconds truncates it.
            listener.onDurationSet(totalDurationMs);
            totalSeconds = totalDurationMs > 0 ? totalDurationMs / 1000 : 0;

            // Runs after totalDurationMs and reuses this call's parentLayout, activity and
            // myLayout for any replay.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops only a recording this run started; clearing both flags means a replay
                    // records again only after setRecordingActive(true).
                    if (recordingActive) {
                        if (recordingStarted) {
                            recorder.stopRecording();
                            recordingActive = false;
                            recordingStarted = false;
                            // saveRequested is one-shot: the file goes to PosterUtils.shareVideo
                            // and neither onFileReady nor the gallery copy happens.
                            if (saveRequested) {
                                saveRequested = false;
                                if (shareMode) {
                                    PosterUtils.shareVideo(activity, shareOutputFile);
                                } else {
                                    PosterUtils.shareVideo(activity, defaultOutputFile);
                                }
                            } else {
                                // Otherwise the listener receives the finished file first.
                                if (shareMode) {
                                    listener.onFileReady(shareOutputFile);
                                } else {
                                    listener.onFileReady(defaultOutputFile);
                                }
                                // Without forceDownloads, the finished file also becomes
                                // PosterUtils.outputFile and is copied into the gallery.
                                if(!forceDownloads) {

                                    if (shareMode) {
                                        PosterUtils.outputFile = shareOutputFile;
                                    } else {
                                        PosterUtils.outputFile = defaultOutputFile;
                                    }

                                    // saveToGallery sets lastSaveFailed before returning, so the
                                    // toast right after reports this save.
                                    PosterUtils.dismissProgressDialog();
                                    saveToGallery(activity,PosterUtils.outputFile);
                                    if (!lastSaveFailed) {
                                        Toast.makeText(activity,"Video Saved sucessfully.",Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(activity,"Video could not be saved.",Toast.LENGTH_SHORT).show();
                                    }



                                }


                            }
                        }
                    }
                    // onStop fires at the end of every run, with or without recording.
                    listener.onStop();
                    // skipNextPlay suppresses one follow-up and is then cleared. Otherwise
                    // loopEnabled false replays at once with the same arguments, and loopEnabled
                    // true passes resumeFlag to onLoopChange and plays nothing more.
                    if (!skipNextPlay) {
                        if (!loopEnabled) {
                            // Cancels any ticks still queued before the replay creates a new
                            // playHandler.
                            resetPlayHandler();
                            playView2(parentLayout, activity, myLayout);
                        } else {
                            listener.onLoopChange(resumeFlag);
                        }
                    } else {
                        skipNextPlay = false;
                    }
                }
            }, totalDurationMs);
        }
    }


    /**
     * From Q on, this inserts a Downloads row under Download/PosterMaker and copies the file's
     * bytes into it. Older versions go through insertVideoIntoMediaStore with the file path.
     */
    public static void saveToGallery(Activity activity, File fileinloc) {

        // Reset first so the flag reflects only this call; only a failed copy from Q on sets it.
        lastSaveFailed = false;
        ContentResolver contentResolver = activity.getContentResolver();
        String fileName = fileinloc.getName();
        ContentValues contentValues = new ContentValues();

        Uri contentUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/PosterMaker");
            contentValues.put(MediaStore.MediaColumns.TITLE,fileName);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            // DATE_ADDED is in seconds, hence the division: 12,345,000 ms becomes 12,345.
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            contentUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            // The new row receives a byte copy of fileinloc and the stream closes through
            // try-with-resources. Any exception deletes the inserted row if there is one, marks
            // the save failed and returns before any scan.
            try (java.io.OutputStream out = contentResolver.openOutputStream(contentUri)) {
                java.nio.file.Files.copy(fileinloc.toPath(), out);
            } catch (Exception e) {
                Log.e("ExternalStorage", "copy failed", e);
                if (contentUri != null) {
                    contentResolver.delete(contentUri, null, null);
                }
                lastSaveFailed = true;
                return;
            }
        } else {
            // Below Q no bytes are copied; the row points at the existing file path.
            contentUri = insertVideoIntoMediaStore(activity,fileinloc);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.DATE_TAKEN,  System.currentTimeMillis());
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // After clear() the update writes only IS_PENDING = 0 to the new row.
            activity.getContentResolver().update(contentUri, contentValues, null, null);
        }
        // The broadcast carries the content row URI, while MediaScannerConnection scans the source
        // file's path; its callback only logs.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        MediaScannerConnection.scanFile(activity, new String[]{fileinloc.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });


    }

    /**
     * Also clears recordingActive, so the next playView2 does not record unless
     * setRecordingActive(true) follows.
     */
    public static void setLoopEnabled(boolean loopEnabled) {
        recordingActive = false;
        PlayViewController.loopEnabled = loopEnabled;
    }

    public static void setForceDownloads(boolean forceDownloads) {
        PlayViewController.forceDownloads = forceDownloads;
    }

    public static void setListener(PlayListener listener) {
        PlayViewController.listener = listener;
    }

    public static void setRecordingActive(boolean recordingActive) {
        // Read when playView2 starts; true makes that run record to a new file.
        PlayViewController.recordingActive = recordingActive;
    }

    public static void setShareFile(File file) {
        // Replaced by playView2 whenever a recording starts in share mode.
        shareOutputFile = file;
    }

    public static void setDefaultFile(File file) {
        // Replaced by playView2 whenever a recording starts outside share mode.
        defaultOutputFile = file;
    }

    /**
     * Callbacks from playView2: onPrepare before recording starts, onDurationSet with the run
     * length in ms, onFileReady with a finished recording not sent to sharing, onStop at each
     * run's end, and onLoopChange with resumeFlag when loopEnabled is set.
     */
    public interface PlayListener {

        void onPrepare();

        void onStop();

        void onFileReady(File file);

        void onDurationSet(int duration);

        void onLoopChange(boolean resume);

    }

    /**
     * Returns the map's entries in a new LinkedList, sorted ascending through the values' own
     * compareTo; the map itself is unchanged. Values must be mutually Comparable.
     */
    public static List sortByValue(HashMap hashMap) {
        List<Map.Entry<View, Integer>> list = new LinkedList<Map.Entry<View, Integer>>(hashMap.entrySet());
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object first, Object second) {
                return ((Comparable) ((Map.Entry) (first)).getValue())
                        .compareTo(((Map.Entry) (second)).getValue());
            }

        });

        return list;
    }
}
