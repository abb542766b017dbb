/*
 * Envelope fields shared by server replies: a code, a message and a cause, which Gson fills from
 * the JSON. The request classes read the code first and then parse the same JSON again as a richer
 * type.
 */
package unnamed;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private final String tokenConst = "Token Expired.";
    private Integer code;
    private String message;
    private String cause;

    public String getCause() {
        return this.cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }


    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Compares the message with the fixed text, ignoring case, so it needs a non-null message.
     */
    public boolean isTokenExpire() {
        return tokenConst.toLowerCase().equals(this.message.toLowerCase());
    }
}
