package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentAppQuestionMarkDTO {

    @SerializedName("idAssessmentAppQuestion")
    private Long idAssessmentAppQuestion = null;

    /**
     * Boxed Boolean, so null is a third state that equals and hashCode keep distinct from false.
     */
    @SerializedName("marked")
    private Boolean marked = null;

    /**
     * Leaves both fields null until Gson or a caller sets them.
     */
    public AssessmentAppQuestionMarkDTO() {

    }

    /**
     * id do registro em questão
     *
     * @return idAssessmentAppQuestion
     **/
    public Long getIdAssessmentAppQuestion() {
        return idAssessmentAppQuestion;
    }

    public void setIdAssessmentAppQuestion(Long idAssessmentAppQuestion) {
        this.idAssessmentAppQuestion = idAssessmentAppQuestion;
    }

    /**
     * Marcado/Desmarcado para refazer questão
     *
     * @return marked
     **/
    public Boolean getMarked() {
        return marked;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO assessmentAppQuestionMark = (sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO) o;
        // A field matches when both sides are null or equals holds.
        return (this.idAssessmentAppQuestion == null ? assessmentAppQuestionMark.idAssessmentAppQuestion == null : this.idAssessmentAppQuestion.equals(assessmentAppQuestionMark.idAssessmentAppQuestion)) && (this.marked == null ? assessmentAppQuestionMark.marked == null : this.marked.equals(assessmentAppQuestionMark.marked));
    }

    @Override
    public int hashCode() {
        // With id 1 and marked true, the hash is (17 × 31 + 1) × 31 + 1231 = 17599, since Long 1
        // hashes to 1 and Boolean true to 1231.
        int result = 17;
        result = 31 * result + (idAssessmentAppQuestion == null ? 0 : idAssessmentAppQuestion.hashCode());
        result = 31 * result + (marked == null ? 0 : marked.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppQuestionMarkDTO {\n");

        sb.append("  idAssessmentAppQuestion: ").append(idAssessmentAppQuestion).append("\n");
        sb.append("  marked: ").append(marked).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
