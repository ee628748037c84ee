package app.posters;

import org.json.JSONArray;

/**
 * One entry of a template's "imageItems": a mask name and its "pointFs" arrays.
 */
public class ImageItem {
    private String mask;
    private JSONArray pointFs;

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public JSONArray getPointFs() {
        return pointFs;
    }

    public void setPointFs(JSONArray pointFs) {
        this.pointFs = pointFs;
    }
}
