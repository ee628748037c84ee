/*
 * Shows element categories as rows, each with a title, a "see all" button and a sideways list of
 * elements, and passes every tap to one listener. PosterUtils.isFeatureEnabled picks the data
 * source: when it is on, the category's own getElements list is used as is; when it is off, the
 * first item group is regrouped by splitByType into the order freenew, free, pronew, pro. An empty
 * title is shown as "Other". When the switch is off, "see all" stores the regrouped list in
 * PosterConstant.ElementSeeAllArrayList. In both cases it reports "SeeAll" with the row position
 * and title.
 */
package app.elements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.PosterUtils;
import app.posters.BackgroundCategory;
import app.posters.CategoryItemGroup;
import app.posters.ElementItem;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class ElementCategoryAdapter extends RecyclerView.Adapter<ElementCategoryAdapter.ElementCategoryViewHolder> {

    private Activity activity;
    private ArrayList<BackgroundCategory> categories = new ArrayList<>();
    /**
     * Scratch buffers for splitByType, replaced on every call. freeNewList becomes the merged
     * result, which onBindViewHolder copies before use.
     */
    private ArrayList<ElementItem> freeNewList = new ArrayList<>();
    private ArrayList<ElementItem> freeList = new ArrayList<>();
    private ArrayList<ElementItem> proNewList = new ArrayList<>();
    private ArrayList<ElementItem> proList = new ArrayList<>();
    private ItemClickListener<String, Integer, String, Activity> itemClickListener;

    public ElementCategoryAdapter(Activity activity, ArrayList<BackgroundCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Copies the id, image and type of each item into a new ElementItem, grouped by type in the
     * order freenew, free, pronew, pro and keeping input order within each group. Other types are
     * dropped. For example, [free, pro, freenew] becomes [freenew, free, pro].
     */
    private ArrayList<ElementItem> splitByType(ArrayList<ElementItem> list) {
        freeNewList = new ArrayList<>();
        freeList = new ArrayList<>();
        proNewList = new ArrayList<>();
        proList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("freenew")) {
                ElementItem model = new ElementItem();
                model.setId(list.get(i).getId());
                model.setImage(list.get(i).getImage());
                model.setType(list.get(i).getType());
                freeNewList.add(model);
            } else if (list.get(i).getType().equals("free")) {
                ElementItem model = new ElementItem();
                model.setId(list.get(i).getId());
                model.setImage(list.get(i).getImage());
                model.setType(list.get(i).getType());
                freeList.add(model);
            } else if (list.get(i).getType().equals("pronew")) {
                ElementItem model = new ElementItem();
                model.setId(list.get(i).getId());
                model.setImage(list.get(i).getImage());
                model.setType(list.get(i).getType());
                proNewList.add(model);
            } else if (list.get(i).getType().equals("pro")) {
                ElementItem model = new ElementItem();
                model.setId(list.get(i).getId());
                model.setImage(list.get(i).getImage());
                model.setType(list.get(i).getType());
                proList.add(model);
            }
        }
        // The order of these appends sets the final display order after the freenew items.
        freeNewList.addAll(freeList);
        freeNewList.addAll(proNewList);
        freeNewList.addAll(proList);

        return freeNewList;
    }


    public class ElementCategoryViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView categoryRecycler;
        private TextView titleText, seeAllButton;

        public ElementCategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textmaincat);
            seeAllButton = itemView.findViewById(R.id.seealldata);
            categoryRecycler = itemView.findViewById(R.id.recycler_categorylistt);
        }
    }

    @Override
    public ElementCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bgnkitems, viewGroup, false);
        return new ElementCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ElementCategoryViewHolder holder, int position) {

        String title = categories.get(position).getTitle();
        // Only the visible label changes: the ElementAdapter below still receives the original,
        // possibly empty, title.
        if (!title.equals("")) {
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("Other");
        }

        // This empty list is only a default; both branches below replace it.
        ArrayList<ElementItem> list = new ArrayList<>();
        // The switch is read again at each bind and each "see all" tap, so a change takes effect
        // on the next rebind or tap.
        if (PosterUtils.isFeatureEnabled()) {
            list = new ArrayList<>(categories.get(position).getElements());
        } else {
            ArrayList<CategoryItemGroup> itemGroups = categories.get(position).getItemGroups();
            // Copying the result means later splitByType calls, which rebuild the shared buffers,
            // leave the list of this row untouched.
            list = new ArrayList<>(splitByType(itemGroups.get(0).getItems()));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
        holder.categoryRecycler.setLayoutManager(gridLayoutManager);
        // Unlike the background rows, the modes here are fixed on the next line at (false, true,
        // false) instead of coming from constructor arguments.
        ElementAdapter elementAdapter = new ElementAdapter(activity, title, true, false, true);
        elementAdapter.setApplyModes(false,true,false);
        elementAdapter.updateItems(list);
        elementAdapter.setSelectCallback(new ItemClickListener<String, Integer, String, Activity>() {
            @Override
            public void onItemClick(String s, Integer integer, String s2, Activity activity) {
                itemClickListener.onItemClick(s, integer, s2, activity);
            }
        });
        // The adapter is filled and given its callback before it is attached. That differs from
        // the background adapter but gives the same result.
        holder.categoryRecycler.setAdapter(elementAdapter);

        holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the switch is on, the listener gets only the position and title, and no
                // list is prepared in PosterConstant.
                if (PosterUtils.isFeatureEnabled()) {
                    String title = categories.get(position).getTitle();
                    itemClickListener.onItemClick("SeeAll", position, title, activity);
                } else {
                    PosterConstant.ElementSeeAllArrayList = new ArrayList<>();
                    String title = categories.get(position).getTitle();
                    ArrayList<CategoryItemGroup> itemGroups = categories.get(position).getItemGroups();
                    PosterConstant.ElementSeeAllArrayList = splitByType(itemGroups.get(0).getItems());

                    // The position is the one captured when this row was bound.
                    itemClickListener.onItemClick("SeeAll", position, title, activity);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
