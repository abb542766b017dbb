/*
 * Adds to BaseResponse a data key that Gson reads straight into a UserDetail, without the wrapper
 * object that LoginResponse places in between.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetailResponse extends BaseResponse
        implements Serializable {
    @SerializedName("data")
    @Expose
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
