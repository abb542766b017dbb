/*
 * Models a score list reply: cause, code and message with a data object whose inner ScoreData
 * holds a result array of Score entries. Reading the scores means calling getData().getResult()
 * and checking both steps for null, because Gson leaves missing keys unset.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScoreResponse implements Serializable {
    private static final long serialVersionUID = 7495334173247109684L;

    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private ScoreData data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCause() {
        return cause;
    }

    public Integer getCode() {
        return code;
    }

    public ScoreData getData() {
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

    public void setData(ScoreData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ScoreResponse withCause(String cause) {
        this.cause = cause;
        return this;
    }

    public ScoreResponse withCode(Integer code) {
        this.code = code;
        return this;
    }

    public ScoreResponse withData(ScoreData data) {
        this.data = data;
        return this;
    }

    public ScoreResponse withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * ScoreData is an inner, non-static class tied to an enclosing ScoreResponse. Outside code
     * creates one with response.new ScoreData(), and serializing it also serializes that response.
     */
    public final class ScoreData implements Serializable {
        private static final long serialVersionUID = -8414874901468411371L;
        /**
         * Stored and returned by reference, so a caller that sorts the list from getResult also
         * reorders this object's data.
         */
        @SerializedName("result")
        @Expose
        private List<Score> result = null;

        public final List<Score> getResult() {
            return result;
        }

        public final void setResult(List<Score> result) {
            this.result = result;
        }

        public final ScoreData withResult(List<Score> result) {
            this.result = result;
            return this;
        }
    }

}
