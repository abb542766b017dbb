/*
 * Carries paging parameters that Gson writes to JSON: page, sub_category_id and a platform string.
 * Gson skips null fields by default, so unset boxed values are absent from the output.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageRequest
        implements Serializable {

    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;
    /**
     * The Java field is named type but is written under the JSON key platform, so getType and
     * setType control the platform value.
     */
    @SerializedName("platform")
    @Expose
    private String type;

    public Integer getPage() {
        return page;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public String getType() {
        return type;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
