// Stand-in for the ratio-layout library's fixed-side enum (library not served by any registry):
// which side of a ratio layout keeps its measured size while the other follows the ratio.
package ratio;

public enum Orientation {
    WIDTH,
    HEIGHT
}
