/*
 * Holds one data source for the model's lifetime and a selection whose choice stays null until
 * set.
 */
package unnamed;

/**
 * The options and the current selection.
 */
public final class QuestionModel {
    public final Selection selection = new Selection();
    private final DataSource dataSource = new DataSource();

    public DataSource getDataSource() {
        return dataSource;
    }

    public static final class Selection {
        public Choice choice;
    }
}
