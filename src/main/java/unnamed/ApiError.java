/*
 * A Volley error that carries an integer code, a message and a cause string, all changeable
 * through setters. GsonRequest and PhotoMultipartRequest build it from a parsed server reply and
 * pass it to Volley's error path.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class ApiError extends VolleyError {

    private Integer code;

    private String message;

    private String errCause;

    public ApiError(Integer code, String message, String errCause) {
        this.code = code;
        this.message = message;
        this.errCause = errCause;
    }

    public final Integer getCode() {
        return this.code;
    }


    public final String getErrCause() {
        return this.errCause;
    }


    /**
     * This returns the message given to the constructor or setter, which may be null, instead of
     * the one held by the base VolleyError.
     */
    @Override
    public final String getMessage() {
        return this.message;
    }


    public final void setCode(Integer code) {
        this.code = code;
    }


    public final void setErrCause(String errCause) {
        this.errCause = errCause;
    }


    public final void setMessage(String message) {
        this.message = message;
    }
}
