package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A failed reply whose "data" names the server's own error code and type.
 */
public class ErrorResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ErrorData response;

    public ErrorData getResponse() {
        return response;
    }

    public final class ErrorData {
        @SerializedName("code")
        @Expose
        public Integer code;
        @SerializedName("type")
        @Expose
        public String type;
    }
}
