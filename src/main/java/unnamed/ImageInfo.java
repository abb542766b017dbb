/*
 * Describes one image record exchanged as JSON through Gson: an image_id, compressed, original and
 * thumbnail image strings, and create and update times. Each field maps to its snake_case key by
 * @SerializedName, so the Java names can change freely while the annotation strings must match the
 * payload. Setters and the chainable with methods both change this instance in place.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ImageInfo
implements Serializable
{
    /**
     * Explicit serialization version. Adding fields alone stays compatible as long as this value
     * is kept; a new value makes ImageInfo objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = -5373351941621633778L;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    /**
     * create_time and update_time stay raw strings and no date parsing happens here. Whatever
     * format the JSON sends is kept as is, and comparing these values compares text, not times.
     */
    @SerializedName("create_time")
    @Expose
    private String createTime;
    /**
     * image_id is an Integer, so it is null when absent from the JSON rather than defaulting to 0
     * as a primitive would.
     */
    @SerializedName("image_id")
    @Expose
    private Integer imageId;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("update_time")
    @Expose
    private String updateTime;

    public final String getCompressedImg() {
        return compressedImg;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final Integer getImageId() {
        return imageId;
    }

    public final String getOriginalImg() {
        return originalImg;
    }

    public final String getThumbnailImg() {
        return thumbnailImg;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public final void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public final void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final ImageInfo withCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
        return this;
    }

    public final ImageInfo withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public final ImageInfo withImageId(Integer imageId) {
        this.imageId = imageId;
        return this;
    }

    public final ImageInfo withOriginalImg(String originalImg) {
        this.originalImg = originalImg;
        return this;
    }

    public final ImageInfo withThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
        return this;
    }

    public final ImageInfo withUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
