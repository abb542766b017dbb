/*
 * Request body for a score upload, filled by chained calls such as new
 * ScoreRequest().withScore(3).withUserName("Bo"). Gson writes each field under its @SerializedName
 * key, so a score of 3 becomes "score":3; an int that was never set is sent as 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of addScoreByUser. The with* methods set the field on this instance and return it.
 */
public final class ScoreRequest {

    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("app_id")
    @Expose
    private int appId;
    @SerializedName("quiz_length")
    @Expose
    private int quizLength;
    @SerializedName("user_name")
    @Expose
    private String userName;

    public final ScoreRequest withScore(int score) {
        this.score = score;
        return this;
    }

    public final ScoreRequest withAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public final ScoreRequest withQuizLength(int quizLength) {
        this.quizLength = quizLength;
        return this;
    }

    public final ScoreRequest withUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
