/*
 * Holds process-wide editor state in static fields and supplies static helpers for scaling layout
 * values, reading ad positions, logging analytics, deleting files, exporting PDFs and working with
 * bitmaps. Every field is static, so all screens read and write the same undo lists, background
 * bitmaps, draft lists and flags, and a value set on one screen stays visible on the next until it
 * is overwritten. Undo entries come in through AddUndoReduData, which also empties the redo list
 * and then notifies the callback registered with setUndoRedoCallbck. The PDF methods write one A4
 * page from a bitmap and store the resulting file path in pdfpath or pdfpathTemp for later
 * readers.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.zoomlayout.ZoomLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import app.posters.ElementItem;


public class PosterConstant {
    public static Animation bottomDown;
    public static String pdfpath;
    public static String pdfpathTemp;
    public static ArrayList<UndoRedoAllData> undoredolist = new ArrayList<>();
    public static UndoRedoCallbck undoReduCallbck;
    public static Bitmap undoredoresizecheck;




    public static boolean isbackgroundcoloeselected = false;
    public static boolean isfromimagemainstc = false;
    public static boolean isfromplusclick = false;


    public static boolean isifbgselectedfor = false;
    public static String isasbgnotforsticker = "";

    public static ArrayList<ElementItem> ElementSeeAllArrayList = new ArrayList<>();
    public static ArrayList<ElementItem> BGSeeAllArrayList = new ArrayList<>();
    public static ArrayList<ElementItem> POSTERIMAGESeeAllArrayList = new ArrayList<>();
    public static ArrayList<PosterModel> arrayPosters = new ArrayList<>();
    public static ArrayList<PosterMainData> SubCatDataList = new ArrayList<>();
    public static ArrayList<Object> POSTERZIPSeeAllArrayList = new ArrayList<>();
    /**
     * Reference canvas size of 1080x1920. The same numbers are the fixed divisors in GetWidth,
     * GetRealX, GetRealtextSize, GetHeight and GetRealY below.
     */
    public static int Resizingbgwid = 1080;
    public static int Resizingbgheight = 1920;
    /**
     * disable() compares this against "ImageEditorActivity" and "PosterMakerEditorActivity" to
     * choose what to dismiss. Any other value, including the initial "", makes disable() do
     * nothing.
     */
    public static String ActivityDetecting = "";
    public static String ReceiverID = "";
    public static boolean isreplacedbybg = false;
    public static String UNSPLASH_BASE_URL = "https://api.unsplash.com/";


    public static String ServerUrl, ServerUrl_V2;
    public static String App_In_Undermaintenance, App_In_Undermaintenance_timing, App_In_Undermaintenance_Message;

    public static String currentREEDItFirstBG_path = "";
    public static String currentBgBitmapPath = "";
    public static String backgroungCatName = "";
    public static boolean isSharescreenDestroy = false;
    public static Bitmap currentBgBitmap;
    public static Bitmap currentREEDItFirstBG;
    public static int currentBgcolorDraft;
    public static boolean withoutchangeFromback = false;

    public static boolean rewardvideoshowonce = false;
    public static boolean checkIfPressbackorHomefromShareScreen = false;
    public static Bitmap NISHA_RESIZECHECKscrensht;

    /**
     * Undo history. AddUndoReduData appends to it and passes this same list object to the
     * callback.
     */
    public static ArrayList<UndoRedoAllData> undoArray = new ArrayList<>();
    /**
     * Redo history. AddUndoReduData replaces it with a new empty list on every added entry, so a
     * fresh edit drops all pending redo steps.
     */
    public static ArrayList<UndoRedoAllData> reduArray = new ArrayList<>();

    public static ArrayList<UndoRedoAllData> getCurrentDataArrayList = new ArrayList<>();
    public static ArrayList<WorkDraftSavingPojo > WorkDraftSavedArray = new ArrayList<>();//arraylist to store word draft as model
    public static ArrayList<WorkDraftSavingPojo > TempWorkDraftSavedArray = new ArrayList<>();//arraylist to store word draft as model

    public static android.graphics.Bitmap shareposterbitmap;

    public static int musicSelection = 0;
    /**
     * Holds color resource IDs, not ARGB values, so each entry must be resolved through Resources
     * before it is used as a color.
     */
    public static int[] colors_new = {R.color.colorpicker1,R.color.colorpicker2,R.color.colorpicker3,R.color.colorpicker4,R.color.colorpicker5,R.color.colorpicker6,R.color.colorpicker7,R.color.colorpicker8,R.color.colorpicker9,R.color.colorpicker10,R.color.colorpicker11,R.color.colorpicker12,R.color.colorpicker13,R.color.colorpicker14,R.color.colorpicker15,};
    public static ZoomLayout zoomLayout;

    /**
     * Falls back to 7 when no ad config is loaded or its count is zero or negative. A configured
     * 12 is returned as 12.
     */
    public static int getView_All_Count() {
        return AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getViewAllCount()>0?AdsManager.getAdConfig().getViewAllCount():7;
    }
    /**
     * Returns the configured ad position when it is positive, otherwise 0.
     */
    public static int getAdPos(){
        return AdsManager.getAdConfig() !=null && AdsManager.getAdConfig().getAdPosition()>0?AdsManager.getAdConfig().getAdPosition():0;
    }

    /**
     * Maps a configured position p to 2*p+1, so position 3 gives 7. A missing config or a
     * non-positive position gives 0.
     */
    public static int getAdPosForRow(){
        return AdsManager.getAdConfig() !=null && AdsManager.getAdConfig().getAdPosition()>0?AdsManager.getAdConfig().getAdPosition()*2+1:0;
    }
    /**
     * Same fallback rule as getAdPos, but it reads the main-list position field.
     */
    public static int getAdPosMainList(){
        return AdsManager.getAdConfig() !=null && AdsManager.getAdConfig().getMainListAdPosition()>0?AdsManager.getAdConfig().getMainListAdPosition():0;
    }

    /**
     * Multiplies before dividing so small ratios are not lost, and the integer result truncates
     * toward zero. For example, GetHeightRRR(500, 1280, 1920) gives 640000 / 1920 = 333. A zero
     * third argument throws ArithmeticException.
     */
    public static int GetHeightRRR(int startingWidthHeight, int newfromwidthrangeHeight, int NewToHeight) {
        return (startingWidthHeight * newfromwidthrangeHeight) / NewToHeight;
    }

    /**
     * Uses exactly the same formula as GetHeightRRR, so the two return identical results for the
     * same arguments.
     */
    public static int GetWidthRRR(int startingWidthHeight, int newfromwidthrangeHeight, int NewToHeight) {
        return (startingWidthHeight * newfromwidthrangeHeight) / NewToHeight;
    }

    /**
     * Float form of the same ratio, so nothing is truncated: GetRealXRRR(100f, 720, 1080) gives
     * 66.67. A zero divisor yields infinity or NaN instead of throwing.
     */
    public static float GetRealXRRR(float size, int newfromwidthrangeHeight, int NewToHeight) {
        return (size * newfromwidthrangeHeight) / NewToHeight;
    }

    public static float GetRealYRRR(float size, int newfromwidthrangeHeight, int NewToHeight) {
        return (size * newfromwidthrangeHeight) / NewToHeight;
    }

    /**
     * Scales like the methods above and then halves the result: size 60 with 720 and 1080 gives
     * 40, then 20.
     */
    public static float GetRealtextSizeRRR(double size, int newfromwidthrangeHeight, int NewToHeight) {
        return ((float) (size * newfromwidthrangeHeight) / NewToHeight) / 2.0f;
    }




    /**
     * Converts a value on the 1920-tall reference to a target height using truncating integer
     * math: GetHeight(960, 1280) = 1228800 / 1920 = 640.
     */
    public static int GetHeight(int startingWidthHeight, int newfromwidthrangeHeight) {
        return (startingWidthHeight * newfromwidthrangeHeight) / 1920;
    }

    /**
     * Converts a value on the 1080-wide reference the same way: GetWidth(540, 720) = 388800 / 1080
     * = 360.
     */
    public static int GetWidth(int startingWidthHeight, int newfromwidthrangeHeight) {
        return (startingWidthHeight * newfromwidthrangeHeight) / 1080;
    }

    /**
     * Float counterpart of GetWidth: GetRealX(270f, 720) = 180.0.
     */
    public static float GetRealX(float size, int newfromwidthrangeHeight) {
        return (size * newfromwidthrangeHeight) / 1080.0f;
    }

    /**
     * Float counterpart of GetHeight: GetRealY(480f, 1280) = 320.0.
     */
    public static float GetRealY(float size, int newfromwidthrangeHeight) {
        return (size * newfromwidthrangeHeight) / 1920.0f;
    }

    /**
     * Scales against the 1080 width and then halves: GetRealtextSize(60, 720) = 40 / 2 = 20.
     */
    public static float GetRealtextSize(double size, int newfromwidthrangeHeight) {
        return ((float) (size * newfromwidthrangeHeight) / 1080.0f) / 2.0f;
    }


    /**
     * Makes the view unclickable for 900 ms and then re-enables it through the view's message
     * queue. A view that is already unclickable is left alone, so repeated taps do not stack
     * delays and a view disabled elsewhere is not switched back on.
     */
    public static void avoidDoubleClicks(final View view) {
        if (view.isClickable()) {
            view.setClickable(false);
            final long aa = 900;
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setClickable(true);
                }
            }, aa);
        }
    }

  /**
   * The activity argument is only null-checked. ActivityDetecting picks the dismissal, which runs
   * through static methods of the editor class, and only while that class still holds a non-null
   * instance.
   */
  public static void disable(Activity activity) {

        if (activity != null) {
            if (PosterConstant.ActivityDetecting.equals("ImageEditorActivity") && ImageEditorActivity.appActivity != null) {
                ImageEditorActivity.dismissBottomSheet();
            } else if (PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity") && PosterMakerEditorActivity.currentActivity != null) {
                PosterMakerEditorActivity.dismissFragmentDialog();
            }
        }
    }


//undo redo methods
    public static ArrayList<UndoRedoAllData> AddUndoReduData(UndoRedoAllData undoretdata){
        // The entry is appended and the redo list cleared before the callback runs, so the
        // listener sees the updated undo list.
        undoArray.add(undoretdata);
        reduArray=new ArrayList<>();
      // With no callback registered, the entry is still stored but nothing is notified.
      if (undoReduCallbck!=null){

          undoReduCallbck.undoCallBack(undoArray);
      }
        return undoArray;
    }
    /**
     * Keeps a single listener: a later call replaces the earlier one, and passing null stops
     * notifications.
     */
    public static void setUndoRedoCallbck(UndoRedoCallbck undoReduCallbck) {
        PosterConstant.undoReduCallbck = undoReduCallbck;
    }
    /**
     * Receives the live undoArray after each AddUndoReduData call, not a copy of it.
     */
    public interface UndoRedoCallbck{
        void undoCallBack( ArrayList<UndoRedoAllData> undoArray);
    }

    /**
     * Logs a screen_view event with msg as the screen-name parameter.
     */
    public static void FirebaseAnalytics(Activity activity, String msg) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, msg);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }


    /**
     * Logs a select_content event. The name becomes the item name, and key and value are joined
     * into the content type as "key : value", for example "tool : text".
     */
    public static void FirebaseContolAnalytics(Activity activity, String name, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, key + " : " + value);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Every message is logged at error level under the same tag.
     */
    public static void PrintLogs(String msg1) {
        Log.e("PrintError: ", msg1);
    }

    public static String getPdfpath() {
        return pdfpath;
    }

    public static void setPdfpath(String pdfpath) {
        PosterConstant.pdfpath = pdfpath;
    }

    public static String getPdfpathTemp() {
        return pdfpathTemp;
    }

    public static void setPdfpathTemp(String pdfpathTemp) {
        PosterConstant.pdfpathTemp = pdfpathTemp;
    }
    /**
     * Writes bm as a single-page PDF, and bm must not be null. On IOException or DocumentException
     * only a toast is shown, and pdfpath keeps its previous value.
     */
    public static void makeImageToPDF(Activity context, Bitmap bm) {
        // Created before the try so the catch block can still close it if writing fails part-way.
        Document document = new Document();
        // Declared outside the try for the same reason. It stays null if the failure comes before
        // the stream is obtained.
        OutputStream out = null;
        try {
            File mPath = new File(FileStorManage.savePDFPath(context));
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
            // The file name is "Document_" followed by the current time in milliseconds, so
            // successive saves get different names.
            String mFileNameWithoutExt = "Document_" + System.currentTimeMillis();
            File mFile = new File(mPath, mFileNameWithoutExt + ".pdf");
            out = FileStorManage.saveFileInMediastore(context, mFileNameWithoutExt+".pdf",mFile.getAbsolutePath(), "Documents");
            // The writer must be attached before open(), or the document has no output to write
            // to.
            PdfWriter.getInstance(document, out);
            document.open();
            document.addCreationDate();
            document.addAuthor(context.getResources().getString(R.string.app_name));
            document.addCreator(context.getResources().getString(R.string.app_name));
// Page size
            Rectangle mRectangle = PageSize.A4;
            // PageSize.A4 is 595 x 842 points. The new size applies to pages begun after this
            // call, which is why newPage follows it.
            document.setPageSize(mRectangle);
            document.newPage();
// Image
            Bitmap bmp = bm;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG has no alpha channel, so any transparency in bm is not kept in the PDF.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Image mImage = Image.getInstance(stream.toByteArray());
// Image Size
            mImage.scaleToFit(mRectangle.getWidth(), mRectangle.getHeight());
// Image Position
            mImage.setAbsolutePosition((mRectangle.getWidth() - mImage.getScaledWidth()) / 2, (mRectangle.getHeight() - mImage.getScaledHeight()) / 2);
            // scaleToFit keeps the aspect ratio and the offsets center the image on the page. For
            // example, a 1080x1920 bitmap is scaled to about 473.6x842 points and placed at about
            // x 60.7, y 0.
            document.add(mImage);
            document.close();
            // The path is stored only after close() returns, so getPdfpath never points at a file
            // whose writing failed here.
            setPdfpath(mFile.getAbsolutePath());
            Toast.makeText(context, "PDF Saved !", Toast.LENGTH_SHORT).show();
        }
        catch (IOException | DocumentException ie) {
            // Closes only if open, because the failure may come before open(). Errors from close
            // are swallowed so the failure toast is still shown.
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (RuntimeException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(context, "PDF Not Saved !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works depth-first: a directory's children are removed before the directory itself, because
     * File.delete() fails on a non-empty directory. The results of delete() are not checked.
     */
    public static void InsidedeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                InsidedeleteRecursive(child);
        fileOrDirectory.delete();
    }


    /**
     * Empties the directory but keeps the directory itself, and a plain-file argument is left
     * untouched. deleteRecursiveTemp differs by also removing the emptied directory.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                // File normalizes away the trailing separator, so each built path resolves to the
                // child entry itself.
                InsidedeleteRecursive(new File(fileOrDirectory.getPath() + File.separator + children[i] + File.separator));
            }
        }
    }




    /**
     * Draws src onto a cleared ARGB_8888 bitmap of the same size with the paint alpha set to value
     * (0 to 255). A value of 255 keeps the source opacity, and 128 gives roughly half opacity. A
     * null or recycled src returns the 480x320 bitmap from getTransBitmap instead.
     */
    public static Bitmap makeTransparent(Bitmap src, int value) {
        if(src==null){
            return getTransBitmap(value);
        }
        if (src.isRecycled())
            return getTransBitmap(value);
        Bitmap transBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transBitmap);
        // Clears the new bitmap to fully transparent so any area not covered by src stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }



    /**
     * Fallback for makeTransparent: it creates a fresh 480x320 ARGB_8888 bitmap, whatever size the
     * caller's source had.
     */
    public static Bitmap getTransBitmap(int value) {
        Bitmap src = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return src;
    }

    /**
     * Returns whether the file existed beforehand. The result of delete() itself is not reported.
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }




    /**
     * Works like deleteRecursive but also deletes the emptied directory. A non-directory argument
     * is left alone.
     */
    public static void deleteRecursiveTemp(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                InsidedeleteRecursive(new File(fileOrDirectory.getPath() + File.separator + children[i] + File.separator));
            }
            fileOrDirectory.delete();
        }

    }

    /**
     * Follows the same steps as makeImageToPDF, but uses the temp folder and the temp media store
     * writer. On success it stores the path in pdfpathTemp instead of pdfpath, and bm must not be
     * null.
     */
    public static void makeImageToPDFTemp(Activity context, Bitmap bm) {
        Document document = new Document();
        OutputStream out = null;
        try {

            File mPath = new File(FileStorManage.savePDFPathTemp(context));
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
            String mFileNameWithoutExt = "Document_" + System.currentTimeMillis();
            File mFile = new File(mPath, mFileNameWithoutExt + ".pdf");
            out = FileStorManage.saveFileInMediastoreTemp(context, mFileNameWithoutExt+".pdf",mFile.getAbsolutePath(), "Documents");
            PdfWriter.getInstance(document, out);
            document.open();
            document.addCreationDate();
            document.addAuthor(context.getResources().getString(R.string.app_name));
            document.addCreator(context.getResources().getString(R.string.app_name));
// Page size
            Rectangle mRectangle = PageSize.A4;
            document.setPageSize(mRectangle);
            document.newPage();
// Image
            Bitmap bmp = bm;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            Image mImage = Image.getInstance(stream.toByteArray());
// Image Size
            mImage.scaleToFit(mRectangle.getWidth(), mRectangle.getHeight());
// Image Position
            mImage.setAbsolutePosition((mRectangle.getWidth() - mImage.getScaledWidth()) / 2, (mRectangle.getHeight() - mImage.getScaledHeight()) / 2);
            document.add(mImage);
            document.close();
            setPdfpathTemp(mFile.getAbsolutePath());
            Toast.makeText(context, "PDF Saved !", Toast.LENGTH_SHORT).show();
        }
        catch (IOException | DocumentException ie) {
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (RuntimeException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(context, "PDF Not Saved !", Toast.LENGTH_SHORT).show();
        }
    }









    /**
     * The first dot is used only as a guard. If it sits past index 0, everything from the last dot
     * onward is cut, so "a.b.png" gives "a.b". A name that starts with a dot, such as ".nomedia",
     * or has no dot comes back unchanged, and null gives "".
     */
    public static String removeExtension(String filename) {
        if (filename != null) {
            int dotIndex = filename.indexOf(".");
            if (dotIndex > 0)
                return filename.substring(0, filename.lastIndexOf("."));
        } else
            return "";

        return filename;
    }

    /**
     * Keeps only the characters at odd indexes, so "xaybzc" gives "abc" and a one-character string
     * gives "". Any exception is logged and "" is returned.
     */
    public static String removeFakeCharacter(String str) {
        try {
            StringBuilder mString = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                if (i % 2 == 1) {
                    String c = String.valueOf(str.charAt(i));
                    mString.append(c);
                }
            }
            return mString.toString();
        } catch (Exception ex) {
            PrintLogs(ex.getMessage());
        }
        return "";
    }

    /**
     * Lowercases the input first and then requires the whole string to match the platform web URL
     * pattern, not merely contain a URL.
     */
    public static boolean isValidUrl(String url) {
        return android.util.Patterns.WEB_URL.matcher(url.toLowerCase()).matches();
    }

    /**
     * Flag 0 is Base64.DEFAULT. Only UnsupportedEncodingException is caught, which leaves the
     * result as "". Malformed Base64 throws IllegalArgumentException out to the caller.
     */
    public static String decodeBase64(String mEncrptedText) {
        String mDecodedText = "";
        try {
            byte[] data = android.util.Base64.decode(mEncrptedText, 0);
            mDecodedText = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PrintLogs(e.getMessage());
        }
        return mDecodedText;
    }

    /**
     * Formats today's date as year-month-day with zero padding, using the device's default time
     * zone and locale.
     */
    public static String getCurrentDate() {
        Date cDate = Calendar.getInstance().getTime();
        String formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cDate);
        if (formatted != null && formatted.length() > 0) {
            return formatted;
        } else {
            return "";
        }
    }

    public enum ImageOrientation {
        PORTRAIT, LANDSCAPE;

        /**
         * A square image counts as LANDSCAPE because the test is w >= h.
         */
        public static ImageOrientation getOrientation(int w, int h) {
            if (w >= h)
                return LANDSCAPE;
            else
                return PORTRAIT;
        }
    }

    public enum ResizeMode {
        AUTOMATIC, FIT_TO_WIDTH, FIT_TO_HEIGHT, FIT_EXACT;
    }



    /**
     * With AUTOMATIC or null, landscape and square sources fit the requested width and portrait
     * ones fit the requested height. The other dimension is recomputed from the source ratio and
     * the value passed for it is ignored. FIT_EXACT uses both given sizes and may distort the
     * image. For example, a 1000x500 source at width 500 gets height ceil(500 / 2.0) = 250.
     */
    public static Bitmap resize(Bitmap source, int width, int height, ResizeMode mode) {
        //This method is used to resize bitmap.

        int orgWidth = source.getWidth();
        int orgHeight = source.getHeight();

        if (mode == null || mode == ResizeMode.AUTOMATIC)
            mode = calculateResizeMode(orgWidth, orgHeight);

        if (mode == ResizeMode.FIT_TO_WIDTH)
            height = calculateHeight(orgWidth, orgHeight, width);
        else if (mode == ResizeMode.FIT_TO_HEIGHT)
            width = calculateWidth(orgWidth, orgHeight, height);

        // Resize bitmap
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    private static ResizeMode calculateResizeMode(int w, int h) {
        //// This method is used to calculate resize mode.

        if (ImageOrientation.getOrientation(w, h) == ImageOrientation.LANDSCAPE)
            return ResizeMode.FIT_TO_WIDTH;
        else
            return ResizeMode.FIT_TO_HEIGHT;
    }

    /**
     * Rounds up, so the result is never below the exact proportional width. A 1000x3000 source at
     * height 1000 gives ceil(333.33) = 334.
     */
    private static int calculateWidth(int orgWidth, int orgHeight, int height) {
        //This method is used to calculate resize width.
        return (int) Math.ceil(orgWidth / ((double) orgHeight / height));
    }

    /**
     * Mirror of calculateWidth for heights. A 1000x500 source at width 500 gives ceil(500 / 2.0) =
     * 250.
     */
    private static int calculateHeight(int orgWidth, int orgHeight, int width) {
        //This method is used to calculate resize height.
        return (int) Math.ceil(orgHeight / ((double) orgWidth / width));
    }

    /**
     * Stretches the bitmap to d by d2 through a scale matrix applied separately on each axis, so
     * the aspect ratio is not kept. For example, 200x100 to 400x400 scales by 2 and by 4. The true
     * flag turns on filtering for smoother scaling.
     */
    public static Bitmap scale(Bitmap bitmap, double d, double d2) {

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) d / width, (float) d2 / height);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }











    /**
     * Fills a width-by-height ARGB_8888 bitmap by repeating tile from the top-left corner in both
     * directions with a REPEAT shader. For example, a 100x100 tile over a 250x100 target shows 2.5
     * copies across. A null tile is replaced by a blank bitmap of the target size, so the result
     * is fully transparent.
     */
    public static Bitmap getTiledBitmap(Bitmap tile, int width, int height) {
        Canvas originalCanvas;
        Paint paint;
        Bitmap originalBitmap;
        BitmapShader shader;
        Rect rect;

        if(tile==null){

            rect = new Rect(0, 0, width, height);

            tile = Bitmap.createBitmap(width, height, Bitmap.Config.
                    ARGB_8888);

            paint = new Paint();
            shader = new BitmapShader(tile, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            paint.setShader(shader);

            originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.
                    ARGB_8888);
            originalCanvas = new Canvas(originalBitmap);
            originalCanvas.drawRect(rect, paint);

            return originalBitmap;
        }
        rect = new Rect(0, 0, width, height);

        paint = new Paint();
        shader = new BitmapShader(tile, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        paint.setShader(shader);

        originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.
                ARGB_8888);
        originalCanvas = new Canvas(originalBitmap);
        originalCanvas.drawRect(rect, paint);

        return originalBitmap;

    }
}
