/*
 * Starts a game from a question response. It hides the error and progress views and copies at most
 * the quiz length of questions into the given list. It then adds a QuestionCard for each one to
 * the swipe view, shows the score as 0 out of the total and starts a 25-minute timer.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.talsavia.kidstrivia.ui.activity.PlayActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class QuestionsLoadListener implements Response.Listener {
    private final PlayActivity activity;
    private final List<Question> questions;

    public QuestionsLoadListener(final PlayActivity activity, final List<Question> questions) {
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public final void onResponse(final Object response) {
        QuestionResponse questionResponse = (QuestionResponse) response;
        activity.errorView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        // A missing data object or question list counts as zero questions; nothing is copied and
        // the score reads 0/0.
        activity.totalQuestions = questionResponse.getData() == null || questionResponse.getData().getQuestions() == null
                ? 0 : questionResponse.getData().getQuestions().size();
        // a game uses at most 25 questions
        if (activity.totalQuestions > SessionManager.getQuizLength()) {
            // For example, 40 returned questions with a quiz length of 10 give a totalQuestions of
            // 10 and a progress of 0/10.
            activity.totalQuestions = SessionManager.getQuizLength();
        }
        for (int i = 0; i < activity.totalQuestions; i++) {
            questions.add(questionResponse.getData().getQuestions().get(i));
        }
        String progress = "0/" + activity.totalQuestions;
        activity.scoreView.setText(progress);
        // Cards are made for every entry in the list, including any entries it held before this
        // call.
        for (Question question : questions) {
            activity.swipeView.addView(new QuestionCard(activity, question, activity.swipeView, activity));
        }
        activity.timerView.setTime(TimeUnit.MINUTES.toMillis(25L));
        activity.timerView.startTimer();
    }
}
