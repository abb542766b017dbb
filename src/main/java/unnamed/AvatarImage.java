/*
 * Holds one avatar entry that Gson reads from or writes to JSON, mapping each snake_case key to a
 * field through @SerializedName. Every field is a boxed or reference type, so a key missing from
 * the JSON leaves its field null. The with methods set the same fields as the setters but return
 * this, so calls can be chained on one mutable instance; they do not build copies.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AvatarImage
implements Serializable
{
    /**
     * Fixes the Java serialization version; changing it makes instances serialized before the
     * change fail to deserialize.
     */
    private static final long serialVersionUID = -7865050091508852028L;
    @SerializedName("avatar_id")
    @Expose
    private Integer avatarId;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    /**
     * Returns null when avatar_id was missing, so unboxing the result straight into an int throws
     * NullPointerException.
     */
    public final Integer getAvatarId() {
        return avatarId;
    }

    public final String getCompressedImg() {
        return compressedImg;
    }

    public final String getOriginalImg() {
        return originalImg;
    }

    public final String getThumbnailImg() {
        return thumbnailImg;
    }

    public final void setAvatarId(Integer avatarId) {
        this.avatarId = avatarId;
    }

    public final void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public final void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public final void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public final AvatarImage withAvatarId(Integer avatarId) {
        this.avatarId = avatarId;
        return this;
    }

    public final AvatarImage withCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
        return this;
    }

    public final AvatarImage withOriginalImg(String originalImg) {
        this.originalImg = originalImg;
        return this;
    }

    public final AvatarImage withThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
        return this;
    }
}
