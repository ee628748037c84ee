/*
 * Represents one poster entry as a recycler view item, carrying ids, names, links, paid and new
 * flags, dates, tags, search text, a size, a sort key and a nested list of further PosterModel
 * entries. Every string field starts as "" and every number as 0, so the getters of a fresh
 * instance return empty values rather than null. Natural ordering follows the sorting field, so
 * sorting a list of these arranges them by that value in ascending order.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import com.belrotor.postermaker.NewAdded.Modelclass.addfooter.RecyclerViewItem;

import java.util.ArrayList;

public class PosterModel extends RecyclerViewItem implements Comparable<PosterModel> {
    /**
     * Flags such as is_paid and is_new are stored as strings, not booleans, so any check on them
     * has to compare text.
     */
    public String post_id = "", cat_id = "", post_name = "", post_url = "",
            post_thumb = "", cat_thumb = "",
            post_zipLink = "", post_thumbLink = "",
            is_paid = "", is_new = "", created_date = "",
            updated_date = "", tag = "", searchData = "";
  public String date="";
/**
 * Unlike the string flags above, is_top is an int.
 */
public int is_top=0;
    public int sorting=0;
    public long id;
    public String subCatName="";
    public String catnamemain="";
   /**
    * Width and height default to 0, so an unset size must be checked before anything divides by
    * it.
    */
   public int sizeW=0;
   public int sizeH=0;
/**
 * Package-private, unlike the public fields above, so code outside this package reaches it only
 * through its getter and setter.
 */
ArrayList<PosterModel> posterModelArrayList=new ArrayList<>();

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_thumb() {
        return cat_thumb;
    }

    public String getCatnamemain() {
        return catnamemain;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public String getPost_thumb() {
        return post_thumb;
    }

    public String getPost_thumbLink() {
        return post_thumbLink;
    }

    public String getPost_url() {
        return post_url;
    }

    public String getPost_zipLink() {
        return post_zipLink;
    }

    public ArrayList<PosterModel> getPosterModelArrayList() {
        return posterModelArrayList;
    }

    public String getSearchData() {
        return searchData;
    }

    public int getSizeH() {
        return sizeH;
    }

    public int getSizeW() {
        return sizeW;
    }

    public int getSorting() {
        return sorting;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public String getTag() {
        return tag;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_thumb(String cat_thumb) {
        this.cat_thumb = cat_thumb;
    }

    public void setCatnamemain(String catnamemain) {
        this.catnamemain = catnamemain;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public void setPost_thumb(String post_thumb) {
        this.post_thumb = post_thumb;
    }

    public void setPost_thumbLink(String post_thumbLink) {
        this.post_thumbLink = post_thumbLink;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public void setPost_zipLink(String post_zipLink) {
        this.post_zipLink = post_zipLink;
    }

    public void setPosterModelArrayList(ArrayList<PosterModel> posterModelArrayList) {
        this.posterModelArrayList = posterModelArrayList;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setSizeH(int sizeH) {
        this.sizeH = sizeH;
    }

    public void setSizeW(int sizeW) {
        this.sizeW = sizeW;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    @Override
    public int compareTo(PosterModel obj) {

        // Returns a negative number when this entry's sorting value is smaller: 2 compared with 5
        // gives -3, so 2 comes first. Equal values give 0, and a stable sort keeps their relative
        // order.
        return (getSorting() - obj.getSorting());

    }
}
