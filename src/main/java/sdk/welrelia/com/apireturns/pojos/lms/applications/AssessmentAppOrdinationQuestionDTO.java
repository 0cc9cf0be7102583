/*
 * Holds an answer made of a list of Long values, together with the offered AlternativeDTO options
 * and an assessWhole flag. isAnswered is true for any non-empty list, whatever its length relative
 * to the offered options. equals, hashCode and toString use all three fields. Because List.equals
 * is order-sensitive, the same values in a different order make two objects unequal.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppOrdinationQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("alternatives")
    private List<Long> alternatives;
    @SerializedName("alternativesFromQuestion")
    private List<AlternativeDTO> alternativesFromQuestion;
    /**
     * Boxed Boolean, so it may be null as well as true or false.
     */
    @SerializedName("assessWhole")
    private Boolean assessWhole;

    /**
     * Return alternatives
     *
     * @return alternatives
     **/
    public List<Long> getAlternatives() {
        return alternatives;
    }

    @Override
    public boolean isAnswered() {
        return this.alternatives != null && !this.alternatives.isEmpty();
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
        return alternativesFromQuestion;
    }

    public void setAlternativesFromQuestion(List<AlternativeDTO> alternativesFromQuestion) {
        this.alternativesFromQuestion = alternativesFromQuestion;
    }

    /**
     * Return assess whole
     *
     * @return assessWhole
     **/
    public Boolean getAssessWhole() {
        return assessWhole;
    }

    public void setAssessWhole(Boolean assessWhole) {
        this.assessWhole = assessWhole;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AssessmentAppOrdinationQuestionDTO assessmentAppOrdinationQuestionDTO = (AssessmentAppOrdinationQuestionDTO) o;

        // Null-safe comparison of each field; both lists are compared position by position, so [1,
        // 2] and [2, 1] differ.
        return (this.alternatives == null ? assessmentAppOrdinationQuestionDTO.alternatives == null : this.alternatives.equals(assessmentAppOrdinationQuestionDTO.alternatives))
                && (this.alternativesFromQuestion == null ? assessmentAppOrdinationQuestionDTO.alternativesFromQuestion == null : this.alternativesFromQuestion.equals(assessmentAppOrdinationQuestionDTO.alternativesFromQuestion))
                && (this.assessWhole == null ? assessmentAppOrdinationQuestionDTO.assessWhole == null : this.assessWhole.equals(assessmentAppOrdinationQuestionDTO.assessWhole));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // List.hashCode depends on element order, matching the order-sensitive equals above.
        result = 31 * result + (this.alternatives == null ? 0 : this.alternatives.hashCode());
        result = 31 * result + (this.alternativesFromQuestion == null ? 0 : this.alternativesFromQuestion.hashCode());
        result = 31 * result + (this.assessWhole == null ? 0 : this.assessWhole.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppOrdinationQuestionDTO {\n");

        sb.append("  alternatives: ").append(this.alternatives).append("\n");
        sb.append("  alternativesFromQuestion: ").append(this.alternativesFromQuestion).append("\n");
        sb.append("  assessWhole: ").append(this.assessWhole).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
