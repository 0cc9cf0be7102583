/*
 * Groups the questions of one assessment block with its scoring figures, all Gson-mapped from
 * JSON. totalPoints and maxPoints are Double, weight and order are Integer, and there is the list
 * of AssessmentAppQuestionDTO entries plus the allQuestionsRequired flag. The list is held by
 * reference: getAppQuestions returns the stored list and setAppQuestions keeps the caller's list,
 * so a change made through either side shows in this block. equals and hashCode use all eight
 * fields, so two blocks match only when their question lists match element by element and in the
 * same order.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppBlockDTO {

    @SerializedName("id")
    private Long id;
    /**
     * Double so values can be fractional; equality goes through Double.equals, which treats NaN as
     * equal to NaN and 0.0 as different from -0.0.
     */
    @SerializedName("totalPoints")
    private Double totalPoints;
    @SerializedName("maxPoints")
    private Double maxPoints;
    @SerializedName("name")
    private String name;
    @SerializedName("weight")
    private Integer weight;
    @SerializedName("order")
    private Integer order;
    /**
     * Declared as the base question type, so code reading an element needs an instanceof check or
     * a cast to reach the essay, multiple, objective or ordination answer fields.
     */
    @SerializedName("appQuestions")
    private List<AssessmentAppQuestionDTO> appQuestions;
    /**
     * Boxed Boolean, so besides true and false it may be null when the JSON gives no value.
     */
    @SerializedName("allQuestionsRequired")
    private Boolean allQuestionsRequired;

    /**
     * Return id
     *
     * @return id
     **/
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Return this block totalPoints
     *
     * @return totalPoints
     **/
    public Double getTotalPoints() {
        return this.totalPoints;
    }

    public void setTotalPoints(Double totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * Return maxPoints
     *
     * @return maxPoints
     **/
    public Double getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(Double maxPoints) {
        this.maxPoints = maxPoints;
    }

    /**
     * Return name
     *
     * @return name
     **/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return weight
     *
     * @return weight
     **/
    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Return order
     *
     * @return order
     **/
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Return a list of questions for this block.
     *
     * @return appQuestions
     **/
    public List<AssessmentAppQuestionDTO> getAppQuestions() {
        return appQuestions;
    }

    public void setAppQuestions(List<AssessmentAppQuestionDTO> appQuestions) {
        this.appQuestions = appQuestions;
    }

    /**
     * Return allQuestionsRequired
     *
     * @return allQuestionsRequired
     **/
    public Boolean getAllQuestionsRequired() {
        return allQuestionsRequired;
    }

    public void setAllQuestionsRequired(Boolean allQuestionsRequired) {
        this.allQuestionsRequired = allQuestionsRequired;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AssessmentAppBlockDTO assessmentBlock = (AssessmentAppBlockDTO) o;
        // appQuestions is compared through List.equals, which calls each element's equals in
        // position order; the same questions in a different order make two blocks unequal.
        return (this.id == null ? assessmentBlock.id == null : this.id.equals(assessmentBlock.id))
                && (this.totalPoints == null ? assessmentBlock.totalPoints == null : this.totalPoints.equals(assessmentBlock.totalPoints))
                && (this.maxPoints == null ? assessmentBlock.maxPoints == null : this.maxPoints.equals(assessmentBlock.maxPoints))
                && (this.name == null ? assessmentBlock.name == null : this.name.equals(assessmentBlock.name))
                && (this.weight == null ? assessmentBlock.weight == null : this.weight.equals(assessmentBlock.weight))
                && (this.order == null ? assessmentBlock.order == null : this.order.equals(assessmentBlock.order))
                && (this.appQuestions == null ? assessmentBlock.appQuestions == null : this.appQuestions.equals(assessmentBlock.appQuestions))
                && (this.allQuestionsRequired == null ? assessmentBlock.allQuestionsRequired == null : this.allQuestionsRequired.equals(assessmentBlock.allQuestionsRequired));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.totalPoints == null ? 0 : this.totalPoints.hashCode());
        result = 31 * result + (this.maxPoints == null ? 0 : this.maxPoints.hashCode());
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.weight == null ? 0 : this.weight.hashCode());
        result = 31 * result + (this.order == null ? 0 : this.order.hashCode());
        // List.hashCode combines element hashes in order, which keeps the hash consistent with the
        // order-sensitive equals.
        result = 31 * result + (this.appQuestions == null ? 0 : this.appQuestions.hashCode());
        result = 31 * result + (this.allQuestionsRequired == null ? 0 : this.allQuestionsRequired.hashCode());;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AssessmentAppBlockDTO {\n");

        sb.append("  id: ").append(this.id).append("\n");
        sb.append("  totalPoints: ").append(this.totalPoints).append("\n");
        sb.append("  maxPoints: ").append(this.maxPoints).append("\n");
        sb.append("  name: ").append(this.name).append("\n");
        sb.append("  weight: ").append(this.weight).append("\n");
        sb.append("  order: ").append(this.order).append("\n");
        // Appends the list's own toString, which places each question's multi-line text inside
        // square brackets separated by commas.
        sb.append("  appQuestions: ").append(this.appQuestions).append("\n");
        sb.append("  allQuestionsRequired: ").append(this.allQuestionsRequired).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
