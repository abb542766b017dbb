package unnamed;

/**
 * Told when a card is answered right.
 */
public interface AnswerListener {
    void onCorrectAnswer();
}
