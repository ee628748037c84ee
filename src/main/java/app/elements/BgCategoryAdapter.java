/*
 * Shows each background category as a row with a title, a "see all" button and a sideways list of
 * element thumbnails. For each row, the items of the category's first item group are regrouped by
 * splitByType into the order freenew, free, pronew, pro. They are then handed to a new
 * ElementAdapter that uses the allowPro, allowNew and allowFree modes given to the constructor.
 * Taps inside a row go straight to the listener set by setItemClickListener. A tap on "see all"
 * first stores the regrouped list in PosterConstant.BGSeeAllArrayList and then reports "SeeAll"
 * with the row position and title. The listener must be set before any tap reaches it.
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
import decoration.ItemSpacingDecoration;
import app.posters.BackgroundCategory;
import app.posters.CategoryItemGroup;
import app.posters.ElementItem;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

import layerButton.ItemClickListener;

public class BgCategoryAdapter extends RecyclerView.Adapter<BgCategoryAdapter.BgCategoryViewHolder> {

    private Activity activity;
    private ArrayList<BackgroundCategory> categoryList;
    /**
     * The four lists are scratch buffers that splitByType rebuilds on every call. freeNewList ends
     * up holding the combined result, so the list returned is the object this field points to
     * until the next call.
     */
    private ArrayList<ElementItem> freeNewList = new ArrayList<>();
    private ArrayList<ElementItem> freeList = new ArrayList<>();
    private ArrayList<ElementItem> proNewList = new ArrayList<>();
    private ArrayList<ElementItem> proList = new ArrayList<>();
    private ItemClickListener<String, Integer, String, Activity> itemClickListener;
    /**
     * These modes are not used here; they are passed on unchanged to every nested ElementAdapter
     * through setApplyModes.
     */
    private boolean allowPro, allowNew, allowFree;

    public BgCategoryAdapter(Activity activity, ArrayList<BackgroundCategory> categories, boolean allowPro, boolean allowNew, boolean allowFree) {
        this.activity = activity;
        this.allowPro = allowPro;
        this.allowNew = allowNew;
        this.allowFree = allowFree;

        categoryList = categories;
    }

    /**
     * Copies the id, image and type of each item into a new ElementItem, so the input list is
     * never modified. Items keep their input order within each type. For example, types [pro,
     * free, freenew, pronew, free] come out as [freenew, free, free, pronew, pro]. Items of any
     * other type are dropped, an empty list gives an empty result, and a null type throws from
     * equals.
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
        // Appending in this order is what puts the free groups first and the pro groups last in
        // the returned list.
        freeNewList.addAll(freeList);
        freeNewList.addAll(proNewList);
        freeNewList.addAll(proList);

        return freeNewList;
    }

    public class BgCategoryViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView categoryRecycler;
        private TextView titleText, seeAllButton;

        public BgCategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textmaincat);
            seeAllButton = itemView.findViewById(R.id.seealldata);
            categoryRecycler = itemView.findViewById(R.id.recycler_categorylistt);
        }
    }

    @Override
    public BgCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bgnkitems, viewGroup, false);
        return new BgCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BgCategoryViewHolder holder, int position) {

        String title = categoryList.get(position).getTitle();
        holder.titleText.setText(title);
        // Only the first item group of the category is shown; a category with no groups throws
        // IndexOutOfBoundsException here.
        ArrayList<ElementItem> list = splitByType(categoryList.get(position).getItemGroups().get(0).getItems());
        // A span count of 1 with horizontal orientation lays the thumbnails out as a single row
        // that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false);
        holder.categoryRecycler.setLayoutManager(gridLayoutManager);
        PosterUtils.disallowParentInterceptOnTouch(holder.categoryRecycler);

        // recycled holders already carry the spacing decoration
        if (holder.categoryRecycler.getItemDecorationCount() == 0) {
            holder.categoryRecycler.addItemDecoration(new ItemSpacingDecoration(10));
        }
        // A new nested adapter is created on every bind. Its three constructor flags are false,
        // and its modes come from this adapter's fields on the next line.
        ElementAdapter elementAdapter = new ElementAdapter(activity, title, false, false, false);
        elementAdapter.setApplyModes(allowPro, allowNew, allowFree);
        holder.categoryRecycler.setAdapter(elementAdapter);
        // The items are handed over after the adapter is attached, so the nested list fills from
        // this call.
        elementAdapter.updateItems(list);
        elementAdapter.setSelectCallback(new ItemClickListener<String, Integer, String, Activity>() {
            @Override
            public void onItemClick(String s, Integer integer, String s2, Activity activity) {
                itemClickListener.onItemClick(s, integer, s2, activity);
            }
        });

        holder.seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This empty list is replaced straight away by the result of splitByType two lines
                // below.
                PosterConstant.BGSeeAllArrayList = new ArrayList<>();
                String title = categoryList.get(position).getTitle();
                ArrayList<CategoryItemGroup> itemGroups = categoryList.get(position).getItemGroups();
                PosterConstant.BGSeeAllArrayList = splitByType(itemGroups.get(0).getItems());

                // The "SeeAll" tag lets the listener tell this tap apart from element taps, which
                // keep the tag chosen by ElementAdapter. The position used is the one captured
                // when the row was bound.
                itemClickListener.onItemClick("SeeAll", position, title, activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
