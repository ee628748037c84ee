/*
 * Shows element packs in a RecyclerView that mixes thumbnails and native ad slots: a null entry in
 * items becomes an ad row, any other entry a thumbnail loaded with Glide. Clicking a thumbnail
 * reports "SeeAll" and its position to the listener, while ad rows load their ad once, when their
 * holder is created.
 */
package app.elements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.bumptech.glide.Glide;

import layerButton.ItemClickListener;
import app.posters.ElementPack;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener<String,Integer,String,Activity> listener;
    private Activity activity;
    private ArrayList<ElementPack> items;

    public ThumbnailAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference and every row rebinds; getItemCount needs this called before
     * the first layout, since items starts null.
     */
    public void setItems(ArrayList<ElementPack> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(ItemClickListener listener)
    {
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {


        // null entries are ad slots
        if (items.get(position)==null){
            return 2;
        }
        else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // View type 1 binds a thumbnail; type 2 needs nothing here because AdViewHolder filled its
        // container when it was created.
        int type=getItemViewType(position);
        if (type == 1) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            viewHolder.thumbView.setVisibility(View.VISIBLE);
            // thumbnail(0.3f) first shows the image at 30% of its size while the full image loads.
            Glide.with(activity).load(items.get(position).getThumbUrl())
                    .thumbnail(0.3f)
                    .into(viewHolder.thumbView);


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any click; the position reported is the one
                    // captured at bind time.
                    listener.onItemClick("SeeAll",position,"",activity);
                }
            });

        } else if (type == 2) {

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's layout_ parameters, so
        // RecyclerView's layout manager supplies defaults.
        if (i == 2)
        {
           return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.native_item_ads_recycle_customm_home,null,false));
        }
        else {
            return  new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.elementflatoutside_new,null,false));
        }
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private RelativeLayout newView,proView,downloadView;
        private LinearLayout rootView;
        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            downloadView=itemView.findViewById(R.id.rel_download);
            rootView=itemView.findViewById(R.id.rootview);
            proView=itemView.findViewById(R.id.rel_pro);
            newView=itemView.findViewById(R.id.rel_new);
            thumbView=itemView.findViewById(R.id.imgthumbFlatimage);

        }
    }

    public class  AdViewHolder  extends RecyclerView.ViewHolder  {
        public LinearLayout adContainer;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            adContainer=itemView.findViewById(R.id.adsLayout);

            // The ad is requested once per holder, so a recycled ad row keeps the ad it already
            // shows. A native ad type of "1" after trimming chooses the AppLovin call; a missing
            // config, a null or blank type, or any other value falls back to AdMob.
            if (AdsManager.getAdConfig()!=null && AdsManager.getAdConfig().getNativeAdType()!=null && AdsManager.getAdConfig().getNativeAdType().trim().length()>0 && AdsManager.getAdConfig().getNativeAdType().trim().equals("1")) {
                AdsManager.showAppLovinNativeAd(activity,true, adContainer,false,false);
            } else {
                AdsManager.showAdmobNativeAd(activity,true, adContainer,false,false);
            }

        }
    }
}
