/*
 * Models an avatar list reply, with cause, code and message around a data object whose inner
 * AvatarData carries total_record and a result array of AvatarImage entries. Callers reach the
 * entries through getData().getAvatar(). Gson leaves any key the reply omits unset, so each step
 * of that chain needs a null check.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AvatarResponse implements Serializable {

    private static final long serialVersionUID = -3482817841793531484L;
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private AvatarData data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCause() {

        return cause;
    }

    public Integer getCode() {
        return code;
    }

    public AvatarData getData() {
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

    public void setData(AvatarData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AvatarResponse withCause(String cause) {
        this.cause = cause;
        return this;
    }

    public AvatarResponse withCode(Integer code) {
        this.code = code;
        return this;
    }

    public AvatarResponse withData(AvatarData data) {
        this.data = data;
        return this;
    }

    public AvatarResponse withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * AvatarData is a non-static inner class, so each instance holds a reference to an enclosing
     * AvatarResponse. Building one by hand takes an outer instance, as in response.new
     * AvatarData(), and Java serialization writes that outer object too.
     */
    public final class AvatarData implements Serializable {
        private static final long serialVersionUID = 6642893623306127645L;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;
        @SerializedName("result")
        @Expose
        private List<AvatarImage> avatar = null;

        public final List<AvatarImage> getAvatar() {
            return avatar;
        }

        public final Integer getTotalRecord() {
            return totalRecord;
        }

        public final void setAvatar(List<AvatarImage> avatar) {
            this.avatar = avatar;
        }

        public final void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

        public final AvatarData withAvatar(List<AvatarImage> avatar) {
            this.avatar = avatar;
            return this;
        }

        public final AvatarData withTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
            return this;
        }
    }
}
