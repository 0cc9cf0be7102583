/*
 * Holds a single-choice answer as a subclass of AssessmentAppQuestionDTO: one Long alternative,
 * the offered AlternativeDTO options, and the imageAlternatives and dropDown flags. isAnswered
 * depends only on whether alternative is set. equals, hashCode and toString use those four fields,
 * comparing each one null-safely.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppObjectiveQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    /**
     * A single Long, unlike the lists in the multiple and ordination classes; null means nothing
     * is chosen, and any non-null value, including 0, counts as an answer.
     */
    @SerializedName("alternative")
    private Long alternative;
    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion;
    @SerializedName("imageAlternatives")
    private Boolean imageAlternatives;
    /**
     * Boxed Boolean, so it may be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    @SerializedName("dropDown")
    private Boolean dropDown;

    /**
     * Return alternative
     *
     * @return alternative
     **/
    public Long getAlternative() {
        return alternative;
    }

    public void setAlternative(Long alternative) {
        this.alternative = alternative;
    }

    /**
     * Return alternativesFromQuestion
     *
     * @return alternativesFromQuestion
     **/
    public List<AlternativeDTO> getAlternativesFromQuestion() {
        return alternativesFromQuestion;
    }

    public void setAlternativesFromQuestion(List<AlternativeDTO> alternativesFromQuestion) {
        this.alternativesFromQuestion = alternativesFromQuestion;
    }

    /**
     * Return imageAlternatives
     *
     * @return imageAlternatives
     **/
    public Boolean getImageAlternatives() {
        return imageAlternatives;
    }

    public void setImageAlternatives(Boolean imageAlternatives) {
        this.imageAlternatives = imageAlternatives;
    }

    /**
     * Return dropDown
     *
     * @return dropDown
     **/
    public Boolean getDropDown() {
        return dropDown;
    }

    public void setDropDown(Boolean dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public boolean isAnswered() {
        return this.alternative != null;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AssessmentAppObjectiveQuestionDTO assessmentObjective = (AssessmentAppObjectiveQuestionDTO) o;

        // alternativesFromQuestion is compared through List.equals, which uses
        // AlternativeDTO.equals position by position, so the same options in another order differ.
        return (this.alternative == null ? assessmentObjective.alternative == null : this.alternative.equals(assessmentObjective.alternative))
                && (this.alternativesFromQuestion == null ? assessmentObjective.alternativesFromQuestion == null : this.alternativesFromQuestion.equals(assessmentObjective.alternativesFromQuestion))
                && (this.imageAlternatives == null ? assessmentObjective.imageAlternatives == null : this.imageAlternatives.equals(assessmentObjective.imageAlternatives))
                && (this.dropDown == null ? assessmentObjective.dropDown == null : this.dropDown.equals(assessmentObjective.dropDown));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.alternative == null ? 0 : this.alternative.hashCode());
        result = 31 * result + (this.alternativesFromQuestion == null ? 0 : this.alternativesFromQuestion.hashCode());
        result = 31 * result + (this.imageAlternatives == null ? 0 : this.imageAlternatives.hashCode());
        result = 31 * result + (this.dropDown == null ? 0 : this.dropDown.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppObjectiveQuestionDTO {\n");

        sb.append("  alternative: ").append(this.alternative).append("\n");
        sb.append("  alternativesFromQuestion: ").append(this.alternativesFromQuestion).append("\n");
        sb.append("  imageAlternatives: ").append(this.imageAlternatives).append("\n");
        sb.append("  dropDown: ").append(this.dropDown).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
