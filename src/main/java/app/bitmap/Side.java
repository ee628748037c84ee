/*
 * Four constants naming the top, bottom, left and right sides.
 */
package app.bitmap;

public enum Side {
    TOP,
    Bottom,
    Left,
    Right;
}
