/*
 * Orders posters ascending by their sorting value taken as a Double, returning -1, 1 or 0;
 * Double.compareTo puts NaN after all other values and -0.0 before 0.0.
 */
package app.bitmap;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterModel;

import java.util.Comparator;

public class PosterSortComparator implements Comparator<PosterModel> {

    @Override
    public int compare(PosterModel o1, PosterModel o2) {

        Double number1 = Double.valueOf(o1.getSorting());
        Double number2 = Double.valueOf(o2.getSorting());
        if (number1.compareTo(number2) < 0) {
            return -1;
        } else if (number1.compareTo(number2) > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
