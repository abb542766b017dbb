package unnamed;

/**
 * Told by the swipe view how many cards are left after one is removed.
 */
public interface CardsLeftListener {
    void onCountChanged(int count);
}
