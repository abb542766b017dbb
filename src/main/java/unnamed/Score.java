/*
 * Holds one score record mapped by Gson: the score value and its id, a user id and name, an app
 * id, three image strings, and create and update times. The fields are independent boxed values
 * with no checks, so any subset may be null depending on the JSON. As in the other records,
 * setters and with methods change this instance in place, and the with forms return it for
 * chaining. ScoreResponse.ScoreData collects these records in its result list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Score
    implements Serializable
{
    /**
     * Fixed serialization version; a different value makes Score objects written earlier
     * unreadable, including those inside a serialized ScoreResponse.
     */
    private static final long serialVersionUID = -5453170267903636501L;

    /**
     * app_id is an Integer here, while UserInfo keeps its app_id as a primitive int that defaults
     * to 0. A null here means the key was missing.
     */
    @SerializedName("app_id")
    @Expose
    private Integer appId;

    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    @SerializedName("create_time")
    @Expose
    private String createTime;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    /**
     * The score is an Integer, so sorting or summing scores needs a null check first, since
     * unboxing a missing score throws NullPointerException. No range is enforced, so negative or
     * very large values are kept as sent.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    @SerializedName("score_id")
    @Expose
    private Integer scoreId;

    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    @SerializedName("update_time")
    @Expose
    private String updateTime;

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    /**
     * user_name is held as plain text next to user_id, and this class does nothing to keep the two
     * consistent.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    public final Integer getAppId() {
        return appId;
    }

    public final String getCompressedImg() {
        return compressedImg;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final String getOriginalImg() {
        return originalImg;
    }

    public final Integer getScore() {
        return score;
    }

    public final Integer getScoreId() {
        return scoreId;
    }

    public final String getThumbnailImg() {
        return thumbnailImg;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final Integer getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setAppId(Integer appId) {
        this.appId = appId;
    }

    public final void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public final void setScore(Integer score) {
        this.score = score;
    }

    public final void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    public final void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final Score withAppId(Integer appId) {
        this.appId = appId;
        return this;
    }

    public final Score withCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
        return this;
    }

    public final Score withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public final Score withOriginalImg(String originalImg) {
        this.originalImg = originalImg;
        return this;
    }

    public final Score withScore(Integer score) {
        this.score = score;
        return this;
    }

    public final Score withScoreId(Integer scoreId) {
        this.scoreId = scoreId;
        return this;
    }

    public final Score withThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
        return this;
    }

    public final Score withUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public final Score withUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public final Score withUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
