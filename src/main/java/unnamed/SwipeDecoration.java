package unnamed;

/**
 * How the stacked cards are drawn: the gap between cards in pixels, how much smaller each lower
 * card is, and how long a removal animates in milliseconds.
 */
public final class SwipeDecoration {
    public int viewGap;
    public float relativeScale;
    public int animationDuration;
}
