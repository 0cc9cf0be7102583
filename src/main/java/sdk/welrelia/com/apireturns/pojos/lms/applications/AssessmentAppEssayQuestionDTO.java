/*
 * Holds a free-text essay answer as a subclass of AssessmentAppQuestionDTO. It adds essayResponse,
 * and isAnswered reports whether that text has content. equals, hashCode and toString look only at
 * essayResponse.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentAppEssayQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("essayResponse")
    private String essayResponse;

    /**
     * Get essayResponse
     *
     * @return essayResponse
     **/
    public String getEssayResponse() {
        return this.essayResponse;
    }

    public void setEssayResponse(String essayResponse) {
        this.essayResponse = essayResponse;
    }

    @Override
    public boolean isAnswered() {
        return this.essayResponse != null && !this.essayResponse.trim().isEmpty();
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AssessmentAppEssayQuestionDTO assessmentEssay = (AssessmentAppEssayQuestionDTO) o;
        return (this.essayResponse == null ? assessmentEssay.essayResponse == null : this.essayResponse.equals(assessmentEssay.essayResponse));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.essayResponse == null ? 0 : this.essayResponse.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppEssayQuestionDTO {\n");
        sb.append("  essayResponse: ").append(this.essayResponse).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
