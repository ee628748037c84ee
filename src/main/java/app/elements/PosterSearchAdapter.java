/*
 * Shows poster categories as colored cards in a RecyclerView and narrows them with a text query
 * that ignores case and spaces. `posters` is the list on screen, while `allPosters` keeps the full
 * list that every filter pass starts from. `PosterFilter` builds the matches on the filter's
 * worker side. Its `publishResults` swaps `posters`, tells the host `PosterSearchActivity` about
 * the new list and shows or hides its see-all view. A tap clears the shared see-all lists, stores
 * the tapped category's posters in `PosterConstant.arrayPosters`, then calls the listener from
 * `setItemClickListener`, which must be set before any tap.
 */
package app.elements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Activity.PosterSearchActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterMainData;
import com.belrotor.postermaker.editor.R;

import layerButton.ItemClickListener;
import app.posters.BackgroundCategory;

import java.util.ArrayList;

public class PosterSearchAdapter extends RecyclerView.Adapter<PosterSearchAdapter.PosterViewHolder> implements Filterable {
     /**
      * `posters` drives `getItemCount` and binding, and only `publishResults` reassigns it;
      * `allPosters` stays on the list given to the constructor.
      */
     public ArrayList<PosterMainData> posters,allPosters;
    private ItemClickListener<BackgroundCategory, Integer, String, Activity> clickListener;
    private Activity activity;

    /**
     * Card colors are chosen by position in a repeating cycle through these eight resources.
     */
    private int[] colors={R.color.searchbg1,
            R.color.searchbg2,
            R.color.searchbg3,
            R.color.searchbg4,
            R.color.searchbg5,
            R.color.searchbg6,
            R.color.searchbg7,
            R.color.searchbg8};

    /**
     * Both fields point at the same list object, so until the first filter result the shown list
     * and the source list are one and the same.
     */
    public PosterSearchAdapter(Activity activity,ArrayList<PosterMainData> posters) {
        this.activity=activity;
        this.posters = posters;
        this.allPosters = posters;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private CardView cardView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.catsearch);
            cardView = itemView.findViewById(R.id.cardback);
        }
    }
    //==================================Bind View Holder=================================================
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(PosterViewHolder holder, final int position) {
        // When the entry or its name is null, the title is left as it was, so a reused holder
        // keeps its earlier text.
        if (posters.get(position) != null && posters.get(position).getCatName() != null) {

            String title = posters.get(position).getCatName();
            holder.titleText.setText(title);
        }

        // With eight colors, position 10 gives index 2 (searchbg3) and position 8 wraps back to
        // searchbg1.
        int colorIndex=position%colors.length;
        holder.cardView.setCardBackgroundColor(activity.getResources().getColor(colors[colorIndex]));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fresh empty lists replace the shared see-all image and zip lists on every
                    // tap, before the new category is stored.
                    PosterConstant.POSTERIMAGESeeAllArrayList = new ArrayList<>();
                    PosterConstant.POSTERZIPSeeAllArrayList = new ArrayList<>();

                    String title = "";
                    if (posters.get(position) != null && posters.get(position).getCatName() != null) {
                        title = posters.get(position).getCatName();
                    }
                    // The tapped category's poster list goes into a static field for the click
                    // handler to read; the listener itself gets a null category, the position and
                    // the title, which is empty when there is no name.
                    PosterConstant.arrayPosters = posters.get(position).getPosterModelArrayList();
                    clickListener.onItemClick(null, position, title, activity);
                }
            });

    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchitems, parent, false);

        return new PosterViewHolder(itemView);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public Filter getFilter() {
        return new PosterFilter();
    }


    @Override
    public int getItemCount() {
        return posters.size();
    }


    /**
     * Android runs `performFiltering` off the UI thread and `publishResults` on it, so only
     * `publishResults` touches adapter state and views.
     */
    private class PosterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults dataSet = new FilterResults();
            // A null or empty query skips matching and returns the full list.
            if (constraint != null && constraint.length() > 0) {
                // use a temporary list so that we don't change source list
                ArrayList<PosterMainData> filterList = new ArrayList<>();
                for (int i = 0; i < allPosters.size(); i++) {
                    if (allPosters.get(i) != null) {
                        // A null category name makes `toLowerCase` throw; the exception is caught
                        // and printed, and that entry is simply left out.
                        try {
                            PosterMainData jModel = allPosters.get(i);

                            String name = jModel.getCatName();

                            // Query and name are both lowercased with spaces removed, so "Birth
                            // Day" becomes "birthday" and matches "Happy Birthday"
                            // ("happybirthday").
                            String constraintString = constraint.toString().toLowerCase();

                            constraintString = constraintString.replace(" ","");

                            // try text filter
                            if (jModel.getCatName().toLowerCase().replace(" ","").contains(constraintString)) {
                                filterList.add(jModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // When nothing matches, the full list is returned instead of an empty one, so the
                // see-all view is hidden only when `allPosters` itself is empty.
                if (filterList.size() > 0) {
                    dataSet.count = filterList.size();
                    dataSet.values  = filterList ;
                } else {
                    dataSet.count = allPosters.size();
                    dataSet.values = allPosters;
                }
            } else {
                dataSet.count = allPosters.size();
                dataSet.values = allPosters;
            }

            return dataSet;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Null results become an empty list, so `getItemCount` never sees null.
            if (results.values != null) {
                posters = (ArrayList<PosterMainData>) results.values;
            } else {
                posters = new ArrayList<>();
            }
            if(activity!=null)
            {
                ((PosterSearchActivity)activity).updateCategorySpan(posters);
            }
            // The adapter is refreshed after `posters` is replaced, so the RecyclerView reads the
            // new list.
            notifyDataSetChanged();

            if(posters != null && posters.size()==0){
                if(activity != null) {
                    ((PosterSearchActivity) activity).setSeeAllVisible(false);
                }
            }else{
                if(activity != null) {
                    ((PosterSearchActivity) activity).setSeeAllVisible(true);
                }
            }
        }
    }
}
