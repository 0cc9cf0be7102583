package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentApplicationFeedbackDTO {

    @SerializedName("idAssessmentAppQuestion")
    private Long idAssessmentAppQuestion = null;

    @SerializedName("comment")
    private String comment = null;

    /**
     * The setter takes any Integer, including null, zero and negatives, and no range is enforced
     * here.
     */
    @SerializedName("rating")
    private Integer rating = null;

    /**
     * Leaves all three fields null until Gson or a caller sets them.
     */
    public AssessmentApplicationFeedbackDTO() {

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
     * comentário
     *
     * @return comment
     **/
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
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
        sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentApplicationFeedbackDTO assessmentApplicationQuestionFeedback = (sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentApplicationFeedbackDTO) o;
        // All three fields must match, each one either null on both sides or equal by equals.
        return (this.idAssessmentAppQuestion == null ? assessmentApplicationQuestionFeedback.idAssessmentAppQuestion == null : this.idAssessmentAppQuestion.equals(assessmentApplicationQuestionFeedback.idAssessmentAppQuestion)) && (this.comment == null ? assessmentApplicationQuestionFeedback.comment == null : this.comment.equals(assessmentApplicationQuestionFeedback.comment)) && (this.rating == null ? assessmentApplicationQuestionFeedback.rating == null : this.rating.equals(assessmentApplicationQuestionFeedback.rating));
    }

    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so a rating of 5 adds 5 in the last step. With every
        // field null the hash is 17 × 31 × 31 × 31 = 506447.
        int result = 17;
        result = 31 * result + (idAssessmentAppQuestion == null ? 0 : idAssessmentAppQuestion.hashCode());
        result = 31 * result + (comment == null ? 0 : comment.hashCode());
        result = 31 * result + (rating == null ? 0 : rating.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, and null values print as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentApplicationFeedbackDTO {\n");

        sb.append("  idAssessmentAppQuestion: ").append(idAssessmentAppQuestion).append("\n");
        sb.append("  comment: ").append(comment).append("\n");
        sb.append("  rating: ").append(rating).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
