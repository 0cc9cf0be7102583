package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentAppScaleQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    /**
     * The JSON key value maps to a Boolean here, while the other four fields of this class are
     * Doubles.
     */
    @SerializedName("value")
    private Boolean value;

    @SerializedName("initialValue")
    private Double initialValue;

    @SerializedName("finalValue")
    private Double finalValue;

    @SerializedName("scale")
    private Double scale;

    @SerializedName("answer")
    private Double answer;

    public AssessmentAppScaleQuestionDTO() {
    }

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean isValue) {
        this.value = isValue;
    }

    public Double getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(Double initialValue) {
        this.initialValue = initialValue;
    }

    public Double getFinalValue() {
        return finalValue;
    }

    public void setFinalValue(Double finalValue) {
        this.finalValue = finalValue;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public Double getAnswer() {
        return answer;
    }

    public void setAnswer(Double answer) {
        this.answer = answer;
    }

    /**
     * This tests only that answer is non-null, so an answer of 0.0 counts, and the answer is not
     * checked against initialValue or finalValue.
     */
    @Override
    public boolean isAnswered() {
        return answer != null;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a scale question never equals a plain
        // AssessmentAppQuestionDTO, even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO assessmentAppScaleQuestion = (sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO) o;
        // Inherited fields such as id and question take no part, so two scale questions with equal
        // scale fields are equal even when their ids differ. Double.equals compares bit patterns,
        // so 0.0 and -0.0 differ while NaN equals NaN.
        return (this.value == null ? assessmentAppScaleQuestion.value == null : this.value.equals(assessmentAppScaleQuestion.value)) && (this.initialValue == null ? assessmentAppScaleQuestion.initialValue == null : this.initialValue.equals(assessmentAppScaleQuestion.initialValue)) && (this.finalValue == null ? assessmentAppScaleQuestion.finalValue == null : this.finalValue.equals(assessmentAppScaleQuestion.finalValue)) && (this.scale == null ? assessmentAppScaleQuestion.scale == null : this.scale.equals(assessmentAppScaleQuestion.scale)) && (this.answer == null ? assessmentAppScaleQuestion.answer == null : this.answer.equals(assessmentAppScaleQuestion.answer));
    }

    @Override
    public int hashCode() {
        // Only the same five fields feed the hash, which keeps it consistent with equals. With all
        // of them null the result is 17 multiplied by 31 five times.
        int result = 17;
        result = 31 * result + (value == null ? 0 : value.hashCode());
        result = 31 * result + (initialValue == null ? 0 : initialValue.hashCode());
        result = 31 * result + (finalValue == null ? 0 : finalValue.hashCode());
        result = 31 * result + (scale == null ? 0 : scale.hashCode());
        result = 31 * result + (answer == null ? 0 : answer.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows only this class's five fields and none of the inherited ones.
        return "AssessmentAppScaleQuestionDTO{" +
                "value=" + value +
                ", initialValue=" + initialValue +
                ", finalValue=" + finalValue +
                ", scale=" + scale +
                ", answer=" + answer +
                '}';
    }
}
