/*
 * Holds one JSONArray per corner point of an image item. The editor reads index 0 of each array as
 * x and index 1 as y to build the item's bounding box.
 */
package app.posters;

import org.json.JSONArray;

/**
 * The four point arrays ("pointFs") of one image item of the first template.
 */
public class FrameCoords {
    /**
     * Any of the four may be null. The editor skips a null array and one with fewer than two
     * values.
     */
    private JSONArray firstPoints;
    private JSONArray secondPoints;
    private JSONArray thirdPoints;
    private JSONArray fourthPoints;

    public JSONArray getFirstPoints() {
        return firstPoints;
    }

    public void setFirstPoints(JSONArray firstPoints) {
        this.firstPoints = firstPoints;
    }

    public JSONArray getSecondPoints() {
        return secondPoints;
    }

    public void setSecondPoints(JSONArray secondPoints) {
        this.secondPoints = secondPoints;
    }

    public JSONArray getThirdPoints() {
        return thirdPoints;
    }

    public void setThirdPoints(JSONArray thirdPoints) {
        this.thirdPoints = thirdPoints;
    }

    public JSONArray getFourthPoints() {
        return fourthPoints;
    }

    public void setFourthPoints(JSONArray fourthPoints) {
        this.fourthPoints = fourthPoints;
    }
}
