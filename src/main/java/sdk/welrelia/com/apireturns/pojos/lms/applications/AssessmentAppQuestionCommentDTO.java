/*
 * Carries a comment written against one assessment application question, as a pair of an id and
 * free text that Gson maps to and from JSON under the keys named in each SerializedName. It offers
 * mutable accessors, value equality over both fields, a matching hash and a multi-line text form.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentAppQuestionCommentDTO {

    @SerializedName("idAssessmentAppQuestion")
    private Long idAssessmentAppQuestion = null;

    @SerializedName("comment")
    private String comment = null;

    /**
     * The no-argument constructor leaves both fields null, and Gson or callers fill them
     * afterwards.
     */
    public AssessmentAppQuestionCommentDTO() {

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

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of any subclass never
        // equals an instance of this class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionCommentDTO assessmentAppQuestionComment = (sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionCommentDTO) o;
        // A field matches when both sides are null or equals holds, so two empty instances are
        // equal.
        return (this.idAssessmentAppQuestion == null ? assessmentAppQuestionComment.idAssessmentAppQuestion == null : this.idAssessmentAppQuestion.equals(assessmentAppQuestionComment.idAssessmentAppQuestion)) && (this.comment == null ? assessmentAppQuestionComment.comment == null : this.comment.equals(assessmentAppQuestionComment.comment));
    }

    @Override
    public int hashCode() {
        // The seed 17 is multiplied by 31 before each field is added, so with both fields null the
        // hash is 17 × 31 × 31 = 16337.
        int result = 17;
        result = 31 * result + (idAssessmentAppQuestion == null ? 0 : idAssessmentAppQuestion.hashCode());
        result = 31 * result + (comment == null ? 0 : comment.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppQuestionCommentDTO {\n");

        sb.append("  idAssessmentAppQuestion: ").append(idAssessmentAppQuestion).append("\n");
        sb.append("  comment: ").append(comment).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
