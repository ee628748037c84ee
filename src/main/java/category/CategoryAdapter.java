/*
 * Binds a JSONArray of promoted apps to a RecyclerView. setItems replaces the array and rebinds
 * every row. Each row loads an image with Glide and opens the app's store listing on tap. The
 * image url is the BASE_URL preference, then the half_url string resource, then the item's image
 * name.
 */
package category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of promoted apps from the ad configuration (objects with app_icon or ads_image, app_name
 * and app_id); a tap opens the app's store listing.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.AppHolder> {

    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before setItems. setItems also turns null into an empty
     * array.
     */
    private JSONArray items = new JSONArray();

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(JSONArray items) {
        this.items = items != null ? items : new JSONArray();
        // The whole list is redrawn, since a new array can differ anywhere.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(activity).inflate(R.layout.trending_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // optJSONObject gives null for an entry that is not an object, and such a row is not
        // bound.
        final JSONObject app = items.optJSONObject(position);
        if (app == null) {
            return;
        }
        // Same image rule as the trending-app dialog: the icon first, else the ad image.
        String image = app.optString("app_icon");
        // optString returns "" for a missing key, so isEmpty covers both a missing and an empty
        // app_icon.
        if (image.isEmpty()) {
            image = app.optString("ads_image");
        }
        // The three parts are joined with no separator, so each has to carry its own slashes.
        String imagePath = AdsManager.getPrefString(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + image;
        Glide.with(activity).load(imagePath).into(holder.icon);
        holder.name.setText(app.optString("app_name"));
        // Each bind sets a new listener holding this row's app, so a recycled holder opens the
        // right listing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.openPlayStoreListing(activity, app.optString("app_id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including any that are not objects.
        return items.length();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgAppIcon);
            name = itemView.findViewById(R.id.txtAppName);
        }
    }
}
