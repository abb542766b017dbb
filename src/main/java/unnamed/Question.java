/*
 * Represents one quiz question record as Gson maps it from JSON. It holds identifiers, the
 * category, two text parts, four option strings, a true answer with its description, image strings
 * plus an image_list of ImageInfo, integer flags and timestamps. Nothing here relates the fields
 * to each other; for instance, no code checks true_answer against the option strings. Consumers
 * must treat every field as possibly null. Setters and with methods write straight to the fields,
 * and the with variants return this for chaining.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Question
implements Serializable
{
    /**
     * Pins the serialization version. Question objects sit inside QuestionResponse.QuestionData
     * lists, so changing this value breaks reading any of those serialized earlier.
     */
    private static final long serialVersionUID = -5113420504583419068L;

    /**
     * Free text kept exactly as received, with no length or format limit enforced here.
     */
    @SerializedName("ans_description")
    @Expose
    private String ansDescription;

    /**
     * category_id and category_name arrive as separate keys and are stored independently, so one
     * may be present while the other is null.
     */
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    /**
     * These three image strings belong to the question itself and are separate from the entries in
     * image_list; each is null if its key is missing.
     */
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    @SerializedName("create_time")
    @Expose
    private String createTime;

    /**
     * Boxed so that a missing device_id stays null instead of becoming 0.
     */
    @SerializedName("device_id")
    @Expose
    private Integer deviceId;

    /**
     * is_active, is_approved and is_image are Integers rather than booleans, holding whatever
     * numbers the JSON sends. Compare them with equals or after a null check, because == on
     * Integer objects compares references outside the small cached range.
     */
    @SerializedName("is_active")
    @Expose
    private Integer isActive;

    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;

    @SerializedName("is_image")
    @Expose
    private Integer isImage;

    /**
     * The four options are separate fields rather than an array. Code that loops over the choices
     * has to gather option1 to option4 itself, and any of them can be null when the JSON omits it.
     */
    @SerializedName("option_1")
    @Expose
    private String option1;

    @SerializedName("option_2")
    @Expose
    private String option2;

    @SerializedName("option_3")
    @Expose
    private String option3;

    @SerializedName("option_4")
    @Expose
    private String option4;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    /**
     * Boxed Integer; unboxing a missing question_id into an int throws NullPointerException.
     */
    @SerializedName("question_id")
    @Expose
    private Integer questionId;

    /**
     * The question text is split across question_text_1 and question_text_2; this class keeps the
     * two parts apart and never joins them.
     */
    @SerializedName("question_text_1")
    @Expose
    private String questionText1;

    @SerializedName("question_text_2")
    @Expose
    private String questionText2;

    /**
     * question_type is a raw Integer with no enum or range check, so any number in the JSON is
     * accepted.
     */
    @SerializedName("question_type")
    @Expose
    private Integer questionType;

    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    /**
     * true_answer is a String, so matching it against a chosen option is a string comparison the
     * caller performs, and it is sensitive to case and whitespace.
     */
    @SerializedName("true_answer")
    @Expose
    private String trueAnswer;

    @SerializedName("update_time")
    @Expose
    private String updateTime;

    /**
     * Starts null, not empty, and Gson leaves it null when image_list is absent, so iterate only
     * after a null check. The setter and the with method store the given list itself, so later
     * changes to that list are visible here.
     */
    @SerializedName("image_list")
    @Expose
    private List<ImageInfo> imageList = null;

    public final String getAnsDescription() {
        return ansDescription;
    }

    public final Integer getCategoryId() {
        return categoryId;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final String getCompressedImg() {
        return compressedImg;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final Integer getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this Question.
     */
    public final List<ImageInfo> getImageList() {
        return imageList;
    }

    public final Integer getIsActive() {
        return isActive;
    }

    public final Integer getIsApproved() {
        return isApproved;
    }

    public final Integer getIsImage() {
        return isImage;
    }

    public final String getOption1() {
        return option1;
    }

    public final String getOption2() {
        return option2;
    }

    public final String getOption3() {
        return option3;
    }

    public final String getOption4() {
        return option4;
    }

    public final String getOriginalImg() {
        return originalImg;
    }

    public final Integer getQuestionId() {
        return questionId;
    }

    public final String getQuestionText1() {
        return questionText1;
    }

    public final String getQuestionText2() {
        return questionText2;
    }

    public final Integer getQuestionType() {
        return questionType;
    }

    public final String getThumbnailImg() {
        return thumbnailImg;
    }

    public final String getTrueAnswer() {
        return trueAnswer;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setAnsDescription(String ansDescription) {
        this.ansDescription = ansDescription;
    }

    public final void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public final void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public final void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public final void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public final void setIsImage(Integer isImage) {
        this.isImage = isImage;
    }

    public final void setOption1(String option1) {
        this.option1 = option1;
    }

    public final void setOption2(String option2) {
        this.option2 = option2;
    }

    public final void setOption3(String option3) {
        this.option3 = option3;
    }

    public final void setOption4(String option4) {
        this.option4 = option4;
    }

    public final void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public final void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public final void setQuestionText1(String questionText1) {
        this.questionText1 = questionText1;
    }

    public final void setQuestionText2(String questionText2) {
        this.questionText2 = questionText2;
    }

    public final void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public final void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public final void setTrueAnswer(String trueAnswer) {
        this.trueAnswer = trueAnswer;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Each with method assigns one field and returns this, so a chain like new
     * Question().withQuestionId(1).withOption1("A") fills a single object without creating copies.
     */
    public final Question withAnsDescription(String ansDescription) {
        this.ansDescription = ansDescription;
        return this;
    }

    public final Question withCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public final Question withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public final Question withCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
        return this;
    }

    public final Question withCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public final Question withDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final Question withImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
        return this;
    }

    public final Question withIsActive(Integer isActive) {
        this.isActive = isActive;
        return this;
    }

    public final Question withIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
        return this;
    }

    public final Question withIsImage(Integer isImage) {
        this.isImage = isImage;
        return this;
    }

    public final Question withOption1(String option1) {
        this.option1 = option1;
        return this;
    }

    public final Question withOption2(String option2) {
        this.option2 = option2;
        return this;
    }

    public final Question withOption3(String option3) {
        this.option3 = option3;
        return this;
    }

    public final Question withOption4(String option4) {
        this.option4 = option4;
        return this;
    }

    public final Question withOriginalImg(String originalImg) {
        this.originalImg = originalImg;
        return this;
    }

    public final Question withQuestionId(Integer questionId) {
        this.questionId = questionId;
        return this;
    }

    public final Question withQuestionText1(String questionText1) {
        this.questionText1 = questionText1;
        return this;
    }

    public final Question withQuestionText2(String questionText2) {
        this.questionText2 = questionText2;
        return this;
    }

    public final Question withQuestionType(Integer questionType) {
        this.questionType = questionType;
        return this;
    }

    public final Question withThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
        return this;
    }

    public final Question withTrueAnswer(String trueAnswer) {
        this.trueAnswer = trueAnswer;
        return this;
    }

    public final Question withUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
