package com.belrotor.postermaker.NewAdded.Modelclass.addfooter;

/**
 * Base type of the items of a home row: posters (PosterModel) and the "view all" tile (FooterData).
 */
public class RecyclerViewItem {
}
