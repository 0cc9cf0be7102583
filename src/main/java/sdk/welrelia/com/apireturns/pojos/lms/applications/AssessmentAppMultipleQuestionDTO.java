/*
 * Holds a multiple-choice answer as a subclass of AssessmentAppQuestionDTO. alternatives is a list
 * of Long values, alternativesFromQuestion is the list of offered AlternativeDTO options, and
 * minAlternatives and maxAlternatives are plain int bounds. isAnswered looks only at whether
 * alternatives is non-empty and does not compare its size with either bound. equals, hashCode and
 * toString use the three reference fields.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppMultipleQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    /**
     * isAnswered reads only whether this list exists and has an entry; it does not check the
     * values.
     */
    @SerializedName("alternatives")
    private List<Long> alternatives;
    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion;
    @SerializedName("imageAlternatives")
    private Boolean imageAlternatives;
    /**
     * Primitive int, so a missing JSON key leaves 0 rather than null, and that cannot be told
     * apart from an explicit zero; the same holds for maxAlternatives.
     */
    @SerializedName("minAlternatives")
    private int minAlternatives;
    @SerializedName("maxAlternatives")
    private int maxAlternatives;

    /**
     * Return alternatives
     *
     * @return alternatives
     **/
    public List<Long> getAlternatives() {
        return this.alternatives;
    }

    public void setAlternatives(List<Long> alternatives) {
        this.alternatives = alternatives;
    }

    /**
     * Return alternativesFromQuestion
     *
     * @return alternativesFromQuestion
     **/
    public List<AlternativeDTO> getAlternativesFromQuestion() {
        return this.alternativesFromQuestion;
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
        return this.imageAlternatives;
    }

    public void setImageAlternatives(Boolean imageAlternatives) {
        this.imageAlternatives = imageAlternatives;
    }

    /**
     * Return minAlternatives
     *
     * @return minAlternatives
     **/
    public int getMinAlternatives() {
        return minAlternatives;
    }

    public void setMinAlternatives(int minimumAlternatives) {
        this.minAlternatives = minimumAlternatives;
    }

    /**
     * Return maxAlternatives
     *
     * @return maxAlternatives
     **/
    public int getMaxAlternatives() {
        return maxAlternatives;
    }

    public void setMaxAlternatives(int maximumAlternatives) {
        this.maxAlternatives = maximumAlternatives;
    }

    @Override
    public boolean isAnswered() {
        return this.alternatives != null && !this.alternatives.isEmpty();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AssessmentAppMultipleQuestionDTO assessmentMultiple = (AssessmentAppMultipleQuestionDTO) o;
        // Both lists are compared with List.equals, which is order-sensitive: alternatives [1, 2]
        // and [2, 1] make two answers unequal.
        return (this.alternatives == null ? assessmentMultiple.alternatives == null : this.alternatives.equals(assessmentMultiple.alternatives))
                && (this.alternativesFromQuestion == null ? assessmentMultiple.alternativesFromQuestion == null : this.alternativesFromQuestion.equals(assessmentMultiple.alternativesFromQuestion))
                && (this.imageAlternatives == null ? assessmentMultiple.imageAlternatives == null : this.imageAlternatives.equals(assessmentMultiple.imageAlternatives));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.alternatives == null ? 0 : this.alternatives.hashCode());
        result = 31 * result + (this.alternativesFromQuestion == null ? 0 : this.alternativesFromQuestion.hashCode());
        result = 31 * result + (this.imageAlternatives == null ? 0 : this.imageAlternatives.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppMultipleQuestionDTO {\n");

        sb.append("  alternatives: ").append(this.alternatives).append("\n");
        sb.append("  alternativesFromQuestion: ").append(this.alternativesFromQuestion).append("\n");
        sb.append("  imageAlternatives: ").append(this.imageAlternatives).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
