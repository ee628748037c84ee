package app.posters;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.FooterData;
import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;

import java.util.ArrayList;

/**
 * Builds the items of one home row: at most PosterConstant.getView_All_Count() posters (or
 * sub-category tiles), followed by a "view all" FooterData tile when the list holds more.
 */
public class PosterFilter {

    public static ArrayList<RecyclerViewItem> buildPosterItems(ArrayList<PosterModel> posters) {
        ArrayList<RecyclerViewItem> items = new ArrayList<>();
        if (posters == null) {
            return items;
        }
        int count = PosterConstant.getView_All_Count();
        for (int i = 0; i < posters.size() && i < count; i++) {
            items.add(posters.get(i));
        }
        if (posters.size() > count) {
            items.add(new FooterData());
        }
        return items;
    }

    /** "Today Special" holds at most five posters and has no "view all" tile. */
    public static ArrayList<RecyclerViewItem> buildTodaySpecialItems(ArrayList<PosterModel> posters) {
        ArrayList<RecyclerViewItem> items = new ArrayList<>();
        if (posters != null) {
            for (int i = 0; i < posters.size() && i < 5; i++) {
                items.add(posters.get(i));
            }
        }
        return items;
    }
}
