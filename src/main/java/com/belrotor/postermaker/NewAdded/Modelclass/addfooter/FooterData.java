package com.belrotor.postermaker.NewAdded.Modelclass.addfooter;

/**
 * The "view all" tile at the end of a home row.
 */
public class FooterData extends RecyclerViewItem {
}
