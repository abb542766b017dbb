/*
 * Gson mapping for an expired-token reply: the "data" object becomes SessionData, and the request
 * classes put its "new_token" value into the ApiError cause.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private SessionData response;

    public SessionData getResponse() {
        return response;
    }

    public void setResponse(SessionData response) {
        this.response = response;
    }

    public final class SessionData implements Serializable {
        @SerializedName("new_token")
        @Expose
        private String sessionToken;

        public final String getSessionToken() {
            return this.sessionToken;
        }

        public final void setSessionToken(String new_token) {
            sessionToken = new_token;
        }

    }
}
