/*
 * Models a login reply: BaseResponse supplies the envelope, and the data key fills LoginData with
 * a token string and a user_detail object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here, so Java derives one from the class structure. Any field
 * change alters that value and stops earlier serialized forms from being read.
 */
public class LoginResponse
        extends BaseResponse
        implements Serializable {

    @SerializedName("data")
    @Expose
    private LoginData response;

    public LoginData getResponse() {

        return response;
    }

    public void setResponse(LoginData response) {
        this.response = response;
    }

    public final class LoginData
            implements Serializable {

        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user_detail")
        @Expose
        private UserDetail userDetail;

        public final String getToken() {
            return token;
        }

        public final UserDetail getUserDetail() {
            return userDetail;
        }

        public final void setToken(String token) {
            this.token = token;
        }

        public final void setUserDetail(UserDetail userDetail) {
            this.userDetail = userDetail;
        }

    }
}
