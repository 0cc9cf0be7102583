package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

    @SerializedName("id")
    private Long id = null;

    /**
     * A free String with no check against a fixed set of values, so any text Gson reads is kept as
     * it is.
     */
    @SerializedName("type")
    private String type = null;

    /**
     * Boxed Boolean, so null is a third state, and equals and hashCode keep it distinct from
     * false.
     */
    @SerializedName("marked")
    private Boolean marked = null;

    @SerializedName("userComment")
    private String userComment = null;

    /**
     * Kept under the Java name _order but read and written as the JSON key order, while getOrder
     * and setOrder expose it under the plain name.
     */
    @SerializedName("order")
    private List<Integer> _order = null;

    @SerializedName("canceledApplication")
    private Boolean canceledApplication = null;

    @SerializedName("idAssessmentAppBlock")
    private Long idAssessmentAppBlock = null;

    @SerializedName("idAssessmentQuestionVersion")
    private Long idAssessmentQuestionVersion = null;

    @SerializedName("totalPoints")
    private Double totalPoints = null;

    @SerializedName("question")
    private String question = null;

    @SerializedName("title")
    private String title = null;

    /**
     * The two time values are kept as raw Long numbers, and this class applies no unit or
     * conversion to them.
     */
    @SerializedName("startedAssessmentTime")
    private Long startedAssessmentTime = null;

    @SerializedName("elapsedTime")
    private Long elapsedTime = null;

    @SerializedName("imageLink")
    private String imageLink = null;

    /**
     * Unlike the other fields it has no explicit null initializer, which changes nothing since
     * object fields default to null.
     */
    @SerializedName("imageStorageUUID")
    private String imageStorageUUID;

    /**
     * Leaves every field null, and Gson or callers fill them afterwards.
     */
    public AssessmentAppQuestionDTO() {

    }

    /**
     * ID da questão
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
     * Tipo da questão
     *
     * @return type
     **/
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * comentário
     *
     * @return userComment
     **/
    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    /**
     * Ordem dos itens da questão
     *
     * @return _order
     **/
    public List<Integer> getOrder() {
        return _order;
    }

    /**
     * The caller's list is stored itself rather than a copy, so later changes to that list alter
     * this object's equality, hash and text.
     */
    public void setOrder(List<Integer> _order) {
        this._order = _order;
    }

    /**
     * Respondeu marcado como refazer
     *
     * @return canceledApplication
     **/
    public Boolean getCanceledApplication() {
        return canceledApplication;
    }

    public void setCanceledApplication(Boolean canceledApplication) {
        this.canceledApplication = canceledApplication;
    }

    /**
     * bloco usado na aplicação
     *
     * @return idAssessmentAppBlock
     **/
    public Long getIdAssessmentAppBlock() {
        return idAssessmentAppBlock;
    }

    public void setIdAssessmentAppBlock(Long idAssessmentAppBlock) {
        this.idAssessmentAppBlock = idAssessmentAppBlock;
    }

    public Long getIdAssessmentQuestionVersion() {
        return idAssessmentQuestionVersion;
    }

    public void setIdAssessmentQuestionVersion(Long idAssessmentQuestionVersion) {
        this.idAssessmentQuestionVersion = idAssessmentQuestionVersion;
    }

    public Double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getStartedAssessmentTime() {
        return startedAssessmentTime;
    }

    public void setStartedAssessmentTime(Long startedAssessmentTime) {
        this.startedAssessmentTime = startedAssessmentTime;
    }

    public Long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    public void setImageStorageUUID(String imageStorageUUID) {
        this.imageStorageUUID = imageStorageUUID;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a scale question subclass never equals a plain instance of
        // this class, even with the same id and fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO assessmentAppQuestion = (sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO) o;
        // A field matches when both sides are null or equals holds. Two questions that differ only
        // in imageLink or imageStorageUUID compare equal. Lists compare element by element in
        // order, so an order of [1, 2] differs from [2, 1].
        return (this.id == null ? assessmentAppQuestion.id == null : this.id.equals(assessmentAppQuestion.id)) && (this.type == null ? assessmentAppQuestion.type == null : this.type.equals(assessmentAppQuestion.type)) && (this.marked == null ? assessmentAppQuestion.marked == null : this.marked.equals(assessmentAppQuestion.marked)) && (this.userComment == null ? assessmentAppQuestion.userComment == null : this.userComment.equals(assessmentAppQuestion.userComment)) && (this._order == null ? assessmentAppQuestion._order == null : this._order.equals(assessmentAppQuestion._order)) && (this.canceledApplication == null ? assessmentAppQuestion.canceledApplication == null : this.canceledApplication.equals(assessmentAppQuestion.canceledApplication)) && (this.idAssessmentAppBlock == null ? assessmentAppQuestion.idAssessmentAppBlock == null : this.idAssessmentAppBlock.equals(assessmentAppQuestion.idAssessmentAppBlock)) && (this.idAssessmentQuestionVersion == null ? assessmentAppQuestion.idAssessmentQuestionVersion == null : this.idAssessmentQuestionVersion.equals(assessmentAppQuestion.idAssessmentQuestionVersion)) && (this.totalPoints == null ? assessmentAppQuestion.totalPoints == null : this.totalPoints.equals(assessmentAppQuestion.totalPoints)) && (this.question == null ? assessmentAppQuestion.question == null : this.question.equals(assessmentAppQuestion.question)) && (this.title == null ? assessmentAppQuestion.title == null : this.title.equals(assessmentAppQuestion.title)) && (this.startedAssessmentTime == null ? assessmentAppQuestion.startedAssessmentTime == null : this.startedAssessmentTime.equals(assessmentAppQuestion.startedAssessmentTime)) && (this.elapsedTime == null ? assessmentAppQuestion.elapsedTime == null : this.elapsedTime.equals(assessmentAppQuestion.elapsedTime));
    }

    @Override
    public int hashCode() {
        // The hash starts at 0 rather than the 17 the sibling classes use, so an instance with
        // every field null hashes to 0. The same thirteen fields as equals are folded in, which
        // keeps the hashes of equal objects equal.
        int result = 0;
        result = 31 * result + (id == null ? 0 : id.hashCode());
        result = 31 * result + (type == null ? 0 : type.hashCode());
        result = 31 * result + (marked == null ? 0 : marked.hashCode());
        result = 31 * result + (userComment == null ? 0 : userComment.hashCode());
        result = 31 * result + (_order == null ? 0 : _order.hashCode());
        result = 31 * result + (canceledApplication == null ? 0 : canceledApplication.hashCode());
        result = 31 * result + (idAssessmentAppBlock == null ? 0 : idAssessmentAppBlock.hashCode());
        result = 31 * result + (idAssessmentQuestionVersion == null ? 0 : idAssessmentQuestionVersion.hashCode());
        result = 31 * result + (totalPoints == null ? 0 : totalPoints.hashCode());
        result = 31 * result + (question == null ? 0 : question.hashCode());
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + (startedAssessmentTime == null ? 0 : startedAssessmentTime.hashCode());
        result = 31 * result + (elapsedTime == null ? 0 : elapsedTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null type prints as type='null'. The
        // two image fields do not appear.
        return "AssessmentAppQuestionDTO{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", marked=" + marked +
                ", userComment='" + userComment + '\'' +
                ", order=" + _order +
                ", canceledApplication=" + canceledApplication +
                ", idAssessmentAppBlock=" + idAssessmentAppBlock +
                ", idAssessmentQuestionVersion=" + idAssessmentQuestionVersion +
                ", totalPoints=" + totalPoints +
                ", question='" + question + '\'' +
                ", title='" + title + '\'' +
                ", startedAssessmentTime=" + startedAssessmentTime +
                ", elapsedTime=" + elapsedTime +
                '}';
    }

    /**
     * This always returns false, so a subclass that holds an answer must override it, as the scale
     * question does.
     */
    @Override
    public boolean isAnswered() {
        return false;
    }
}
