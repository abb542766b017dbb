/*
 * Wraps a question list reply: cause, code and message sit beside a data object whose inner
 * QuestionData holds a result array of Question records. Callers get the questions through
 * getData().getQuestions(), and either step can return null when the reply omits the key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionResponse implements Serializable {

    private static final long serialVersionUID = 3351463503515114370L;
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private QuestionData data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCause() {
        return cause;
    }

    public Integer getCode() {
        return code;
    }

    public QuestionData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(QuestionData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public QuestionResponse withCause(String cause) {
        this.cause = cause;
        return this;
    }

    public QuestionResponse withCode(Integer code) {
        this.code = code;
        return this;
    }

    public QuestionResponse withData(QuestionData data) {
        this.data = data;
        return this;
    }

    public QuestionResponse withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Non-static inner class, so each QuestionData keeps a hidden reference to a QuestionResponse.
     * Manual creation needs outer.new QuestionData(), and Java serialization also writes that
     * outer response.
     */
    public final class QuestionData implements Serializable {
        private static final long serialVersionUID = 5899075391644017244L;
        /**
         * Read from the result key; null when that key is absent, never an empty list created
         * here.
         */
        @SerializedName("result")
        @Expose
        private List<Question> questions = null;

        public final List<Question> getQuestions() {
            return questions;
        }

        public final void setQuestions(List<Question> questions) {
            this.questions = questions;
        }

        public final QuestionData withQuestions(List<Question> questions) {
            this.questions = questions;
            return this;
        }
    }
}
