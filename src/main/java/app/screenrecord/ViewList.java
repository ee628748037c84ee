/*
 * Holds the views of one playback group, which PlayViewController animates together on one tick.
 */
package app.screenrecord;

import android.view.View;

import java.util.ArrayList;

public class ViewList {
    ArrayList<View> views = new ArrayList<>();

    public ArrayList<View> getViews() {
        return views;
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
    }
}
