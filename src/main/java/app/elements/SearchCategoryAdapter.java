/*
 * Lists `BackgroundCategory` entries as colored cards, each showing the name and the name followed
 * by "poster". On tap, it takes the items of the category's first group and reorders them into
 * four type tiers with `groupByType`. It stores the result in
 * `PosterConstant.ElementSeeAllArrayList` and then passes the category itself to the click
 * listener. `groupByType` resets four bucket fields on every call and returns one of them.
 */
package app.elements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;

import layerButton.ItemClickListener;
import app.posters.BackgroundCategory;
import app.posters.CategoryItemGroup;
import app.posters.ElementItem;

import java.util.ArrayList;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.CategoryViewHolder> {
    private ArrayList<BackgroundCategory> items;
    private ItemClickListener<BackgroundCategory, Integer, String, Activity> clickListener;
    private Activity activity;
    /**
     * These four buckets hold only the last `groupByType` call's state. Each call assigns new
     * lists, so a list returned earlier is not changed by a later call.
     */
    private ArrayList<ElementItem> freeNewItems = new ArrayList();
    private ArrayList<ElementItem> freeItems = new ArrayList();
    private ArrayList<ElementItem> proNewItems = new ArrayList();
    private ArrayList<ElementItem> proItems = new ArrayList();


    private int[] colors={R.color.searchbg1,
            R.color.searchbg2,
            R.color.searchbg3,
            R.color.searchbg4,
            R.color.searchbg5,
            R.color.searchbg6,
            R.color.searchbg7,
            R.color.searchbg8};

    public SearchCategoryAdapter(Activity activity,ArrayList<BackgroundCategory> items) {
        this.activity=activity;
        this.items = items;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText,posterText;
        private CardView cardView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.catsearch);
            posterText = itemView.findViewById(R.id.dummytext);
            cardView = itemView.findViewById(R.id.cardback);
        }
    }

    /**
     * Copies each element into a new `ElementItem` with the source's file name as its name, plus
     * its image and type, and orders the result freenew, free, pronew, pro. Source order is kept
     * within each tier, and any other type is dropped. For example, types [pro, free, freenew,
     * other] give [freenew, free, pro]. A null type throws on `equals`.
     */
    private ArrayList<ElementItem> groupByType(ArrayList<ElementItem> arryObjShape) {

        freeNewItems = new ArrayList();
        freeItems = new ArrayList();
        proNewItems = new ArrayList();
        proItems = new ArrayList();


        for(int l=0;l<arryObjShape.size();l++) {
            //============GroupArray By ItemType===============
            if(arryObjShape.get(l).getType().equals("freenew"))
            {
                ElementItem shapeDummy =new ElementItem();
                shapeDummy.setName(arryObjShape.get(l).getFileName());
                shapeDummy.setImage(arryObjShape.get(l).getImage());
                shapeDummy.setType(arryObjShape.get(l).getType());

                freeNewItems.add(shapeDummy);
            }else if(arryObjShape.get(l).getType().equals("free"))
            {   ElementItem shapeDummy =new ElementItem();
                shapeDummy.setName(arryObjShape.get(l).getFileName());
                shapeDummy.setImage(arryObjShape.get(l).getImage());
                shapeDummy.setType(arryObjShape.get(l).getType());
                freeItems.add(shapeDummy);
            }else if(arryObjShape.get(l).getType().equals("pronew"))
            {   ElementItem shapeDummy =new ElementItem();
                shapeDummy.setName(arryObjShape.get(l).getFileName());
                shapeDummy.setImage(arryObjShape.get(l).getImage());
                shapeDummy.setType(arryObjShape.get(l).getType());
                proNewItems.add(shapeDummy);
            }else if(arryObjShape.get(l).getType().equals("pro"))
            {   ElementItem shapeDummy =new ElementItem();
                shapeDummy.setName(arryObjShape.get(l).getFileName());
                shapeDummy.setImage(arryObjShape.get(l).getImage());
                shapeDummy.setType(arryObjShape.get(l).getType());
                proItems.add(shapeDummy);
            }

        }
        //===========Combining all in array List===================
        freeNewItems.addAll(freeItems);
        // The returned list is the `freeNewItems` field itself, with the other three tiers
        // appended in order.
        freeNewItems.addAll(proNewItems);
        freeNewItems.addAll(proItems);


        return freeNewItems;
    }
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        String title = items.get(position).getName();
        holder.titleText.setText(title);
        // No space is added, so "Sale" shows as "Saleposter".
        holder.posterText.setText(title+"poster");



       // Eight colors cycle by position, so position 9 uses searchbg2.
       int colorIndex=position%colors.length;
        holder.cardView.setCardBackgroundColor(activity.getResources().getColor(colors[colorIndex]));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.ElementSeeAllArrayList = new ArrayList<>();

                String title =items.get(position).getName();
                // Either selection state groups the first group's items the same way. The category
                // must have at least one group, or `get(0)` throws.
                if (!items.get(position).isSelected()) {
                    ArrayList<CategoryItemGroup> categoryItemGroups = items.get(position).getGroups();
                    PosterConstant.ElementSeeAllArrayList = groupByType(categoryItemGroups.get(0).getItems());

                } else {
                    ArrayList<CategoryItemGroup> categoryItemGroups = items.get(position).getGroups();
                    PosterConstant.ElementSeeAllArrayList = groupByType(categoryItemGroups.get(0).getItems());


                }
                // Unlike the poster search adapter, the listener receives the tapped category
                // object rather than null.
                clickListener.onItemClick(items.get(position), position, title, activity);
            }
        });
    }





    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchitems, parent, false);

        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
