/*
 * Reads x or y from an "x,y" string by splitting on commas and parsing the first or second part as
 * a float.
 */
package app.bitmap;

public class CoordinateParser {
    public static float parseX(String coordinatePair) {
        String[] coords = coordinatePair.split(",");
        return Float.parseFloat(coords[0]);
    }

    public static float parseY(String coordinatePair) {
        String[] coords = coordinatePair.split(",");
        return Float.parseFloat(coords[1]);
    }
}
