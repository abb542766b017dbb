/*
 * Wraps a reply whose data object is read into LinkListData, which adds a link_list array of
 * Advertisement entries to what LinkListBase declares; the envelope comes from BaseResponse.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinkListResponse
        extends BaseResponse {

    @SerializedName("data")
    @Expose
    private LinkListData response;

    public LinkListData getResponse() {
        return response;
    }

    public void setResponse(LinkListData response) {
        this.response = response;
    }

    public final class LinkListData
            extends LinkListBase {
        @SerializedName("link_list")
        @Expose
        public ArrayList<Advertisement> linkList;
    }
}
