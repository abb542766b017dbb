/*
 * Gson model of a user record with names, images, flags and timestamps, bound to snake_case JSON
 * keys. Fields can be set with plain setters or with with-methods that set the field and return
 * this for chaining, as in new UserDetail().withUserId(5).withUserName("guest"). Numeric fields
 * are boxed Integers, so a key missing from the JSON leaves the field null rather than 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserDetail implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private final static long serialVersionUID = -7557904746500627372L;

    /**
     * Timestamps are kept as raw strings. No date parsing happens in this class.
     */
    @Expose
    @SerializedName("create_time")
    private String createTime;

    @Expose
    @SerializedName("email_id")
    private String emailId;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    /**
     * The flag is read as a number rather than a boolean, so callers compare integer values and
     * must handle null.
     */
    @Expose
    @SerializedName("is_active")
    private Integer isActive;

    @Expose
    @SerializedName("social_uid")
    private String socialUid;

    @Expose
    @SerializedName("update_time")
    private String updateTime;

    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("user_name")
    private String userName;

    /**
     * The signup type is a bare Integer code. No named constants for it are defined here.
     */
    @Expose
    @SerializedName("signup_type")
    private Integer signupType;

    /**
     * Image fields hold strings from the server, one for each size. Nothing here relates them to
     * one another.
     */
    @Expose
    @SerializedName("thumbnail_img")
    private String thumbnailImg;

    @Expose
    @SerializedName("original_img")
    private String originalImg;

    @Expose
    @SerializedName("compressed_img")
    private String compressedImg;

    @Expose
    @SerializedName("profile_setup")
    private Integer profileSetup;

    /**
     * Getters return fields as deserialized, so any key missing from the JSON comes back as null.
     */
    public String getCompressedImg() {
        return compressedImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public Integer getProfileSetup() {
        return profileSetup;
    }

    public Integer getSignupType() {
        return signupType;
    }

    public String getSocialUid() {
        return socialUid;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters replace the field with no checks. They differ from the with-methods only in
     * returning nothing.
     */
    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setProfileSetup(Integer profileSetup) {
        this.profileSetup = profileSetup;
    }

    public void setSignupType(Integer signupType) {
        this.signupType = signupType;
    }

    public void setSocialUid(String socialUid) {
        this.socialUid = socialUid;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints only the first name and the thumbnail, so ids, email and other fields do not
        // appear in logs.
        return "UserDetail{" +
               "firstName='" + firstName + '\'' +
               ", thumbnailImg='" + thumbnailImg + '\'' +
               '}';
    }

    /**
     * The with-methods change this same instance rather than a copy, so chaining on a shared
     * object changes it for every holder.
     */
    public UserDetail withCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
        return this;
    }

    public UserDetail withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public UserDetail withEmailId(String emailId) {
        this.emailId = emailId;
        return this;
    }

    public UserDetail withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UserDetail withIsActive(Integer isActive) {
        this.isActive = isActive;
        return this;
    }

    public UserDetail withOriginalImg(String originalImg) {
        this.originalImg = originalImg;
        return this;
    }

    public UserDetail withProfileSetup(Integer profileSetup) {
        this.profileSetup = profileSetup;
        return this;
    }

    public UserDetail withSignupType(Integer signupType) {
        this.signupType = signupType;
        return this;
    }

    public UserDetail withSocialUid(String socialUid) {
        this.socialUid = socialUid;
        return this;
    }

    public UserDetail withThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
        return this;
    }

    public UserDetail withUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * This sets the id on the current object. A null argument clears it.
     */
    public UserDetail withUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public UserDetail withUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
