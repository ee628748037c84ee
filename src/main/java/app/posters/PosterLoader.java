/*
 * Loads a poster editor's remote data and passes it to a PosterLoadListener. Ad settings are
 * either built from string resources or fetched on a background thread, editor assets (fonts,
 * elements, backgrounds, music) come from ServerUrl, and poster categories come from ServerUrl_V2.
 * The two Retrofit requests parse their bodies into the public lists, which are also the lists
 * handed to the listener, while private cursor fields carry the current key names across the
 * nested parsing loops. openHome builds display rows from whatever posterCategories holds when it
 * runs, so fetchPosters must have delivered first for the home screen to have content.
 */
package app.posters;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belrotor.postermaker.NewAdded.Activity.InAdding_HomeActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.AdSettings;
import com.belrotor.postermaker.editor.R;
import com.google.gson.Gson;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import api.FlaticonApi;
import app.bitmap.PosterSortComparator;
import app.bitmap.PosterUtils;
import music.MusicItem;
import prefs.PrefsHelper;
import app.music.MusicRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results persist between calls: fetchPosters and fetchServerContent append to posterCategories
 * and fontFamilyList without clearing them, so calling either twice on one loader repeats entries.
 * elementCategories and backgroundCategories are replaced only when their section has at least one
 * key.
 */
public class PosterLoader {
    /**
     * Read afresh at every callback and never null-checked, so it must hold a listener before any
     * fetch method or AdSettingsTask runs.
     */
    public PosterLoadListener listener;
    /**
     * Filled by fetchPosters and read by openHome. The field can be reassigned to a new list when
     * a "Today Special" category is put in front, so code holding the earlier reference misses
     * that entry and later additions; onPostersLoaded receives the final reference.
     */
    public ArrayList<PosterMainData> posterCategories = new ArrayList<>();
    /**
     * Holds one CategoryItem per font family, each followed directly by a separate item for that
     * family's "new" sheet when the sheet has styles.
     */
    public ArrayList<CategoryItem> fontFamilyList = new ArrayList<>();
    /**
     * Each of these two lists is replaced by a fresh list when its section in the editor reply has
     * at least one key, so an absent or empty section keeps what an earlier call stored.
     */
    public ArrayList<BackgroundCategory> elementCategories = new ArrayList<>();
    public ArrayList<BackgroundCategory> backgroundCategories = new ArrayList<>();

    //multi category, sub category, item
    private String currentType, currentSubCategory, currentTag;
    /**
     * Cursor for the element and background loops: cleared per top-level type and replaced per
     * subcategory, so after the subcategory loop it holds the last subcategory's group, and a
     * non-null value shows that the type had subcategories.
     */
    private CategoryItemGroup currentGroup;
    /**
     * The category being filled; a new one is made per element or background type and appended
     * once that type's pass ends.
     */
    private BackgroundCategory currentCategory;

    //font family
    private String currentFontName, currentStyle;
    /**
     * This collects the "new" sheet entries of the current family and is reset for each family.
     */
    private ArrayList<CategoryItem> fontFamilies = new ArrayList<>();
    /**
     * fontFiles gets a new list for each regular sheet so groups never share a list; newFontFiles
     * gets a new list for each style inside a "new" sheet.
     */
    private ArrayList<FontFile> newFontFiles = new ArrayList<>(), fontFiles = new ArrayList<>();
    /**
     * fontGroups is recreated per family and becomes that family's group list; newFontGroups is
     * recreated per "new" sheet and gets one group per style.
     */
    private ArrayList<FontGroup> fontGroups = new ArrayList<>(), newFontGroups = new ArrayList<>();
    private ArrayList<CategoryItemGroup> elementGroups = new ArrayList<>(), backgroundGroups = new ArrayList<>();


    /**
     * Only stores the listener; no request starts until a fetch method is called.
     */
    public PosterLoader(PosterLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Installs a fixed configuration from string resources instead of the server's. The stored ad
     * positions and priorities are first reset to 0. The settings then go to AdsManager, the
     * app-open manager is started and the next screen is opened, in that order.
     */
    public void applyAdSettings(Activity activity) {
        // This method writes only these eight preference keys directly, each to 0, before the
        // fixed settings are installed.
        AdsManager.putPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
        AdsManager.putPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0);

        AdsManager.putPrefInt(activity, "FullscreenAdPriority", 0);
        AdsManager.putPrefInt(activity, "BannerAdPriority", 0);
        AdsManager.putPrefInt(activity, "NativeAdPriority", 0);

        AdsManager.putPrefInt(activity, "FullscreenAdPosition", 0);
        AdsManager.putPrefInt(activity, "NativeAdPosition", 0);
        AdsManager.putPrefInt(activity, "BannerAdPosition", 0);
        // A fresh AdSettings gets fixed values here; any field not set below keeps the default
        // AdSettings gives it, whereas AdSettingsTask sets many more fields from the server's
        // flags.
        AdSettings adSettings = new AdSettings();
        adSettings.setAdsPriority(3);
        adSettings.setAdsSequence("g,f,u");
        adSettings.setGetStarted("1");
        adSettings.setShowBanner("g,f");
        adSettings.setShowNative("0");
        adSettings.setAppOpen("1");
        adSettings.setAppOpenOnStart(0);
        adSettings.setShowReward("0");
        adSettings.setIsPreloadAds("0");
        //Google Ad Iids
        adSettings.setGoogleBannerId(activity.getResources().getString(R.string.admob_banner_id));
        adSettings.setGoogleNativeId(activity.getResources().getString(R.string.admob_native_id));
        adSettings.setGoogleInterstitialId(activity.getResources().getString(R.string.admob_interstitial_id));
        adSettings.setGoogleRewardId(activity.getResources().getString(R.string.admob_rewarded_id));
        adSettings.setGoogleAppOpenId(activity.getResources().getString(R.string.admob_app_open_id));

        //Facebook Ad Iids
        adSettings.setFacebookNativeBannerId(activity.getResources().getString(R.string.facebook_native_banner_id));
        adSettings.setFacebookNativeId(activity.getResources().getString(R.string.facebook_native_id));
        adSettings.setFacebookInterstitialId(activity.getResources().getString(R.string.facebook_interstitial_id));

        // Both list positions are fixed at 0 here; AdSettingsTask reads them from
        // native_ad_list_pos and category_native_list_pos instead.
        adSettings.setNativeAdListPos(0);
        adSettings.setCategoryNativeListPos(0);
        AdsManager.setAdConfig(adSettings, activity);
        AdsManager.initAppOpenManager();
        AdsManager.openNextScreen(activity);
    }

    /**
     * A new AdSettingsTask is made for each call because an AsyncTask instance can run only once.
     * The method returns at once; the outcome reaches listener.onAdSettingsDone from
     * onPostExecute.
     */
    public void fetchAdSettings(Activity activity) {
        new AdSettingsTask(activity).execute();
    }

    /**
     * Validates ServerUrl, requests the editor data asynchronously and parses fonts, elements,
     * backgrounds and music from the reply. showAd picks the last step: false leads to an
     * interstitial, the no-internet dialog or openHome, true leads to onAdSettingsDone(false). The
     * preference ApiDone is written only on the empty-body path and after a complete parse.
     */
    public void fetchServerContent(Activity activity, boolean showAd) {
        // A null or empty ServerUrl reports code 7 and an invalid one code 6, each through
        // showMessage followed by onError, and no request is sent. Every asset URL built below
        // starts with ServerUrl, which is why it is checked before anything else.
        if (PosterConstant.ServerUrl == null || PosterConstant.ServerUrl.length() <= 0) {
            listener.showMessage("showAppMaintenanceDialog: 7");
            listener.onError();
            return;
        } else {
            if (!PosterConstant.isValidUrl(PosterConstant.ServerUrl)) {
                listener.showMessage("showAppMaintenanceDialog: 6");
                listener.onError();
                return;
            }

        }

        // The request is queued and the method returns at once; all later work happens in the
        // callback, which reads showAd and activity from this call.
        ApiClient.getClient(activity).create(FlaticonApi.class).getEditorData().enqueue(new Callback() {

            // A network failure only shows a toast: no listener method is called and ApiDone is
            // not written, so a caller waiting on the listener gets no signal.
            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(activity, "Please check your internet connection and try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A reply with no body skips parsing and delivers no asset list, and showAd is not
                // consulted. Non-subscribers get the interstitial when a network is reported and
                // the no-internet dialog otherwise; subscribers go straight to openHome, which
                // builds from posterCategories as it stands.
                if (response == null || response.body() == null) {
                    if (!PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                        if (AdsManager.isNetworkConnected(activity)) {
                            listener.showInterstitial();
                        } else {
                            PosterUtils.showNoInternetDialog(activity, true);
                        }
                    } else {
                        openHome(activity);
                    }
                    // ApiDone marks this path as finished too, although no asset list was
                    // delivered.
                    PrefsHelper.putBoolean(activity, "ApiDone", true);
                    return;
                }
                try {
                    // The Retrofit body is turned back into JSON text with Gson and reparsed with
                    // org.json, so the parser can walk keys whose names are not known in advance,
                    // such as family, type and subcategory names.
                    String resultString = new Gson().toJson(response.body());

                    // A null conversion result ends the call with no listener callback and ApiDone
                    // unset. An exception caught below reports onError and also leaves ApiDone unset.
                    if (resultString != null) {
                        try {
                            JSONObject objMain = new JSONObject(resultString);
                            // fonts maps each family name to its sheets. A sheet's value is an
                            // array of file names and the sheet name serves as the style, except
                            // that the sheet named "new" holds an object mapping style names to
                            // arrays. With {"Sans":{"Bold":["x.ttf"]}} one FontFile gets name "x",
                            // style "Bold", family "Sans" and the URL ServerUrl plus
                            // "fonts/Sans/Bold/x.ttf".
                            JSONObject objFontsGroup = objMain.optJSONObject("fonts");
                            if (objFontsGroup != null) {
                                JSONArray namesFontGroup = objFontsGroup.names();
                                if (namesFontGroup != null && namesFontGroup.length() > 0) {
                                    // Each family yields exactly one CategoryItem, added even when
                                    // its value is missing, not an object or empty, in which case
                                    // the group list is empty. A family with a non-empty "new"
                                    // sheet yields a second item named "new" right after it.
                                    for (int a = 0; a < namesFontGroup.length(); a++) {
                                        ArrayList<FontGroup> arrayListFontGroup;
                                        CategoryItem categoryItem = new CategoryItem();
                                        // Both per-family lists are recreated here, so groups and
                                        // "new" items from the previous family never reach this
                                        // one.
                                        fontGroups = new ArrayList<>();
                                        fontFamilies = new ArrayList<>();
                                        currentFontName = namesFontGroup.getString(a);
                                        categoryItem.setName(currentFontName);
                                        JSONObject objFontFamfamily = objFontsGroup.optJSONObject(namesFontGroup.getString(a));
                                        if (objFontFamfamily != null) {
                                            JSONArray namesFontFamily = objFontFamfamily.names();
                                            if (namesFontFamily != null && namesFontFamily.length() > 0) {
                                                // fontGroups is also reset here when the
                                                // family has sheets.
                                                fontGroups = new ArrayList<>();
                                                // Every sheet, "new" included, adds one FontGroup
                                                // lsitem to the family's list at the end of this
                                                // loop. For "new" that group gets at most a name
                                                // here and no font files, since those files go to
                                                // the separate catItem.
                                                for (int i = 0; i < namesFontFamily.length(); i++) {
                                                    FontGroup lsitem = new FontGroup();
                                                    String sheetName = namesFontFamily.getString(i);
                                                    CategoryItem catItem = new CategoryItem();
                                                    catItem.setName(namesFontFamily.getString(i));
                                                    // Only a sheet named exactly "new" takes this
                                                    // branch; any other sheet name is treated as a style
                                                    // whose value must be an array.
                                                    if (namesFontFamily.getString(i).equals("new")) {
                                                        fontFiles = new ArrayList<>();
                                                        JSONObject objFonts = objFontFamfamily.optJSONObject(namesFontFamily.getString(i));
                                                        if (objFonts != null) {
                                                            JSONArray namesFonts = objFonts.names();
                                                            if (namesFonts != null && namesFonts.length() > 0) {
                                                                newFontGroups = new ArrayList<>();
                                                                for (int j = 0; j < namesFonts.length(); j++) {
                                                                    FontGroup styleGroup = new FontGroup();
                                                                    currentStyle = namesFonts.getString(j);
                                                                    // lsitem is named once per style, always with the
                                                                    // same sheet name, so it is named "new" as soon as
                                                                    // at least one style exists.
                                                                    lsitem.setName(sheetName);
                                                                    // getJSONArray throws JSONException when a style's
                                                                    // value is not an array; the catch near the end of
                                                                    // the parse then calls onError and no list reaches
                                                                    // the listener, although families parsed so far stay
                                                                    // in fontFamilyList.
                                                                    JSONArray arrFontsList = objFonts.getJSONArray(namesFonts.getString(j));

                                                                    newFontFiles = new ArrayList<>();
                                                                    for (int k = 0; k < arrFontsList.length(); k++) {
                                                                        String imageName = arrFontsList.getString(k);
                                                                        // Files of a "new" sheet keep the sheet folder in
                                                                        // their URL: family "Sans", style "Bold" and file
                                                                        // "y.ttf" give ServerUrl plus
                                                                        // "fonts/Sans/new/Bold/y.ttf".
                                                                        String imageUrl = PosterConstant.ServerUrl + "fonts" + File.separator + currentFontName + File.separator + sheetName + File.separator + currentStyle + File.separator + imageName;
                                                                        // The display name is the text before the first dot:
                                                                        // "y.ttf" and "y.bold.ttf" both give "y", a name
                                                                        // without a dot is kept whole, and ".ttf" gives an
                                                                        // empty name.
                                                                        String name = imageName.split("\\.")[0];
                                                                        styleGroup.setName(currentStyle);
                                                                        FontFile item = new FontFile();
                                                                        item.setFileName(imageName);
                                                                        item.setUrl(imageUrl);
                                                                        item.setName(name);
                                                                        item.setStyle(currentStyle);
                                                                        // The family of a "new" file is the family name with
                                                                        // the sheet name appended, such as "Sansnew", which
                                                                        // keeps it apart from the regular files of "Sans".
                                                                        item.setFamily(currentFontName + sheetName);
                                                                        newFontFiles.add(item);
                                                                        // setFontFiles is called after every file with the
                                                                        // same list, so the group holds newFontFiles once
                                                                        // the loop ends; a style with an empty array leaves
                                                                        // the group with neither name nor files.
                                                                        styleGroup.setFontFiles(newFontFiles);
                                                                    }
                                                                    newFontGroups.add(styleGroup);
                                                                }
                                                                // The "new" catItem is added to fontFamilies only
                                                                // when it has at least one style, so an empty "new"
                                                                // object produces no extra item.
                                                                catItem.setFontGroups(newFontGroups);
                                                                fontFamilies.add(catItem);
                                                            }
                                                        }
                                                    } else {
                                                        fontFiles = new ArrayList<>();
                                                        // For a regular sheet the sheet name itself is the
                                                        // style and the URL has no sheet folder, as in
                                                        // ServerUrl plus "fonts/Sans/Bold/x.ttf".
                                                        currentStyle = namesFontFamily.getString(i);
                                                        lsitem.setName(sheetName);
                                                        // A regular sheet whose value is an object or a
                                                        // plain string throws here and ends the whole parse
                                                        // in the same way as a bad "new" style.
                                                        JSONArray arrFontsList = objFontFamfamily.getJSONArray(namesFontFamily.getString(i));
                                                        for (int k = 0; k < arrFontsList.length(); k++) {
                                                            String imageName = arrFontsList.getString(k);
                                                            String imageUrl = PosterConstant.ServerUrl + "fonts" + File.separator + currentFontName + File.separator + currentStyle + File.separator + imageName;
                                                            String name = imageName.split("\\.")[0];

                                                            FontFile item = new FontFile();
                                                            item.setFileName(imageName);
                                                            item.setUrl(imageUrl);
                                                            item.setName(name);
                                                            item.setStyle(currentStyle);
                                                            item.setFamily(currentFontName);
                                                            fontFiles.add(item);
                                                            lsitem.setFontFiles(fontFiles);
                                                        }
                                                    }
                                                    // arrayListFontGroup is just another name for
                                                    // fontGroups, so lsitem lands in the list that
                                                    // becomes the family's groups.
                                                    arrayListFontGroup = fontGroups;
                                                    arrayListFontGroup.add(lsitem);

                                                }
                                            }
                                        }

                                        categoryItem.setFontGroups(fontGroups);
                                        fontFamilyList.add(categoryItem);
                                        // Appending fontFamilies right after the family item keeps
                                        // each "new" item next to its family in fontFamilyList.
                                        if (fontFamilies != null && fontFamilies.size() > 0) {
                                            fontFamilyList.addAll(fontFamilies);
                                        }
                                    }
                                }
                            }

                            // elements maps a type key such as "01_Shapes" to subcategories, and
                            // each subcategory maps tags to either a single file name or an array
                            // of file names.
                            JSONObject objElementsGroup = objMain.optJSONObject("elements");
                            if (objElementsGroup != null) {
                                JSONArray namesElemGroup = objElementsGroup.names();
                                if (namesElemGroup != null && namesElemGroup.length() > 0) {
                                    elementGroups = new ArrayList<>();
                                    elementCategories = new ArrayList<>();

                                    for (int i = 0; i < namesElemGroup.length(); i++) {
                                        currentCategory = new BackgroundCategory();
                                        // currentGroup is cleared per type so the check after the
                                        // subcategory loop can tell whether this type had any
                                        // subcategory.
                                        currentGroup = null;
                                        currentType = namesElemGroup.getString(i);
                                        // The group key must contain an underscore. The category
                                        // name is the text after the first underscore and before
                                        // any second one, so "01_Shapes" gives "Shapes" and
                                        // "a_b_c" gives "b". A key without "_" throws
                                        // ArrayIndexOutOfBoundsException; the outer catch reports
                                        // it through onError, and ApiDone stays unset.
                                        String[] name = currentType.split("_");
                                        currentCategory.setName(name[1]);

                                        JSONObject objElements = objElementsGroup.optJSONObject(namesElemGroup.getString(i));
                                        if (objElements != null) {
                                            JSONArray namesElement = objElements.names();
                                            if (namesElement != null && namesElement.length() > 0) {
                                                // One list serves every subcategory of the type, so
                                                // all items of the type end up together; each item's
                                                // category field still records its subcategory.
                                                ArrayList<ElementItem> arrGroups = new ArrayList<>();
                                                for (int j = 0; j < namesElement.length(); j++) {
                                                    currentGroup = new CategoryItemGroup();
                                                    currentSubCategory = namesElement.getString(j);
                                                    JSONObject objElement = objElements.optJSONObject(namesElement.getString(j));
                                                    if (objElement != null) {
                                                        JSONArray arrImages = objElement.names();
                                                        if (arrImages != null && arrImages.length() > 0) {
                                                            for (int k = 0; k < arrImages.length(); k++) {
                                                                // This item is used only on the single-file path
                                                                // below; the array path makes its own items.
                                                                ElementItem item = new ElementItem();
                                                                currentTag = arrImages.getString(k);
                                                                // getString returns the text form of any value, so
                                                                // an empty array reads as "[]" and is skipped. Only
                                                                // the keys "new", "pro" and "pronew" hold a list of files; every other
                                                                // key maps to a single file name.
                                                                String imageName = objElement.getString(arrImages.getString(k));
                                                                if (!imageName.equals("[]")) {
                                                                    // new or pro elements: "new", "pro" or "pronew"
                                                                    if (objElement.optJSONArray(arrImages.getString(k)) != null) {
                                                                        JSONArray arrElementList = objElement.getJSONArray(arrImages.getString(k));
                                                                        if (arrElementList != null && arrElementList.length() > 0) {
                                                                            for (int l = 0; l < arrElementList.length(); l++) {
                                                                                ElementItem listedItem = new ElementItem();
                                                                                String imageNameNew = arrElementList.getString(l);
                                                                                listedItem.setCategory(currentSubCategory + "new");
                                                                                listedItem.setName(imageNameNew);
                                                                                listedItem.setType(currentTag.equals("new") ? "freenew" : currentTag);

                                                                                String imageUrl = PosterConstant.ServerUrl + "elements" + File.separator + currentType + File.separator + currentSubCategory + File.separator + currentTag + File.separator + imageNameNew;
                                                                                listedItem.setUrl(imageUrl);
                                                                                arrGroups.add(listedItem);
                                                                            }
                                                                        }
                                                                    }
                                                                    else {
                                                                        // A single file name yields an item with the
                                                                        // subcategory as category, no type set here, and a
                                                                        // URL without a tag folder, such as ServerUrl plus
                                                                        // "elements/01_Shapes/circle/c.png". The tag key
                                                                        // does not appear in the item at all.
                                                                        item.setCategory(currentSubCategory);
                                                                        item.setName(imageName);

                                                                        String imageUrl = PosterConstant.ServerUrl + "elements" + File.separator + currentType + File.separator + currentSubCategory + File.separator + imageName;
                                                                        item.setUrl(imageUrl);
                                                                        arrGroups.add(item);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Runs once per type, after all subcategories: a new
                                                // group is made for each subcategory, but only the
                                                // last one receives arrGroups and is kept, so a type
                                                // yields one group holding every item.
                                                currentGroup.setItems(arrGroups);
                                                elementGroups.add(currentGroup);
                                            }
                                        }

                                        // This guards the lookup: a type without subcategories
                                        // adds no group and leaves currentGroup null.
                                        if (currentGroup != null) {
                                            // The category receives a new group that wraps the
                                            // same item list, so it has exactly one group whenever
                                            // the type had any subcategory key.
                                            CategoryItemGroup grpElement = new CategoryItemGroup();
                                            grpElement.setItems(currentGroup.getItems());
                                            ArrayList<CategoryItemGroup> arrElementG = new ArrayList<>();
                                            arrElementG.add(grpElement);
                                            currentCategory.setGroups(arrElementG);
                                        }
                                        // Every type is added, including those whose value was
                                        // missing or empty; such a category has a name but
                                        // setGroups is never called on it.
                                        elementCategories.add(currentCategory);
                                    }
                                }
                            }

                            // When no element categories were parsed, IsElementFlaticonV2 is set
                            // to "1" on the settings AdsManager currently holds.
                            if (elementCategories.size() == 0) {
                                // When this reply has no elements, elementCategories may still
                                // hold an earlier call's entries, and then the flag is not set. If
                                // getAdConfig returns null, as showAdThenContinue allows, this
                                // line throws and the outer catch reports onError.
                                AdsManager.getAdConfig().setIsElementFlaticonV2("1");
                            }

                            // backgrounds uses the same layout as elements, but the type key is
                            // used whole as the category name, so it needs no underscore; URLs
                            // start with ServerUrl plus "backgrounds/".
                            JSONObject objBackground = objMain.optJSONObject("backgrounds");
                            if (objBackground != null) {
                                JSONArray namesBackgrounds = objBackground.names();
                                if (namesBackgrounds != null && namesBackgrounds.length() > 0) {
                                    backgroundGroups = new ArrayList<>();
                                    backgroundCategories = new ArrayList<>();
                                    for (int i = 0; i < namesBackgrounds.length(); i++) {
                                        currentCategory = new BackgroundCategory();
                                        currentGroup = null;
                                        currentType = namesBackgrounds.getString(i);
                                        currentCategory.setName(namesBackgrounds.getString(i));

                                        JSONObject objBackgrounds = objBackground.optJSONObject(namesBackgrounds.getString(i));
                                        if (objBackgrounds != null) {
                                            JSONArray namesBackground = objBackgrounds.names();
                                            if (namesBackground != null && namesBackground.length() > 0) {
                                                ArrayList<ElementItem> arrGroups = new ArrayList<>();
                                                for (int j = 0; j < namesBackground.length(); j++) {
                                                    currentGroup = new CategoryItemGroup();
                                                    currentSubCategory = namesBackground.getString(j);
                                                    JSONObject objBackno = objBackgrounds.optJSONObject(namesBackground.getString(j));
                                                    if (objBackno != null) {
                                                        JSONArray arrImages = objBackno.names();
                                                        if (arrImages != null && arrImages.length() > 0) {
                                                            for (int k = 0; k < arrImages.length(); k++) {
                                                                ElementItem item = new ElementItem();
                                                                currentTag = arrImages.getString(k);
                                                                // The same "[]" test and array check as for elements
                                                                // apply, so an empty tag array adds nothing.
                                                                String imageName = objBackno.getString(arrImages.getString(k));
                                                                if (!imageName.equals("[]")) {
                                                                    // new or pro backgrounds
                                                                    if (objBackno.optJSONArray(arrImages.getString(k)) != null) {
                                                                        JSONArray arrElementList = objBackno.getJSONArray(arrImages.getString(k));
                                                                        if (arrElementList != null && arrElementList.length() > 0) {
                                                                            for (int l = 0; l < arrElementList.length(); l++) {
                                                                                ElementItem listedItem = new ElementItem();
                                                                                String imageNameNew = arrElementList.getString(l);
                                                                                listedItem.setCategory(currentSubCategory + "new");
                                                                                listedItem.setName(imageNameNew);
                                                                                // Tag "new" becomes type "freenew" and other tags
                                                                                // are kept as the type: type "Nature", subcategory
                                                                                // "sky", tag "new" and file "s.jpg" give category
                                                                                // "skynew" and URL ServerUrl plus
                                                                                // "backgrounds/Nature/sky/new/s.jpg".
                                                                                listedItem.setType(currentTag.equals("new") ? "freenew" : currentTag);

                                                                                String imageUrl = PosterConstant.ServerUrl + "backgrounds" + File.separator + currentType + File.separator + currentSubCategory + File.separator + currentTag + File.separator + imageNameNew;
                                                                                listedItem.setUrl(imageUrl);
                                                                                arrGroups.add(listedItem);
                                                                            }
                                                                        }
                                                                    }
                                                                    else {
                                                                        item.setCategory(currentSubCategory);
                                                                        item.setName(imageName);

                                                                        String imageUrl = PosterConstant.ServerUrl + "backgrounds" + File.separator + currentType + File.separator + currentSubCategory + File.separator + imageName;
                                                                        item.setUrl(imageUrl);
                                                                        arrGroups.add(item);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // As with elements, all subcategories of a
                                                // background type share arrGroups and only the last
                                                // subcategory's group is kept.
                                                currentGroup.setItems(arrGroups);
                                                backgroundGroups.add(currentGroup);
                                            }
                                        }

                                        if (currentGroup != null) {
                                            CategoryItemGroup grpElement = new CategoryItemGroup();
                                            grpElement.setItems(currentGroup.getItems());
                                            ArrayList<CategoryItemGroup> arrElementG = new ArrayList<>();
                                            arrElementG.add(grpElement);
                                            currentCategory.setGroups(arrElementG);
                                        }
                                        // Every background type is added, even one without
                                        // subcategories, which then has no groups set.
                                        backgroundCategories.add(currentCategory);
                                    }
                                }
                            }

                            // music is a flat array of file names. Each entry becomes both the
                            // title, extension included, and the end of the URL: "song.mp3" gives
                            // title "song.mp3" and URL ServerUrl plus "music/song.mp3". The
                            // repository's sample songs are replaced only when the array has
                            // entries.
                            JSONArray arrMusicItem = objMain.optJSONArray("music");
                            if (arrMusicItem != null && arrMusicItem.length() > 0) {
                                ArrayList<MusicItem> arr = new ArrayList<>();
                                for (int j = 0; j < arrMusicItem.length(); j++) {
                                    MusicItem item = new MusicItem();
                                    item.setPlaying(false);
                                    item.setTitle(arrMusicItem.optString(j));
                                    String musicPath = PosterConstant.ServerUrl + "music/" + arrMusicItem.optString(j);
                                    item.setUrl(musicPath);
                                    arr.add(item);
                                }
                                MusicRepository.setSampleSongs(arr);
                            }

                            // The three lists go to the listener in this order, before any ad or
                            // navigation step, and only when the whole parse finished without an
                            // exception.
                            listener.onFontFamiliesLoaded(fontFamilyList);
                            listener.onElementsLoaded(elementCategories);
                            listener.onBackgroundsLoaded(backgroundCategories);
                            // With showAd true the outcome is always onAdSettingsDone(false),
                            // whatever the subscription state. With showAd false a subscriber goes
                            // to openHome, and a non-subscriber gets the interstitial when a
                            // network is reported or the no-internet dialog otherwise.
                            if (!PrefsHelper.getBoolean(activity, "SUBSCRIBE", false)) {
                                if (AdsManager.isNetworkConnected(activity) && !showAd) {
                                    listener.showInterstitial();
                                } else if (!showAd) {
                                    PosterUtils.showNoInternetDialog(activity, true);
                                } else {
                                    listener.onAdSettingsDone(false);
                                }
                            } else {
                                if (!showAd) {
                                    // open home screen
                                    openHome(activity);
                                } else {
                                    listener.onAdSettingsDone(false);
                                }
                            }
                            // ApiDone is written only after the listener calls above, so an
                            // exception anywhere in the parse leaves it unwritten.
                            PrefsHelper.putBoolean(activity, "ApiDone", true);

                        } catch (JSONException e) {
                            // A JSONException, such as getJSONArray meeting a non-array, ends the
                            // parse; the lists keep whatever was added before the failure, but no
                            // load callback runs.
                            listener.onError();
                        }
                    }
                } catch (Exception e) {
                    // Any other exception, such as an element key without an underscore or a null
                    // ad config, ends here with the same result.
                    listener.onError();
                }
            }
        });

    }

    /**
     * Validates ServerUrl_V2, requests the poster data asynchronously and turns it into
     * posterCategories. Each top-level key whose value is an array becomes one flat category named
     * by the key; a key whose value is an object holds subcategories that each become a category.
     * Today's posters may also be gathered into a leading "Today Special" category. The result
     * goes to onPostersLoaded, or onError when posterCategories ends up empty.
     */
    public void fetchPosters(Activity activity) {
        // Codes 5 and 4 are only logged, not passed to showMessage as in fetchServerContent,
        // before onError. Every zip and thumbnail link below is ServerUrl_V2 followed by a
        // relative path.
        if (PosterConstant.ServerUrl_V2 == null || PosterConstant.ServerUrl_V2.length() <= 0) {
            Log.e("ApiCallManage", "showAppMaintenanceDialog: 5");
            listener.onError();
            return;
        } else {
            if (!PosterConstant.isValidUrl(PosterConstant.ServerUrl_V2)) {
                Log.e("ApiCallManage", "showAppMaintenanceDialog: 4");
                listener.onError();
                return;
            }
        }

        ApiClient.getClientV2(activity).create(FlaticonApi.class).getPosters().enqueue(new Callback() {
            // A network failure logs code 3 and reports onError, so unlike fetchServerContent the
            // listener always hears about it.
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("ApiCallManage", "showAppMaintenanceDialog: 3");
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null body skips parsing but still reaches the final check, which reports
                // onError unless posterCategories already has entries from an earlier call.
                if (response != null && response.body() != null) {
                    try {
                        String resultString = new Gson().toJson(response.body());
                        if (resultString != null) {
                            // showProgress is called once per parsed reply; nothing in this class
                            // hides the progress again.
                            listener.showProgress("Preparing posters for you...");
                            // This becomes true once posterCategories.get(0) is the list that
                            // takes today's posters. A top-level array category also sets it when
                            // it lands at index 0, so when such a category comes first, today's
                            // posters are added to that category and no "Today Special" entry is
                            // created.
                            boolean isPostToday = false;
                            try {
                                JSONObject objMain = new JSONObject(resultString);
                                Iterator<String> keys = objMain.keys();
                                while (keys.hasNext()) {
                                    String strKey = keys.next();
                                    // optJSONArray returns null for a non-array value, so only
                                    // arrays pass here; a key cannot pass both this check and the
                                    // object check below, so one branch handles each key.
                                    if (strKey != null && objMain.optJSONArray(strKey) instanceof JSONArray) {
                                        JSONArray arr = objMain.optJSONArray(strKey);
                                        if (arr != null && arr.length() > 0) {
                                            ArrayList<PosterModel> arrPoster = new ArrayList<>();
                                            for (int i = 0; i < arr.length(); i++) {
                                                JSONObject objPosterModels = arr.optJSONObject(i);
                                                if (objPosterModels != null) {
                                                    PosterModel posterModel = new PosterModel();
                                                    // The id is the entry's index in the array, counting
                                                    // entries skipped for not being objects, so ids can
                                                    // have gaps.
                                                    posterModel.setId(i);
                                                    posterModel.setPost_id(objPosterModels.optString("post_id"));
                                                    posterModel.setCat_id(objPosterModels.optString("cat_id"));
                                                    posterModel.setPost_name(objPosterModels.optString("post_name"));
                                                    posterModel.setPost_url(objPosterModels.optString("post_url"));
                                                    posterModel.setPost_thumb(objPosterModels.optString("post_thumb"));

                                                    // The links are plain concatenations with no
                                                    // separator added: post_url "p/a.zip" gives
                                                    // ServerUrl_V2 plus "p/a.zip", and a missing field
                                                    // leaves ServerUrl_V2 alone.
                                                    String zipUrl = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_url");
                                                    posterModel.setPost_zipLink(zipUrl);
                                                    String thumbLink = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_thumb");
                                                    posterModel.setPost_thumbLink(thumbLink);
                                                    posterModel.setIs_paid(objPosterModels.optString("is_paid"));
                                                    posterModel.setIs_new(objPosterModels.optString("is_new"));
                                                    posterModel.setCreated_date(objPosterModels.optString("created_date"));
                                                    posterModel.setUpdated_date(objPosterModels.optString("updated_date"));
                                                    // The tag joins the server tag, the post name and
                                                    // the top-level key with commas, so tag "sale" and
                                                    // name "Offer" under key "Business" give
                                                    // "sale,Offer,Business"; a missing tag leaves a
                                                    // leading comma.
                                                    posterModel.setTag(objPosterModels.optString("tag") + "," + posterModel.getPost_name() + "," + strKey);
                                                    // optInt yields 0 when is_top, sorting or a size is
                                                    // missing or not numeric, so a poster without is_top
                                                    // counts as not top and can join Today Special.
                                                    posterModel.setIs_top(objPosterModels.optInt("is_top"));
                                                    posterModel.setSorting(objPosterModels.optInt("sorting"));
                                                    posterModel.setSizeH(objPosterModels.optInt("sizeH"));
                                                    posterModel.setSizeW(objPosterModels.optInt("sizeW"));
                                                    arrPoster.add(posterModel);
                                                }
                                            }

                                            if (arrPoster != null && arrPoster.size() > 0) {
                                                // Posters are sorted by PosterModel's own ordering
                                                // before the category is built; an array with no
                                                // object entries adds no category.
                                                Collections.sort(arrPoster);
                                                PosterMainData posterMainData = new PosterMainData();
                                                posterMainData.setCatName(strKey);
                                                posterMainData.setPosterModelArrayList(arrPoster);
                                                posterCategories.add(posterMainData);
                                                if (posterCategories.get(0) == posterMainData) {
                                                    isPostToday = true;
                                                }
                                            }
                                        }
                                    }
                                    if (strKey != null && objMain.optJSONObject(strKey) instanceof JSONObject) {
                                        JSONObject objAllCategory = objMain.optJSONObject(strKey);
                                        if (objAllCategory != null) {
                                            Iterator<String> keysSub = objAllCategory.keys();
                                            while (keysSub.hasNext()) {
                                                // for main category
                                                String strKeySubCat = keysSub.next();
                                                // Each key of the object is a subcategory and values
                                                // that are not objects are skipped. A subcategory
                                                // either has a "categories" object of dated child
                                                // categories or a "posters" array of its own.
                                                JSONObject objSubCategory = objAllCategory.optJSONObject(strKeySubCat);
                                                if (objSubCategory != null) {
                                                    PosterMainData posterMainData = new PosterMainData();
                                                    posterMainData.setCatName(strKeySubCat);
                                                    // optString never returns null, so onDate is an
                                                    // empty string when on_date is missing, and the flat
                                                    // branch's null check below always passes.
                                                    String onDate = objSubCategory.optString("on_date");
                                                    if (objSubCategory.optJSONObject("categories") instanceof JSONObject) {
                                                        JSONObject objCategory = objSubCategory.optJSONObject("categories");
                                                        Iterator<String> keysCategory = objCategory.keys();
                                                        // Collects the children that end up with posters;
                                                        // after reordering by date it becomes the
                                                        // subcategory's poster list.
                                                        ArrayList<PosterModel> arrPosterModels = new ArrayList<>();
                                                        while (keysCategory.hasNext()) {
                                                            String strKeyCat = keysCategory.next();
                                                            // Each child becomes a PosterModel used as a
                                                            // container that carries the child's name, on_date,
                                                            // sorting and thumbnail along with its own poster
                                                            // list.
                                                            JSONObject objChildItem = objCategory.optJSONObject(strKeyCat);
                                                            PosterModel posterCategoryModel = new PosterModel();
                                                            if (objChildItem != null) {
                                                                posterCategoryModel.setSubCatName(strKeyCat);
                                                                posterCategoryModel.setDate(objChildItem.optString("on_date"));
                                                                posterCategoryModel.setSorting(objChildItem.optInt("sorting"));
                                                                // cat_thumb is appended to ServerUrl_V2 even when
                                                                // missing, which then leaves ServerUrl_V2 alone.
                                                                posterCategoryModel.setCat_thumb(PosterConstant.ServerUrl_V2 + objChildItem.optString("cat_thumb"));
                                                                JSONArray arrPosters = objChildItem.optJSONArray("posters");
                                                                if (arrPosters != null && arrPosters.length() > 0) {
                                                                    ArrayList<PosterModel> arrPoster = new ArrayList<>();
                                                                    // todayCount restarts for each child, so the limit
                                                                    // of five applies per child and Today Special can
                                                                    // gain up to five posters from every child dated
                                                                    // today.
                                                                    int todayCount = 0;
                                                                    for (int j = 0; j < arrPosters.length(); j++) {
                                                                        JSONObject objPosterModels = arrPosters.optJSONObject(j);
                                                                        if (objPosterModels != null) {
                                                                            PosterModel posterModel = new PosterModel();
                                                                            posterModel.setId(j);
                                                                            posterModel.setPost_id(objPosterModels.optString("post_id"));
                                                                            posterModel.setCat_id(objPosterModels.optString("cat_id"));
                                                                            posterModel.setPost_name(objPosterModels.optString("post_name"));
                                                                            posterModel.setPost_url(objPosterModels.optString("post_url"));
                                                                            posterModel.setPost_thumb(objPosterModels.optString("post_thumb"));

                                                                            String zipUrl = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_url");
                                                                            posterModel.setPost_zipLink(zipUrl);
                                                                            String thumbLink = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_thumb");
                                                                            posterModel.setPost_thumbLink(thumbLink);
                                                                            posterModel.setIs_paid(objPosterModels.optString("is_paid"));
                                                                            posterModel.setIs_new(objPosterModels.optString("is_new"));
                                                                            posterModel.setCreated_date(objPosterModels.optString("created_date"));
                                                                            posterModel.setUpdated_date(objPosterModels.optString("updated_date"));
                                                                            // The tag's last part is the top-level key, not the
                                                                            // subcategory or child name.
                                                                            posterModel.setTag(objPosterModels.optString("tag") + "," + posterModel.getPost_name() + "," + strKey);
                                                                            posterModel.setIs_top(objPosterModels.optInt("is_top"));
                                                                            posterModel.setSorting(objPosterModels.optInt("sorting"));
                                                                            posterModel.setSizeH(objPosterModels.optInt("sizeH"));
                                                                            posterModel.setSizeW(objPosterModels.optInt("sizeW"));
                                                                            arrPoster.add(posterModel);

                                                                            // up to five of today's posters also go to the leading "Today Special" category
                                                                            String today = PosterConstant.getCurrentDate();
                                                                            String posterDate = posterCategoryModel.getDate();
                                                                            // The test uses the child's on_date, not a date on
                                                                            // the poster, so once a child is dated today each of
                                                                            // its posters with is_top 0 qualifies until the
                                                                            // count reaches five.
                                                                            if (today.equals(posterDate)) {
                                                                                if (todayCount < 5) {
                                                                                    // When a leading category already exists the poster
                                                                                    // is added to it and the whole list is reshuffled
                                                                                    // after each addition, so its order is random.
                                                                                    if (isPostToday) {
                                                                                        if (posterModel.getIs_top() == 0) {
                                                                                            if (posterCategories.get(0) != null && posterCategories.get(0).getPosterModelArrayList() != null) {
                                                                                                posterCategories.get(0).getPosterModelArrayList().add(posterModel);
                                                                                                Collections.shuffle(posterCategories.get(0).getPosterModelArrayList());
                                                                                                todayCount++;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // Otherwise a new "Today Special" category is put in
                                                                                        // front by rebuilding posterCategories around a
                                                                                        // copy, and isPostToday then sends later posters to
                                                                                        // it. In both cases only posters whose is_top is 0
                                                                                        // are added or counted.
                                                                                        if (posterModel.getIs_top() == 0) {
                                                                                            PosterMainData posterMainDataCat = new PosterMainData();
                                                                                            posterMainDataCat.setCatName("Today Special");
                                                                                            posterMainDataCat.getPosterModelArrayList().add(posterModel);
                                                                                            ArrayList<PosterMainData> tempList = new ArrayList<>(posterCategories);
                                                                                            posterCategories = new ArrayList<>();
                                                                                            posterCategories.add(posterMainDataCat);
                                                                                            posterCategories.addAll(tempList);
                                                                                            todayCount++;
                                                                                            isPostToday = true;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // The child keeps a poster list only when at least
                                                                    // one entry was an object, and the check below keeps
                                                                    // only children that have posters.
                                                                    if (arrPoster.size() > 0) {
                                                                        Collections.sort(arrPoster);
                                                                        posterCategoryModel.setPosterModelArrayList(arrPoster);
                                                                    }
                                                                }
                                                                if (posterCategoryModel.getPosterModelArrayList() != null && posterCategoryModel.getPosterModelArrayList().size() > 0) {
                                                                    arrPosterModels.add(posterCategoryModel);
                                                                }
                                                            }
                                                        }
                                                        if (arrPosterModels.size() > 0) {
                                                            // The children are first sorted with
                                                            // PosterSortComparator and then split by their
                                                            // on_date into today, future and past lists; a
                                                            // missing or empty date counts as past.
                                                            Collections.sort(arrPosterModels, new PosterSortComparator());
                                                            ArrayList<PosterModel> futureList = new ArrayList<>();
                                                            ArrayList<PosterModel> todayList = new ArrayList<>();
                                                            ArrayList<PosterModel> pastList = new ArrayList<>();
                                                            for (int i = 0; i < arrPosterModels.size(); i++) {
                                                                PosterModel posterModel = arrPosterModels.get(i);
                                                                if (posterModel.getDate() != null && posterModel.getDate().length() > 0) {
                                                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                                                    Date date = new Date();
                                                                    try {
                                                                        // An unparsable date leaves date at the current
                                                                        // moment, so that child is then treated as if dated
                                                                        // now.
                                                                        date = formatter.parse(posterModel.getDate());
                                                                    } catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    String today = PosterConstant.getCurrentDate();
                                                                    String posterDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                                                                    // The parsed date is formatted back as yyyy-MM-dd
                                                                    // and compared as text with today's date; any other
                                                                    // date goes to future when the current moment is
                                                                    // before it, otherwise to past. A child dated
                                                                    // tomorrow parses to the start of that day, which
                                                                    // lies ahead, so it is future; yesterday is past.
                                                                    if (today.equals(posterDate)) {
                                                                        todayList.add(posterModel);
                                                                    } else {
                                                                        Date todayDate = new Date();
                                                                        if (todayDate.before(date)) {
                                                                            futureList.add(posterModel);
                                                                        } else {
                                                                            pastList.add(posterModel);
                                                                        }
                                                                    }
                                                                } else {
                                                                    pastList.add(posterModel);
                                                                }
                                                            }
                                                            // Future children are sorted earliest date first, so
                                                            // the nearest upcoming one leads; Collections.sort
                                                            // is stable, so equal dates keep the
                                                            // PosterSortComparator order.
                                                            Collections.sort(futureList, new Comparator<PosterModel>() {
                                                                @Override
                                                                public int compare(PosterModel o1, PosterModel o2) {
                                                                    if (o1.getDate() != null && o2.getDate() != null) {
                                                                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                                                        // A ParseException leaves the failing side, and any
                                                                        // side not yet parsed, at the current moment.
                                                                        Date date1 = new Date(), date2 = new Date();
                                                                        try {
                                                                            date1 = formatter.parse(o1.getDate());
                                                                            date2 = formatter.parse(o2.getDate());
                                                                        } catch (ParseException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        return date1.compareTo(date2);
                                                                    } else {
                                                                        return 0;
                                                                    }
                                                                }
                                                            });
                                                            // Past children are sorted earliest first as well,
                                                            // and a pair in which either date is blank compares
                                                            // as equal.
                                                            Collections.sort(pastList, new Comparator<PosterModel>() {
                                                                @Override
                                                                public int compare(PosterModel o1, PosterModel o2) {
                                                                    if (o1.getDate() != null && o2.getDate() != null) {
                                                                        if (o1.getDate().trim().length() == 0 || o2.getDate().trim().length() == 0) {
                                                                            return 0;
                                                                        }
                                                                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                                                        Date date1 = new Date(), date2 = new Date();
                                                                        try {
                                                                            date1 = formatter.parse(o1.getDate());
                                                                            date2 = formatter.parse(o2.getDate());
                                                                        } catch (ParseException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        return date1.compareTo(date2);
                                                                    } else {
                                                                        return 0;
                                                                    }
                                                                }
                                                            });
                                                            // The final order is today's children, then upcoming
                                                            // ones from the nearest, then past ones from the
                                                            // oldest, and this list becomes the category's
                                                            // posters.
                                                            ArrayList<PosterModel> lastResult = new ArrayList<>();
                                                            lastResult.addAll(todayList);
                                                            lastResult.addAll(futureList);
                                                            lastResult.addAll(pastList);
                                                            // True makes openHome build this category with
                                                            // buildPosterItems. The flat posters branch
                                                            // below sets it to false.
                                                            posterMainData.setSubCategoryFound(true);
                                                            posterMainData.setPosterModelArrayList(lastResult);
                                                            // The subcategory is added only when at least one
                                                            // child had posters.
                                                            posterCategories.add(posterMainData);
                                                        }
                                                    } else {
                                                        // Without a "categories" object the subcategory must
                                                        // hold a "posters" array; anything else adds nothing
                                                        // for this key.
                                                        ArrayList<PosterModel> arrPoster = new ArrayList<>();
                                                        if (objSubCategory.optJSONArray("posters") instanceof JSONArray) {
                                                            JSONArray arrPosters = objSubCategory.optJSONArray("posters");
                                                            if (arrPosters != null && arrPosters.length() > 0) {
                                                                int todayCount = 0;
                                                                for (int j = 0; j < arrPosters.length(); j++) {
                                                                    JSONObject objPosterModels = arrPosters.optJSONObject(j);
                                                                    if (objPosterModels != null) {
                                                                        PosterModel posterModel = new PosterModel();
                                                                        posterModel.setId(j);
                                                                        posterModel.setPost_id(objPosterModels.optString("post_id"));
                                                                        posterModel.setCat_id(objPosterModels.optString("cat_id"));
                                                                        posterModel.setPost_name(objPosterModels.optString("post_name"));
                                                                        posterModel.setPost_url(objPosterModels.optString("post_url"));
                                                                        posterModel.setPost_thumb(objPosterModels.optString("post_thumb"));

                                                                        String zipUrl;
                                                                        zipUrl = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_url");

                                                                        posterModel.setPost_zipLink(zipUrl);
                                                                        String thumbLink = PosterConstant.ServerUrl_V2 + objPosterModels.optString("post_thumb");
                                                                        posterModel.setPost_thumbLink(thumbLink);
                                                                        posterModel.setIs_paid(objPosterModels.optString("is_paid"));
                                                                        posterModel.setIs_new(objPosterModels.optString("is_new"));
                                                                        posterModel.setCreated_date(objPosterModels.optString("created_date"));
                                                                        posterModel.setUpdated_date(objPosterModels.optString("updated_date"));
                                                                        posterModel.setTag(objPosterModels.optString("tag") + "," + posterModel.getPost_name() + "," + strKey);
                                                                        posterModel.setIs_top(objPosterModels.optInt("is_top"));
                                                                        posterModel.setSorting(objPosterModels.optInt("sorting"));
                                                                        posterModel.setSizeH(objPosterModels.optInt("sizeH"));
                                                                        posterModel.setSizeW(objPosterModels.optInt("sizeW"));
                                                                        arrPoster.add(posterModel);

                                                                        // Here the subcategory's own on_date decides for all
                                                                        // its posters, with the same cap of five per
                                                                        // subcategory, since todayCount restarts for each
                                                                        // one, and the same is_top rule.
                                                                        if (onDate != null) {
                                                                            String today = PosterConstant.getCurrentDate();
                                                                            String posterDate = onDate;
                                                                            if (today.equals(posterDate)) {
                                                                                if (todayCount < 5) {
                                                                                    if (isPostToday) {
                                                                                        if (posterModel.getIs_top() == 0) {
                                                                                            if (posterCategories.get(0) != null && posterCategories.get(0).getPosterModelArrayList() != null) {
                                                                                                posterCategories.get(0).getPosterModelArrayList().add(posterModel);
                                                                                                Collections.shuffle(posterCategories.get(0).getPosterModelArrayList());
                                                                                                todayCount++;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (posterModel.getIs_top() == 0) {
                                                                                            PosterMainData posterMainDataCat = new PosterMainData();
                                                                                            posterMainDataCat.setCatName("Today Special");
                                                                                            posterMainDataCat.getPosterModelArrayList().add(posterModel);
                                                                                            todayCount++;
                                                                                            ArrayList<PosterMainData> tempList = new ArrayList<>(posterCategories);
                                                                                            posterCategories = new ArrayList<>();
                                                                                            posterCategories.add(posterMainDataCat);
                                                                                            posterCategories.addAll(tempList);
                                                                                            isPostToday = true;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // The flat subcategory is kept only when at least
                                                                // one of its entries was an object.
                                                                if (arrPoster.size() > 0) {
                                                                    Collections.sort(arrPoster);
                                                                    // false makes openHome choose the builder by name: a
                                                                    // category named "Today Special" uses
                                                                    // buildTodaySpecialItems and any other uses
                                                                    // buildPosterItems.
                                                                    posterMainData.setSubCategoryFound(false);
                                                                    posterMainData.setPosterModelArrayList(arrPoster);
                                                                    posterCategories.add(posterMainData);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isPostToday) {
                                    posterCategories.get(0).setPosterModelArrayList(posterCategories.get(0).getPosterModelArrayList());
                                }
                            } catch (JSONException e) {
                                // A JSONException is only logged; categories added before it stay
                                // and are still delivered below if there are any.
                                Log.e("ApiCallManage", "JSONException:01 ");
                            }
                        }
                    } catch (Exception e) {
                        // Any other exception is also only logged, with the same partial result.
                        Log.e("ApiCallManage", "Exception:02 ");
                    }
                }
                // The outcome depends only on posterCategories being empty, not on whether this
                // reply parsed, so entries from an earlier call lead to onPostersLoaded even when
                // this reply added nothing.
                if (posterCategories == null || posterCategories.size() <= 0) {
                    Log.e("ApiCallManage", "showAppMaintenanceDialog: 2");
                    listener.onError();
                } else {
                    listener.onPostersLoaded(posterCategories);
                }
            }
        });
    }

    /**
     * Builds each category's display rows with PosterFilter, then opens InAdding_HomeActivity and
     * finishes the calling activity. Categories built from subcategories always use
     * buildPosterItems; flat ones use buildTodaySpecialItems only when named exactly "Today
     * Special".
     */
    public void openHome(Activity activity) {
        String strCatName;
        ArrayList<PosterModel> arrPosters;
        for (int i = 0; i < posterCategories.size(); i++) {
            PosterMainData posterMainData = posterCategories.get(i);
            arrPosters = posterMainData.getPosterModelArrayList();
            strCatName = posterMainData.getCatName();
            if (posterMainData.isSubCategoryFound()) {
                posterMainData.setRecyclerViewItems(PosterFilter.buildPosterItems(arrPosters));
            } else {
                if (strCatName.equals("Today Special")) {
                    posterMainData.setRecyclerViewItems(PosterFilter.buildTodaySpecialItems(arrPosters));
                } else {
                    posterMainData.setRecyclerViewItems(PosterFilter.buildPosterItems(arrPosters));
                }
            }
            posterCategories.set(i, posterMainData);
        }
        // finish closes the calling activity, so pressing back on the home screen does not return
        // to it.
        activity.startActivity(new Intent(activity, InAdding_HomeActivity.class));
        activity.finish();
    }

    /**
     * Decides between a back-press ad and moving on. The ad is shown only when settings exist,
     * getBackPressAdCount is above 0 and getBackPressAdInterval is greater than the stored
     * back-press count; with interval 3, a count of 1 shows the ad and a count of 3 opens the next
     * screen. Every other case calls openNextScreen.
     */
    public void showAdThenContinue(Activity activity) {
        if (AdsManager.getAdConfig() != null) {
            if (AdsManager.getAdConfig().getBackPressAdCount() > 0) {
                if (AdsManager.getAdConfig().getBackPressAdInterval() > AdsManager.getBackPressCount(activity)) {
                    AdsManager.showBackPressAd(activity);
                } else {
                    AdsManager.openNextScreen(activity);
                }
            } else {
                AdsManager.openNextScreen(activity);
            }
        } else {
            AdsManager.openNextScreen(activity);
        }
    }

    /**
     * Callbacks shared by both loaders and the ad task. onAdSettingsDone comes from AdSettingsTask
     * with its real result and from fetchServerContent with false when showAd is true; showMessage
     * is used only for the two ServerUrl codes.
     */
    public interface PosterLoadListener {
        void showMessage(String message);
        void showProgress(String message);

        void showInterstitial();

        /**
         * isSuccess is false when it comes from fetchServerContent, even after a complete parse.
         */
        void onAdSettingsDone(boolean isSuccess);

        /**
         * Receives the loader's own posterCategories list, not a copy.
         */
        void onPostersLoaded(ArrayList<PosterMainData> data);

        void onFontFamiliesLoaded(ArrayList<CategoryItem> data);

        void onElementsLoaded(ArrayList<BackgroundCategory> data);

        void onBackgroundsLoaded(ArrayList<BackgroundCategory> data);

        /**
         * Sent for invalid server URLs, for parse failures in fetchServerContent, and for network
         * failures and empty results in fetchPosters, but not for a fetchServerContent network
         * failure.
         */
        void onError();
    }

    /**
     * Fetches the ad settings off the main thread and installs them in AdsManager. doInBackground
     * ignores its parameters; success stays false unless the body parsed as a JSON object, and
     * onPostExecute reports it.
     */
    public class AdSettingsTask extends AsyncTask<String, Void, Void> {
        /**
         * The client is made when the task is constructed and closed at the end of doInBackground,
         * so each task owns one client for its single request.
         */
        private HttpClient httpClient = HttpClients.createDefault(); // Create an HttpClient
        private Activity activity;
        /**
         * false by default, so every exception branch, an empty body and a failed parse all report
         * failure.
         */
        private boolean success;

        public AdSettingsTask(Activity activity) {
            this.activity = activity; // Initialize activity
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                String responseString = "";

                String packageName = activity.getPackageName(); // Get the app's package name
                // The URL is the stored BASE_URL, then the adsManageUrl string, then the package
                // name, then "&device_id=" and the device id. The resource string must therefore
                // end where the package name belongs, with a query already open. An empty BASE_URL
                // leaves only the resource string in front. The device id is URL-encoded, since
                // its fallback "Device Issue" holds a space.
                HttpGet httpGet = new HttpGet(AdsManager.getPrefString(activity, "BASE_URL", "") +
                        activity.getResources().getString(R.string.adsManageUrl) +
                        packageName +
                        "&device_id=" + URLEncoder.encode(AdsManager.getDeviceId(activity), "UTF-8"));

                // Connection-request and socket timeouts are 60000 ms, that is 60 seconds each,
                // and at most one redirect is followed; setMaxRedirects is given the same value
                // twice. No connect timeout is set here.
                RequestConfig.Builder requestBuilder = RequestConfig.custom();
                requestBuilder.setConnectionRequestTimeout(60000).setMaxRedirects(1);
                requestBuilder.setSocketTimeout(60000).setMaxRedirects(1);
                httpGet.setConfig(requestBuilder.build());

                // BasicResponseHandler returns the body text for a 2xx status and throws
                // HttpResponseException, a ClientProtocolException, for status 300 and above,
                // which the catch below turns into failure.
                BasicResponseHandler handler = new BasicResponseHandler(); // Create a handler for the response

                responseString = httpClient.execute(httpGet, handler); // Execute the request

                if (responseString != null && responseString.length() > 0) {
                    try {
                        // The reply holds a "Flags" object that maps setting names to objects with
                        // a "value" field. Each setting is applied only when its flag object
                        // exists; optInt gives 0 and optString an empty string when "value" is
                        // absent. For example, a Flags object containing only show_rate with value
                        // 2 sets just the rate to 2.
                        JSONObject mainObject = new JSONObject(responseString);
                        AdSettings adSettings = new AdSettings();
                        JSONObject objFlags = mainObject.optJSONObject("Flags");
                        if (objFlags != null) {
                            if (objFlags.optJSONObject("ads_priority") != null) {
                                adSettings.setAdsPriority(objFlags.optJSONObject("ads_priority").optInt("value"));
                            }

                            if (objFlags.optJSONObject("google_banner") != null) {
                                adSettings.setGoogleBannerId(objFlags.optJSONObject("google_banner").optString("value"));
                            }

                            if (objFlags.optJSONObject("show_rate") != null) {
                                adSettings.setShowRate(objFlags.optJSONObject("show_rate").optInt("value"));
                            }

                            if (objFlags.optJSONObject("ads_sequence") != null) {
                                adSettings.setAdsSequence(objFlags.optJSONObject("ads_sequence").optString("value"));
                            }

                            if (objFlags.optJSONObject("get_started") != null) {
                                adSettings.setGetStarted(objFlags.optJSONObject("get_started").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_update") != null) {
                                adSettings.setIsUpdate(objFlags.optJSONObject("is_update").optInt("value"));
                            }
                            // The notification text and time are written to preferences as well as
                            // to the settings object.
                            if (objFlags.optJSONObject("noti_text") != null) {
                                String notiText = objFlags.optJSONObject("noti_text").optString("value");
                                if (notiText == null) {
                                    notiText = "";
                                }
                                adSettings.setNotiText(notiText);
                                AdsManager.putPrefString(activity, "NOTI_TEXT", notiText);
                            }

                            if (objFlags.optJSONObject("noti_time") != null) {
                                String notiTime = objFlags.optJSONObject("noti_time").optString("value");
                                if (notiTime == null) {
                                    notiTime = "";
                                }
                                adSettings.setNotiTime(notiTime);
                                AdsManager.putPrefString(activity, "NOTI_TIME", notiTime);
                            }

                            // Any value other than "0", including the empty string from a flag
                            // without "value", schedules notifications; "0" instead stores "[]"
                            // under TIME_SLOT.
                            if (objFlags.optJSONObject("is_notification") != null) {
                                String isNotification = objFlags.optJSONObject("is_notification").optString("value");
                                if (isNotification == null) {
                                    isNotification = "0";
                                }
                                adSettings.setIsNotification(isNotification);

                                AdsManager.putPrefString(activity, "IS_NOTIFICATION", isNotification);
                                if (isNotification.equals("0")) {
                                    AdsManager.putPrefString(activity, "TIME_SLOT", "[]");
                                } else {
                                    AdsManager.scheduleNotifications(activity);
                                }

                            }

                            if (objFlags.optJSONObject("show_native") != null) {
                                adSettings.setShowNative(objFlags.optJSONObject("show_native").optString("value"));
                            }
                            if (objFlags.optJSONObject("show_banner") != null) {
                                adSettings.setShowBanner(objFlags.optJSONObject("show_banner").optString("value"));
                            }
                            if (objFlags.optJSONObject("show_reward") != null) {
                                adSettings.setShowReward(objFlags.optJSONObject("show_reward").optString("value"));
                            }

                            if (objFlags.optJSONObject("app_open") != null) {
                                adSettings.setAppOpen(objFlags.optJSONObject("app_open").optString("value"));
                            }

                            if (objFlags.optJSONObject("google_native") != null) {
                                adSettings.setGoogleNativeId(objFlags.optJSONObject("google_native").optString("value"));
                            }
                            if (objFlags.optJSONObject("google_interstitial") != null) {
                                adSettings.setGoogleInterstitialId(objFlags.optJSONObject("google_interstitial").optString("value"));
                            }
                            if (objFlags.optJSONObject("google_reward") != null) {
                                adSettings.setGoogleRewardId(objFlags.optJSONObject("google_reward").optString("value"));
                            }
                            if (objFlags.optJSONObject("google_app_open") != null) {
                                adSettings.setGoogleAppOpenId(objFlags.optJSONObject("google_app_open").optString("value"));
                            }

                            if (objFlags.optJSONObject("facebook_native_banner") != null) {
                                adSettings.setFacebookNativeBannerId(objFlags.optJSONObject("facebook_native_banner").optString("value"));
                            }
                            if (objFlags.optJSONObject("facebook_native") != null) {
                                adSettings.setFacebookNativeId(objFlags.optJSONObject("facebook_native").optString("value"));
                            }

                            if (objFlags.optJSONObject("facebook_interstitial") != null) {
                                adSettings.setFacebookInterstitialId(objFlags.optJSONObject("facebook_interstitial").optString("value"));
                            }

                            if (objFlags.optJSONObject("applovin_interstitial") != null) {
                                adSettings.setApplovinInterstitialId(objFlags.optJSONObject("applovin_interstitial").optString("value"));
                            }
                            if (objFlags.optJSONObject("app_version_code") != null) {
                                adSettings.setAppVersionCode(objFlags.optJSONObject("app_version_code").optInt("value"));
                            }

                            if (objFlags.optJSONObject("is_preload_ads") != null) {
                                adSettings.setIsPreloadAds(objFlags.optJSONObject("is_preload_ads").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_adslog") != null) {
                                adSettings.setIsAdsLog(objFlags.optJSONObject("is_adslog").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_ads_onback") != null) {
                                adSettings.setIsAdsOnBack(objFlags.optJSONObject("is_ads_onback").optInt("value"));
                            }

                            if (objFlags.optJSONObject("app_open_onstart") != null) {
                                adSettings.setAppOpenOnStart(objFlags.optJSONObject("app_open_onstart").optInt("value"));
                            }

                            if (objFlags.optJSONObject("is_app_open_fail") != null) {
                                adSettings.setIsAppOpenFail(objFlags.optJSONObject("is_app_open_fail").optString("value"));
                            }
                            // These three state flags are reset to false on every parse that finds
                            // a Flags object, whatever the server sent.
                            adSettings.setAppOpenShowing(false);
                            adSettings.setFullscreenShowing(false);
                            adSettings.setAdLoading(false);
                            if (objFlags.optJSONObject("is_interstitial_fail") != null) {
                                adSettings.setIsInterstitialFail(objFlags.optJSONObject("is_interstitial_fail").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_native_fail") != null) {
                                adSettings.setIsNativeFail(objFlags.optJSONObject("is_native_fail").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_reward_fail") != null) {
                                adSettings.setIsRewardFail(objFlags.optJSONObject("is_reward_fail").optString("value"));
                            }

                            if (objFlags.optJSONObject("native_priority") != null) {
                                adSettings.setNativePriority(objFlags.optJSONObject("native_priority").optInt("value"));
                            }

                            if (objFlags.optJSONObject("is_banner_fail") != null) {
                                adSettings.setIsBannerFail(objFlags.optJSONObject("is_banner_fail").optString("value"));
                            }

                            if (objFlags.optJSONObject("banner_priority") != null) {
                                adSettings.setBannerPriority(objFlags.optJSONObject("banner_priority").optInt("value"));
                            }
                            if (objFlags.optJSONObject("ads_gift_ic") != null) {
                                adSettings.setAdsGiftIc(objFlags.optJSONObject("ads_gift_ic").optString("value"));
                            }
                            if (objFlags.optJSONObject("is_interstitial_fail_recheck") != null) {
                                adSettings.setIsInterstitialFailRecheck(objFlags.optJSONObject("is_interstitial_fail_recheck").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_ads_onback_appopen") != null) {
                                adSettings.setIsAdsOnBackAppOpen(objFlags.optJSONObject("is_ads_onback_appopen").optInt("value"));
                            }

                            if (objFlags.optJSONObject("appopen_ads_sequence") != null) {
                                adSettings.setAppOpenAdsSequence(objFlags.optJSONObject("appopen_ads_sequence").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_appopen_fail_recheck") != null) {
                                adSettings.setIsAppOpenFailRecheck(objFlags.optJSONObject("is_appopen_fail_recheck").optString("value"));
                            }

                            if (objFlags.optJSONObject("is_inreview") != null) {
                                adSettings.setIsInReview(objFlags.optJSONObject("is_inreview").optInt("value"));
                            }
                            if (objFlags.optJSONObject("applovin_native") != null) {
                                adSettings.setApplovinNativeId(objFlags.optJSONObject("applovin_native").optString("value"));
                            }
                            if (objFlags.optJSONObject("is_preload_native_ads") != null) {
                                adSettings.setIsPreloadNativeAds(objFlags.optJSONObject("is_preload_native_ads").optString("value"));
                            }
                            if (objFlags.optJSONObject("free_count") != null) {
                                adSettings.setFreeCount(objFlags.optJSONObject("free_count").optInt("value"));
                            }
                            if (objFlags.optJSONObject("video_end_duration") != null) {
                                adSettings.setVideoEndDuration(objFlags.optJSONObject("video_end_duration").optInt("value"));
                            }
                            // A value stored here can be overridden later, because
                            // fetchServerContent sets this flag to "1" on the held settings when
                            // it parses no element categories.
                            if (objFlags.optJSONObject("is_element_flaticon_v2") != null) {
                                adSettings.setIsElementFlaticonV2(objFlags.optJSONObject("is_element_flaticon_v2").optString("value"));
                            }
                            if (objFlags.optJSONObject("view_all_count") != null) {
                                adSettings.setViewAllCount(objFlags.optJSONObject("view_all_count").optInt("value"));
                            }
                            if (objFlags.optJSONObject("native_ad_list_pos") != null) {
                                adSettings.setNativeAdListPos(objFlags.optJSONObject("native_ad_list_pos").optInt("value"));
                            }
                            if (objFlags.optJSONObject("category_native_list_pos") != null) {
                                adSettings.setCategoryNativeListPos(objFlags.optJSONObject("category_native_list_pos").optInt("value"));
                            }
                        }
                        // The popup and trending app lists are kept as raw JSONArrays and only
                        // when non-empty; an empty or missing array leaves them unset.
                        if (mainObject.optJSONArray("Popup_Ads") != null && mainObject.optJSONArray("Popup_Ads").length() > 0) {
                            adSettings.setPopupAds(mainObject.optJSONArray("Popup_Ads"));
                        }
                        if (mainObject.optJSONArray("Trending_Apps") != null && mainObject.optJSONArray("Trending_Apps").length() > 0) {
                            adSettings.setTrendingApps(mainObject.optJSONArray("Trending_Apps"));
                        }
                        // setAdConfig runs even when Flags is missing, installing a default
                        // AdSettings plus any lists from above and still reporting success.
                        AdsManager.setAdConfig(adSettings, activity);

                        success = true;
                    } catch (JSONException e) {
                        // Only the JSONObject constructor can throw here, so a malformed body
                        // fails before any setting or preference is written.
                        success = false;
                    }
                } else {
                    success = false;
                }
            } catch (ClientProtocolException e) {
                // ClientProtocolException extends IOException, so it has to be caught first;
                // connection failures and timeouts reach the IOException branch, and both report
                // failure.
                success = false;
            } catch (IOException e) {
                success = false;
            } finally {
                // The field is typed as HttpClient, which declares no close method, so it is cast
                // to Closeable, which the client from HttpClients.createDefault implements; a
                // failing close is ignored.
                try {
                    ((Closeable) httpClient).close();
                } catch (IOException e) {
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and passes success to the listener, whether
         * or not settings were installed.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            listener.onAdSettingsDone(success);
        }

    }
}
