package unnamed;

/**
 * The swipe view's settings, reached through its builder. The stacked cards are drawn with the
 * decoration applied last; a(), b() and c() are chain steps that keep the default stack.
 */
public final class SwipeConfig {
    private SwipeDecoration decoration = new SwipeDecoration();

    public SwipeConfig a() {
        return this;
    }

    public SwipeConfig b() {
        return this;
    }

    public SwipeConfig c() {
        return this;
    }

    public SwipeConfig applyDecoration(SwipeDecoration decoration) {
        this.decoration = decoration;
        return this;
    }

    public SwipeDecoration getDecoration() {
        return decoration;
    }
}
