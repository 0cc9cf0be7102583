/*
 * Holds one answer alternative of a question as a Gson-mapped record, where each field takes the
 * JSON key named in its SerializedName annotation. The getters and setters read and replace fields
 * with no checks. equals, hashCode and toString are built from the same six fields in the same
 * order, id through numberOfUses, so objects that are equal also hash alike. Every field starts as
 * null, so a key absent from the incoming JSON reads back as null rather than zero or false.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AlternativeDTO {

    @SerializedName("id")
    private Long id = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("score")
    private Integer score = null;
    @SerializedName("linkImage")
    private String linkImage = null;
    /**
     * Boxed Boolean with three states: true, false, or null when unset; unboxing a null
     * getCorrect() into a boolean throws NullPointerException.
     */
    @SerializedName("correct")
    private Boolean correct = null;
    @SerializedName("numberOfUses")
    private Integer numberOfUses = null;
    @SerializedName("imageStorageUUID")
    private String imageStorageUUID = null;

    /**
     *
     * @return id
     **/
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     *
     * @return description
     **/
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return score
     **/
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     *
     * @return linkImage
     **/
    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    /**
     *
     * @return correct
     **/
    public Boolean getCorrect() {
        return correct;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    /**
     *
     * @return numberOfUses
     **/
    public Integer getNumberOfUses() {
        return numberOfUses;
    }

    public void setNumberOfUses(Integer numberOfUses) {
        this.numberOfUses = numberOfUses;
    }

    /**
     * 
     * @return imageStorageUUID
     */
    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    public void setImageStorageUUID(String imageStorageUUID) {
        this.imageStorageUUID = imageStorageUUID;
    }

    /**
     * Matches only objects of exactly this class (getClass, not instanceof), so a subclass
     * instance never equals a plain AlternativeDTO. Each field is compared null-safely: two nulls
     * count as equal, and one null against a value does not.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlternativeDTO alternative = (AlternativeDTO) o;
        return (this.id == null ? alternative.id == null : this.id.equals(alternative.id))
                && (this.description == null ? alternative.description == null
                : this.description.equals(alternative.description))
                && (this.score == null ? alternative.score == null : this.score.equals(alternative.score))
                && (this.linkImage == null ? alternative.linkImage == null : this.linkImage.equals(alternative.linkImage))
                && (this.correct == null ? alternative.correct == null : this.correct.equals(alternative.correct))
                && (this.numberOfUses == null ? alternative.numberOfUses == null
                : this.numberOfUses.equals(alternative.numberOfUses));
    }

    @Override
    public int hashCode() {
        // Seeds with 17 and folds each field in as result = 31 * result + fieldHash, where a null
        // field adds 0. The field order must match equals only in which fields are used, but
        // changing the order changes every hash value; the int arithmetic wraps on overflow.
        int result = 17;
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.description == null ? 0 : this.description.hashCode());
        result = 31 * result + (this.score == null ? 0 : this.score.hashCode());
        result = 31 * result + (this.linkImage == null ? 0 : this.linkImage.hashCode());
        result = 31 * result + (this.correct == null ? 0 : this.correct.hashCode());
        result = 31 * result + (this.numberOfUses == null ? 0 : this.numberOfUses.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Writes one two-space-indented "name: value" line per field; StringBuilder.append prints
        // a null field as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("class AlternativeDTO {\n");

        sb.append("  id: ").append(this.id).append("\n");;
        sb.append("  description: ").append(this.description).append("\n");;
        sb.append("  score: ").append(this.score).append("\n");;
        sb.append("  linkImage: ").append(this.linkImage).append("\n");;
        sb.append("  correct: ").append(this.correct).append("\n");
        sb.append("  numberOfUses: ").append(this.numberOfUses).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
