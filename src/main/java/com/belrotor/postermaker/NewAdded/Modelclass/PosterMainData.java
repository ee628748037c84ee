/*
 * Describes one poster category: its name, id, whether subcategories were found, and two lists,
 * posters and recycler view items, that start empty. The lists are reachable directly through
 * public fields and getters, so callers can change them in place. The setters replace the list
 * objects, so anyone still holding an old list stops seeing later changes.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;

import java.util.ArrayList;

public class PosterMainData {
   public String catName="";
   public long id;
   public boolean subCategoryFound=false;
   public ArrayList<PosterModel> posterModelArrayList=new ArrayList<>();
   public ArrayList<RecyclerViewItem> recyclerViewItems=new ArrayList<>();

    public String getCatName() {
        return catName;
    }

    public long getId() {
        return id;
    }

    public ArrayList<PosterModel> getPosterModelArrayList() {
        return posterModelArrayList;
    }

    public ArrayList<RecyclerViewItem> getRecyclerViewItems() {
        return recyclerViewItems;
    }

    public boolean isSubCategoryFound() {
        return subCategoryFound;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosterModelArrayList(ArrayList<PosterModel> posterModelArrayList) {
        this.posterModelArrayList = posterModelArrayList;
    }

    public void setRecyclerViewItems(ArrayList<RecyclerViewItem> recyclerViewItems) {
        this.recyclerViewItems = recyclerViewItems;
    }

    public void setSubCategoryFound(boolean subCategoryFound) {
        this.subCategoryFound = subCategoryFound;
    }
}
