/*
 * Loads icons, sprite packs and access tokens from the icon API and hands the parsed results to a
 * ResultListener. Each fetch shows the given progress bar, builds a fresh Retrofit service through
 * FlaticonApiClient and sends the bearer token that fetchToken stored. On the main-thread callback
 * it turns the body back into JSON text with Gson, so org.json can walk the data array into
 * ElementCategory or ElementPack objects appended to the caller's list. Icon loads then run
 * pickRandomRange and pickRandomNames, which share pageStart, pageEnd, selectedNames and
 * matchedIds, to flag a random subset of icons as selected. setListener must run before any
 * response arrives, since the callbacks call the listener without a null check.
 */
package app.flaticon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bitmap.PosterUtils;
import app.posters.ElementCategory;
import app.posters.ElementPack;

import api.FlaticonApi;

import prefs.PrefsHelper;

import com.google.gson.Gson;

/**
 * Keeps its selection state in public fields that the asynchronous callbacks overwrite on each
 * icon load.
 */
public class FlaticonRepository {

    /**
     * Ids of icons whose path matched a randomly drawn name; replaced by a new list before each
     * selection pass and then read to set each icon's selected flag.
     */
    public ArrayList<Integer> matchedIds = new ArrayList<>();
    /**
     * Only stored and returned by setPaging and getPaging; nothing else in this class reads it.
     */
    public boolean paging = false;
    /**
     * Receives every parsed result; the callbacks call it directly, so it must be set first.
     */
    public ResultListener listener;
    /**
     * Exclusive end of the ten-item window pickRandomRange samples next; it grows by 10 per window
     * and returns to 10 after a full pass.
     */
    public int pageEnd = 10;
    /**
     * Start of that window, kept 10 below pageEnd while callers pass these fields in, and reset to
     * 0 at the end of a pass.
     */
    public int pageStart = 0;
    /**
     * Paths drawn by pickRandomNames during one pass, appended window by window and replaced
     * before each pass.
     */
    public ArrayList<String> selectedNames = new ArrayList<>();

    /**
     * Methods are called on the main thread, through the callback executor set in
     * FlaticonApiClient.
     */
    public interface ResultListener {

        /**
         * forFooter and shuffled echo the flags given to fetchToken; failed is true on every path
         * that does not store a token.
         */
        void onTokenResult(boolean forFooter, boolean shuffled, boolean failed);
        /**
         * icons is the caller's whole accumulated list, not only the newest page; lastPage is true
         * when the raw page was shorter than the page-size threshold or empty.
         */
        void onIconsLoaded(ArrayList<ElementCategory> icons, boolean lastPage);

        /**
         * Same contract for packs, judged against a threshold of 100 items.
         */
        void onSpritesLoaded(ArrayList<ElementPack> packs, boolean lastPage);
    }

    // Rotates through the comma separated API keys, remembering the next position.
    public static String nextApiKey(Activity activity) {
        // Keys are stored as one comma separated preference, which nothing writes: without it the
        // keys come from the system property ICON_API_KEYS. An empty value returns at once and
        // leaves the stored position untouched.
        String API_KEYS = PrefsHelper.getString(activity, PrefsHelper.apiKeysKey, System.getProperty("ICON_API_KEYS", ""));

        if (API_KEYS == null || API_KEYS.equals("")) return "";
        // split does not trim, so "a, b" yields the keys "a" and " b"; empty keys between commas
        // stay, while trailing empty ones are dropped.
        String[] keysArray = API_KEYS.split(",");

        // A value made only of commas splits into an empty array and ends in the else branch with
        // an empty key.
        if (keysArray != null && keysArray.length > 0) {
            // The position is stored through AdsManager, so the next call continues from where this
            // one stopped.
            int pos = AdsManager.getPrefInt(activity, "Flaticon_Key_Position", 0);

            // With keys "a,b,c": stored position 0 returns a and stores 1, position 2 returns c
            // and stores 3, and the next call sees 3 and takes the else branch.
            if (pos < keysArray.length) {
                String key = keysArray[pos];
                pos++;
                AdsManager.putPrefInt(activity, "Flaticon_Key_Position", pos);

                return key;
            } else {
                // Wraps around, and also recovers when the stored position lies past the end
                // because the key list shrank; storing 1 makes the next call return the second
                // key.
                String key = keysArray[0];
                pos = 1;
                AdsManager.putPrefInt(activity, "Flaticon_Key_Position", pos);

                return key;
            }

        } else {
            return "";
        }
    }
    
    /**
     * Appends one page of a category's icons to icons, reruns the random selection over the whole
     * list and reports it through onIconsLoaded; a failed call, a null body or a parse exception
     * leaves the listener uncalled.
     */
    public void fetchIconsByCategory(
            Activity activity,
            String categoryId,
            String sorting,
            String addedDate,
            int page,
            ArrayList<ElementCategory> icons,
            ProgressBar progressBar
    ) {

        // Every outcome below hides it again, whether parsing succeeds or throws, the body is null
        // or the call fails.
        progressBar.setVisibility(View.VISIBLE);

        // A new Retrofit and OkHttp client is built for each call; each has its own interceptor
        // but they share the static retry fields.
        FlaticonApi api = FlaticonApiClient
                .createRetrofit(activity)
                .create(FlaticonApi.class);
        // The stored value already carries the Bearer prefix added by fetchToken; before any token
        // is stored an empty string is sent.
        String auth = PrefsHelper.getString(activity, PrefsHelper.tokenKey, "");
        Call call =
                api.getIconsByCategory(auth, categoryId, sorting, addedDate, page);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call,
                                   Response response) {

                // Retrofit gives a null body for non-success HTTP codes, so those only hide the
                // progress bar.
                if (response != null && response.body() != null) {

                    try {
                        // The converted object is turned back into JSON text so fields can be read
                        // with the org.json opt methods, which return 0 or an empty string for
                        // absent keys instead of throwing.
                        String jsonString =
                                new Gson().toJson(response.body());

                        if (jsonString != null) {
                            JSONObject root = new JSONObject(jsonString);

                            JSONArray dataArray =
                                    root.optJSONArray("data");

                            // Decided from the raw array length, so items later skipped for
                            // lacking images still count toward a full page.
                            boolean isLast;
                            if (dataArray != null && dataArray.length() > 0) {

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject obj =
                                            dataArray.optJSONObject(i);

                                    if (obj != null) {

                                        long id = obj.optLong("id");
                                        long added = obj.optLong("added");
                                        String description = obj.optString("description");
                                        String colors = obj.optString("colors");
                                        String color = obj.optString("color");
                                        String shape = obj.optString("shape");
                                        String familyName = obj.optString("family_name");
                                        String teamName = obj.optString("team_name");
                                        String tags = obj.optString("tags");
                                        int familyId = obj.optInt("family_id");

                                        int packItems = obj.optInt("pack_items");
                                        String packName =
                                                obj.optString("pack_name");

                                        int equivalents =
                                                obj.optInt("equivalents");

                                        long packId =
                                                obj.optLong("pack_id");

                                        JSONObject images =
                                                obj.optJSONObject("images");

                                        // Items without an images object are skipped, but index i
                                        // still counts them, so positions can have gaps.
                                        if (images == null)
                                            continue;

                                        ElementCategory element =
                                                new ElementCategory();

                                        element.setId(id);
                                        element.setDescription(description);
                                        element.setColors(colors);
                                        // Position is the index within this page's data array, so
                                        // it restarts at 0 on every page.
                                        element.setPosition(i);
                                        element.setColor(color);
                                        element.setShape(shape);
                                        element.setFamilyId(familyId);
                                        element.setFamilyName(familyName);
                                        element.setTeamName(teamName);
                                        element.setAdded(added);
                                        element.setTags(tags);
                                        element.setEquivalents(equivalents);
                                        element.setPackId(packId);
                                        element.setPackName(packName);
                                        element.setPackItems(packItems);
                                        element.setImageUrl512(images.optString("512"));
                                        // The file name is the last path segment of the 512 URL;
                                        // an absent URL gives an empty name.
                                        element.setFileName(new File(images.optString("512")).getName());
                                        element.setPro(obj.optInt("premium") == 1);
                                        icons.add(element);
                                    }
                                }

                                // A full page of 20 means more may follow: 20 items leave isLast
                                // false, 13 set it true.
                                isLast = dataArray.length() < 20;
                            } else isLast = true;

                            // Both lists are replaced rather than cleared, so a list obtained
                            // earlier from these fields keeps its old contents.
                            selectedNames = new ArrayList<>();
                            matchedIds  = new ArrayList<>();
                            // Runs over the entire accumulated list, so each new page reselects
                            // across all pages loaded so far.
                            pickRandomRange(pageStart, pageEnd, icons);

                            for (int i = 0; i < icons.size(); i++) {

                                ElementCategory element = icons.get(i);

                                // With matchedIds empty this loop does not run and each flag keeps
                                // its earlier value; otherwise the flag ends true if any id
                                // matches and false if none does.
                                for (int j = 0; j < matchedIds.size(); j++) {

                                    if (matchedIds.get(j) == icons.get(i).getId()) {
                                        element.setSelected(true);
                                        break;
                                    } else {
                                        element.setSelected(false);
                                    }
                                }
                            }

                            // Called inside the try, so an exception thrown by the listener is
                            // caught below and only hides the progress bar.
                            listener.onIconsLoaded(icons, isLast);
                        }

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call,
                                  Throwable t) {

                // A failed call hides the progress bar and dismisses the shared progress dialog;
                // the listener is not called.
                progressBar.setVisibility(View.GONE);
                PosterUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Same flow as fetchIconsByCategory, filling ElementPack objects, but with no random selection
     * and a 100-item page threshold; failures and null bodies do not call the listener.
     */
    public void fetchSpritesByCategory(
            Activity activity,
            String categoryId,
            String sorting,
            String addedDate,
            int page,
            ArrayList<ElementPack> packs,
            ProgressBar progressBar
    ) {

        progressBar.setVisibility(View.VISIBLE);

        FlaticonApi api = FlaticonApiClient
                .createRetrofit(activity)
                .create(FlaticonApi.class);
        String auth = PrefsHelper.getString(activity, PrefsHelper.tokenKey, "");

        Call call =
                api.getSpritesByCategory(auth, categoryId, sorting, addedDate, page);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call,
                                   Response response) {

                if (response != null && response.body() != null) {
                    try {
                        String jsonString =
                                new Gson().toJson(response.body());

                        if (jsonString != null) {
                            JSONObject root = new JSONObject(jsonString);

                            JSONArray dataArray =
                                    root.optJSONArray("data");

                            boolean isLast;
                            if (dataArray != null && dataArray.length() > 0) {

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject obj =
                                            dataArray.optJSONObject(i);

                                    if (obj != null) {

                                        long id = obj.optLong("id");
                                        long added = obj.optLong("added");
                                        String description = obj.optString("description");
                                        String colors = obj.optString("colors");
                                        String color = obj.optString("color");
                                        String shape = obj.optString("shape");
                                        String familyName = obj.optString("family_name");
                                        String teamName = obj.optString("team_name");
                                        String tags = obj.optString("tags");
                                        int familyId = obj.optInt("family_id");
                                        int packItems = obj.optInt("pack_items");
                                        int equivalents = obj.optInt("equivalents");
                                        JSONObject images = obj.optJSONObject("images");

                                        if (images == null)
                                            continue;

                                        ElementPack element =
                                                new ElementPack();

                                        element.setId(id);
                                        element.setDescription(description);
                                        element.setColors(colors);
                                        element.setColor(color);
                                        element.setShape(shape);
                                        element.setFamilyId(familyId);
                                        element.setFamilyName(familyName);
                                        element.setTeamName(teamName);
                                        element.setAdded(added);
                                        element.setPackItems(packItems);
                                        element.setTags(tags);
                                        element.setEquivalents(equivalents);
                                        // Only the sprite URL is kept from the images object.
                                        element.setSprite(images.optString("sprite"));
                                        packs.add(element);
                                    }
                                }

                                isLast = dataArray.length() < 100;
                            } else isLast = true;

                            listener.onSpritesLoaded(packs, isLast);
                        }

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call,
                                  Throwable t) {

                progressBar.setVisibility(View.GONE);
                PosterUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Keyword search that fills icons like fetchIconsByCategory; spriteOrPack only changes the
     * page-size threshold behind lastPage.
     */
    public void searchIcons(
            Activity activity,
            String keyword,
            String sorting,
            long added,
            int page,
            ArrayList<ElementCategory> icons,
            ProgressBar progressBar,
            boolean spriteOrPack
    ) {

        progressBar.setVisibility(View.VISIBLE);

        FlaticonApi api = FlaticonApiClient
                .createRetrofit(activity)
                .create(FlaticonApi.class);
        String auth = PrefsHelper.getString(activity, PrefsHelper.tokenKey, "");

        Call call = api.searchIcons(auth, keyword, sorting, added, page);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call,
                                   Response response) {

                if (response != null && response.body() != null) {
                    try {
                        String jsonString =
                                new Gson().toJson(response.body());

                        if (jsonString != null) {
                            JSONObject root = new JSONObject(jsonString);

                            JSONArray dataArray =
                                    root.optJSONArray("data");

                            boolean isLast;
                            if (dataArray != null && dataArray.length() > 0) {

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject obj =
                                            dataArray.optJSONObject(i);

                                    if (obj != null) {

                                        long id = obj.optLong("id");
                                        // This per-item value shadows the added search parameter
                                        // inside the callback, so here it always means the item's
                                        // own value.
                                        long added = obj.optLong("added");
                                        String description = obj.optString("description");
                                        String colors = obj.optString("colors");
                                        String color = obj.optString("color");
                                        String shape = obj.optString("shape");
                                        String familyName = obj.optString("family_name");
                                        String teamName = obj.optString("team_name");
                                        String tags = obj.optString("tags");
                                        int familyId = obj.optInt("family_id");
                                        int packItems = obj.optInt("pack_items");
                                        String packName = obj.optString("pack_name");
                                        int equivalents = obj.optInt("equivalents");
                                        long packId = obj.optLong("pack_id");
                                        JSONObject images = obj.optJSONObject("images");

                                        if (images == null)
                                            continue;

                                        ElementCategory element =
                                                new ElementCategory();

                                        element.setId(id);
                                        element.setDescription(description);
                                        element.setColors(colors);
                                        element.setPosition(i);
                                        element.setColor(color);
                                        element.setShape(shape);
                                        element.setFamilyId(familyId);
                                        element.setFamilyName(familyName);
                                        element.setTeamName(teamName);
                                        element.setAdded(added);
                                        element.setTags(tags);
                                        element.setEquivalents(equivalents);
                                        element.setPackId(packId);
                                        element.setPackName(packName);
                                        element.setPackItems(packItems);
                                        element.setImageUrl512(images.optString("512"));
                                        // Unlike the category fetch, the file name comes from
                                        // element.getPath() rather than straight from the 512 URL.
                                        element.setFileName(new File(element.getPath()).getName());
                                        element.setPro(obj.optInt("premium") == 1);
                                        icons.add(element);
                                    }
                                }

                                // true gives a threshold of 20 and false one of 100; 50 items are
                                // the last page when spriteOrPack is false but not when it is
                                // true.
                                isLast = spriteOrPack ? dataArray.length() < 20 : dataArray.length() < 100;
                            } else isLast = true;

                            selectedNames = new ArrayList<>();
                            matchedIds  = new ArrayList<>();
                            pickRandomRange(pageStart, pageEnd, icons);

                            for (int i = 0; i < icons.size(); i++) {

                                if (icons.get(i) != null) {
                                    ElementCategory element = icons.get(i);

                                    for (int j = 0; j < matchedIds.size(); j++) {

                                        if (matchedIds.get(j) == icons.get(i).getId()) {
                                            element.setSelected(true);
                                            break;
                                        } else {
                                            element.setSelected(false);
                                        }
                                    }
                                }
                            }

                            listener.onIconsLoaded(icons, isLast);
                        }

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call,
                                  Throwable t) {

                progressBar.setVisibility(View.GONE);
                PosterUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Loads a page of sprite packs; unlike the category fetch, a parse exception or a failed call
     * still calls onSpritesLoaded, with lastPage false.
     */
    public void fetchSpritePacks(
            Activity activity,
            int page,
            ArrayList<ElementPack> packs,
            ProgressBar progressBar
    ) {

        progressBar.setVisibility(View.VISIBLE);

        FlaticonApi api = FlaticonApiClient
                .createRetrofit(activity)
                .create(FlaticonApi.class);
        String auth = PrefsHelper.getString(activity, PrefsHelper.tokenKey, "");

        Call call =
                api.getSpritePacks(auth, page);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call,
                                   Response response) {

                if (response != null && response.body() != null) {
                    try {
                        String jsonString =
                                new Gson().toJson(response.body());

                        if (jsonString != null) {
                            JSONObject root = new JSONObject(jsonString);

                            JSONArray dataArray =
                                    root.optJSONArray("data");

                            boolean isLast;
                            if (dataArray != null && dataArray.length() > 0) {

                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject obj =
                                            dataArray.optJSONObject(i);

                                    if (obj != null) {
                                        long id = obj.optLong("id");
                                        long added = obj.optLong("added");
                                        String description = obj.optString("description");
                                        String colors = obj.optString("colors");
                                        String color = obj.optString("color");
                                        String shape = obj.optString("shape");
                                        String familyName = obj.optString("family_name");
                                        String teamName = obj.optString("team_name");
                                        String tags = obj.optString("tags");
                                        int familyId = obj.optInt("family_id");
                                        int packItems = obj.optInt("pack_items");
                                        int equivalents = obj.optInt("equivalents");
                                        JSONObject images = obj.optJSONObject("images");

                                        if (images == null)
                                            continue;

                                        ElementPack element =
                                                new ElementPack();

                                        element.setId(id);
                                        element.setDescription(description);
                                        element.setColors(colors);
                                        element.setColor(color);
                                        element.setShape(shape);
                                        element.setFamilyId(familyId);
                                        element.setFamilyName(familyName);
                                        element.setTeamName(teamName);
                                        element.setAdded(added);
                                        element.setPackItems(packItems);
                                        element.setTags(tags);
                                        element.setEquivalents(equivalents);
                                        element.setSprite(images.optString("sprite"));
                                        packs.add(element);
                                    }
                                }

                                isLast = dataArray.length() < 100;
                            } else isLast = true;

                            listener.onSpritesLoaded(packs, isLast);
                        }

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);

                        // A parse failure also sets the ad config key to "0" when a config and a
                        // key exist.
                        if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getKey() != null) {
                            AdsManager.getAdConfig().setKey("0");
                        }
                        // Packs parsed before the exception stay in the list, so the listener
                        // receives a partial page marked as not last.
                        listener.onSpritesLoaded(packs, false);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call call,
                                  Throwable t) {
                progressBar.setVisibility(View.GONE);
                PosterUtils.dismissProgressDialog();

                if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getKey() != null) {
                    AdsManager.getAdConfig().setKey("0");
                }
                // A failed call adds nothing, so the listener gets packs unchanged.
                listener.onSpritesLoaded(packs, false);
            }
        });
    }

    /**
     * Requests a new token with the next rotated API key, stores it with its expiry and reports
     * the outcome through onTokenResult; it shows no progress bar.
     */
    public void fetchToken(
            Activity activity,
            boolean byFooterAds,
            boolean shuffled
    ) {

        FlaticonApi api = FlaticonApiClient
                .createRetrofit(activity)
                .create(FlaticonApi.class);

        // Each call advances the stored key position, so a request made after a failure uses the
        // next key.
        String key = nextApiKey(activity);

        Call call = api.getToken(key);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call,
                                   Response response) {

                if (response != null && response.body() != null) {
                    try {
                        String jsonString =
                                new Gson().toJson(response.body());

                        if (jsonString != null) {
                            JSONObject root = new JSONObject(jsonString);
                            JSONObject dataObj = root.optJSONObject("data");

                            // A root without a data object is reported as a failure.
                            if (dataObj != null) {
                                // An absent token still counts as success and stores the bare
                                // Bearer prefix.
                                String token =
                                        dataObj.optString("token");

                                // Stored as received; isTokenNearExpiry treats it as seconds since
                                // the epoch.
                                long expires =
                                        dataObj.optLong("expires");

                                PrefsHelper.putLong(activity, PrefsHelper.expiresKey, expires);
                                PrefsHelper.putString(activity, PrefsHelper.tokenKey, ("Bearer " + token));
                                listener.onTokenResult(byFooterAds, shuffled, false);
                            } else {
                                // The empty-data and exception paths also dismiss the progress
                                // dialog; the null-text and null-body paths do not.
                                notifyTokenFailure();
                                PosterUtils.dismissProgressDialog();
                            }
                        } else {
                            notifyTokenFailure();
                        }
                    } catch (Exception e) {
                        notifyTokenFailure();
                        PosterUtils.dismissProgressDialog();
                    }

                } else {
                    notifyTokenFailure();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                PosterUtils.dismissProgressDialog();
                notifyTokenFailure();
            }

            // Reports failure to the listener first, then sets the ad config key to "0" when one
            // exists.
            public void notifyTokenFailure() {
                listener.onTokenResult(byFooterAds, shuffled, true);

                if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getKey() != null) {
                    AdsManager.getAdConfig().setKey("0");
                }
            }
        });
    }

    /**
     * Returns true when the stored expiry has passed or fewer than 3 whole minutes remain;
     * leftover seconds are dropped before comparing.
     */
    public boolean isTokenNearExpiry(Context context) {

        // The default of 1 lies in the past, so a missing expiry always reads as expired.
        long expires = PrefsHelper.getLong(context, PrefsHelper.expiresKey, 1);

        // Milliseconds from Date are divided down to seconds to match the stored expiry.
        long now = new Date().getTime() / 1000;
        long remaining = expires - now;

        if (remaining <= 0) return true;
        // For 7385 seconds left this gives 2 hours, 3 minutes and 5 seconds.
        long hours   = remaining / 3600;
        long minutes = (remaining - hours * 3600 ) / 60;
        long seconds = remaining - hours * 3600 - minutes * 60;

        String timeRemaining = (hours > 9 ? hours + "" : "0" + hours) + ":" + (minutes > 9 ? minutes + "" : "0" + minutes) + ":" + (seconds > 9 ? seconds + "" : "0" + seconds);
        // Whole minutes left: 2*60+3 = 123 in the example, so not near expiry; 179 seconds give 2
        // and return true.
        int t = (int)hours * 60 + (int)minutes;

        return t < 3;
    }

    /**
     * Walks icons in windows of ten, drawing five names from each full window and half the rest
     * from the final window, then collects the ids of icons whose path matches a drawn name.
     * Callers pass pageStart and pageEnd, and the pass resets both to 0 and 10.
     */
    public void pickRandomRange(int start, int end, ArrayList<ElementCategory> icons) {

        // With 25 icons the windows 0-10 and 10-20 give 5 names each; 30 is not below 25, so
        // (25-20)/2 = 2 names come from 20-25.
        if (end < icons.size()) {

            List<ElementCategory> subList = icons.subList(start, end);
            // The fields are advanced before recursing because both the recursive call and the
            // final branch read them.
            pageEnd = end + 10;
            pageStart = start + 10;
            pickRandomNames(subList, 5);
            pickRandomRange(pageStart, pageEnd, icons);

        } else {

            // Uses the field pageStart, not start. With exactly 10 icons the first window lands
            // here and draws (10-0)/2 = 5; with no icons it draws none.
            pickRandomNames(icons.subList(pageStart, icons.size()), (icons.size() - pageStart)/2);

            // Reset so the next pass, started from these fields, begins at the first window.
            pageEnd = 10;
            pageStart = 0;

            // Each icon whose path equals a drawn name adds its id, so icons sharing a path all
            // become selected and duplicate ids are possible.
            for (int i = 0; i < selectedNames.size(); i++){

                for (int j = 0; j < icons.size(); j++){

                    if (icons.get(j) != null && icons.get(j).getPath().equals(selectedNames.get(i))) {
                        matchedIds.add(icons.get(j).getId());
                    }
                }
            }
        }
    }

    /**
     * Draws count distinct paths from nameList and appends them to selectedNames.
     */
    public void pickRandomNames(List<ElementCategory> nameList, int count) {
        Random rand = new Random();
        ArrayList<String> selected = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // nextInt throws on an empty list; the callers pass count 0 in that case, so the loop
            // never reaches it.
            int randomIndex = rand.nextInt(nameList.size());

            // A null entry uses up one draw without adding a name, so fewer than count names can
            // result.
            if (nameList.get(randomIndex) != null) {
                // Redraws until an unseen path comes up, so nameList needs at least count distinct
                // non-null paths or this loop does not end.
                while (selected.contains(nameList.get(randomIndex).getPath())) {
                    randomIndex = rand.nextInt(nameList.size());
                }

                selected.add(nameList.get(randomIndex).getPath());
            }
        }

        // Distinctness holds only within one call; names that earlier windows put in selectedNames
        // are not checked.
        selectedNames.addAll(selected);
    }

    public boolean getPaging() {

        return paging;
    }

    public void setPaging(boolean paging) {

        this.paging = paging;
    }

    /**
     * Replaces any earlier listener; responses still in flight report to whichever listener is set
     * when they arrive.
     */
    public void setListener(ResultListener listener) {

        this.listener = listener;
    }
}
