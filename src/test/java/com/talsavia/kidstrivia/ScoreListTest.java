/*
 * Checks ScoreActivity's two lists against scores saved on the backend. signInAndSave signs a
 * player in and posts a score through QuizApi.addScore, waiting for a 200 reply, and open builds
 * the screen with ismyscore true or false. My scores shows only the signed-in player's score,
 * while the leaderboard ranks players by score from rank 1. Queued replies cover a row with no
 * score, and the messages for an empty list and for server errors.
 */
package com.talsavia.kidstrivia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsavia.kidstrivia.ui.activity.ScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.QuizBackend;
import unnamed.QuizApi;

import static org.junit.Assert.assertEquals;

/** My scores and the leaderboards, as ScoreActivity shows what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListTest {
    // Starts the stand-in and sets the server before the first request can leave.
    private static final QuizBackend backend = Support.backend;

    @Test
    public void savedScoresShowInMyScoresAndRankedInLeaderboards() {
        // High scores, so these two take ranks 1 and 2 over any lower scores already saved; Ben,
        // signed in last, owns my scores.
        signInAndSave("Ann", 900001);
        signInAndSave("Ben", 900002);
        final RecyclerView mine = open(true).findViewById(R.id.rvScore);
        Support.await("my score row", () -> mine.getChildCount() == 1);
        assertRow(mine, 0, "1", "Ben", "900002");
        final RecyclerView all = open(false).findViewById(R.id.rvScore);
        Support.await("leaderboard rows", () -> all.getChildCount() >= 2);
        assertRow(all, 0, "1", "Ben", "900002");
        assertRow(all, 1, "2", "Ann", "900001");

        // A result entry with only a user name shows rank 1 and an empty score.
        backend.replyNext("getScoreList", 200, "Scores fetched successfully.", "{\"result\":[{\"user_name\":\"Dee\"}]}");
        final RecyclerView unscored = open(false).findViewById(R.id.rvScore);
        Support.await("a row without a score", () -> unscored.getChildCount() == 1);
        assertRow(unscored, 0, "1", "Dee", "");
    }

    @Test
    public void emptyListAndErrorsShowSnackbars() {
        Support.signIn("Cid", 1);
        // Cid has saved nothing, so my scores finds no data.
        assertShows(true, "No data found");
        backend.replyNext("getMyScore", 500, "My scores failed.", null);
        assertShows(true, "My scores failed.");
        backend.replyNext("getScoreList", 500, "Leaderboards failed.", null);
        assertShows(false, "Leaderboards failed.");
    }

    private static void signInAndSave(String name, int score) {
        Support.signIn(name, 1);
        final boolean[] saved = {false};
        // The success callback flags only a 200 and the error callback does nothing, so a failed
        // save shows up as await running out.
        QuizApi.addScore(RuntimeEnvironment.getApplication(), score, name, 25, r -> saved[0] = r.getCode() == 200, e -> { });
        Support.await("score " + score, () -> saved[0]);
    }

    private static ScoreActivity open(boolean myScore) {
        final Intent intent = new Intent().putExtra("ismyscore", myScore);
        return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
    }

    private static void assertShows(boolean myScore, String text) {
        // The window's decor view is searched so the message is found wherever it is attached.
        final View root = open(myScore).getWindow().getDecorView();
        Support.await(text, () -> Support.withText(root, text) != null);
    }

    private static void assertRow(RecyclerView list, int position, String rank, String name, String score) {
        final View row = list.getChildAt(position);
        // Rank, name and score are joined into one string so a mismatch shows the whole row.
        assertEquals(rank + " " + name + " " + score, text(row, R.id.rank) + " " + text(row, R.id.userName) + " " + text(row, R.id.score));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
