/*
 * Holds one promoted app as Gson maps it from JSON: each @SerializedName gives the JSON key for
 * its field, and @Expose lets a Gson set to honour that annotation read and write the field. The
 * fields have getters only, so values come solely from deserialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One promoted app from a link list: its name, description, store link and images.
 */
public final class Advertisement implements Serializable {

    /**
     * Stays 0 when the JSON has no link_id key; the string fields stay null when their keys are
     * absent.
     */
    @SerializedName("link_id")
    @Expose
    private int linkId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    private String appLogoThumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    public final int getLinkId() {
        return linkId;
    }

    public final String getName() {
        return name;
    }

    public final String getAppDescription() {
        return appDescription;
    }

    public final String getUrl() {
        return url;
    }

    public final String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public final String getCompressedImg() {
        return compressedImg;
    }
}
