/*
 * Holds one assessment record as a flat set of nullable fields that Gson maps to and from the JSON
 * keys given by each @SerializedName annotation. Every field starts as null, so after Gson fills
 * an instance through the implicit no-argument constructor, any key missing from the JSON stays
 * null. Getters and setters read and write the fields directly, with no checks and no copying.
 * equals, hashCode and toString each walk the same thirty-one fields in the same order, so a field
 * added later must be added to all three to keep equality and hashing consistent.
 */
package sdk.welrelia.com.apireturns.pojos.lms.assessments;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * No constructor is declared, so new Assessment() and Gson both start from an all-null object that
 * the setters then fill one field at a time.
 */
public class Assessment {

    /**
     * A boxed Long lets an absent id stay null rather than turning into 0. Because equals compares
     * every field, not just this one, two instances with the same id but any other difference are
     * unequal.
     */
    @SerializedName("id")
    private Long id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Nothing here relates this value to maxExecutionTime. The setters accept null, negative
     * values, or a minimum above the maximum.
     */
    @SerializedName("minExecutionTime")
    private Integer minExecutionTime = null;

    @SerializedName("maxExecutionTime")
    private Integer maxExecutionTime = null;

    /**
     * This Boolean and the others like it have three states: true, false and null. null means the
     * JSON did not carry the key or a setter stored null.
     */
    @SerializedName("enabled")
    private Boolean enabled = null;

    /**
     * hasCurrentVersion and current are stored independently, and no code in this class keeps them
     * consistent with each other or with countVersions.
     */
    @SerializedName("hasCurrentVersion")
    private Boolean hasCurrentVersion = null;

    @SerializedName("countVersions")
    private Integer countVersions = null;

    /**
     * Kept as the raw JSON string and never parsed here, so whatever date text the payload carries
     * passes through unchanged into equals, hashCode and toString.
     */
    @SerializedName("released")
    private String released = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("requiredAllQuestions")
    private Boolean requiredAllQuestions = null;

    @SerializedName("allowEssayQuestion")
    private Boolean allowEssayQuestion = null;

    @SerializedName("showScores")
    private Boolean showScores = null;

    @SerializedName("solicitFeedbackEvaluation")
    private Boolean solicitFeedbackEvaluation = null;

    @SerializedName("showApprovalStatus")
    private Boolean showApprovalStatus = null;

    @SerializedName("showPerformanceOnQuestions")
    private Boolean showPerformanceOnQuestions = null;

    @SerializedName("anonymous")
    private Boolean anonymous = null;

    @SerializedName("showCorrectAnswers")
    private Boolean showCorrectAnswers = null;

    @SerializedName("showConclusionMessage")
    private Boolean showConclusionMessage = null;

    /**
     * Stored whether or not showConclusionMessage is true. This class does not suppress the
     * message when that flag is false or null.
     */
    @SerializedName("conclusionMessage")
    private String conclusionMessage = null;

    @SerializedName("allowCommentsOnQuestions")
    private Boolean allowCommentsOnQuestions = null;

    @SerializedName("evaluationMonitored")
    private Boolean evaluationMonitored = null;

    @SerializedName("allowRestartAppFromCheckpoint")
    private Boolean allowRestartAppFromCheckpoint = null;

    @SerializedName("current")
    private Boolean current = null;

    /**
     * Compared in equals through Double.equals, so NaN equals NaN while 0.0 and -0.0 are unequal
     * and hash differently.
     */
    @SerializedName("requiredScore")
    private Double requiredScore = null;

    /**
     * A null list and an empty list are different values here. Objects.equals(null, []) is false,
     * so an object whose list was set to empty never equals one whose list was left null.
     */
    @SerializedName("monitorsIds")
    private List<Long> monitorsIds = null;

    @SerializedName("correctorsIds")
    private List<Long> correctorsIds = null;

    /**
     * Equality and hashing of this list depend on AssessmentBlockVersionDTO's own equals and
     * hashCode and on element order, because List.equals compares element by element in sequence.
     */
    @SerializedName("assessmentBlockVersions")
    private List<AssessmentBlockVersionDTO> assessmentBlockVersions = null;

    /**
     * Carried as a plain flag. This class does nothing with the block versions based on its value.
     */
    @SerializedName("keepExistingAssessmentBlockVersion")
    private Boolean keepExistingAssessmentBlockVersion = null;

    /**
     * Compared and hashed through ImagePropertiesDTO's own equals and hashCode, and printed by
     * toString through that class's toString.
     */
    @SerializedName("imageProperties")
    private ImagePropertiesDTO imageProperties = null;

    @SerializedName("urlimage")
    private String urlimage = null;

    @SerializedName("imageLink")
    private String imageLink = null;

    /**
     * Get id
     *
     * @return id
     **/
    public Long getId() {
        return id;
    }

    /**
     * Stores the given value, null included, with no validation. The same holds for every setter
     * below.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nome da avaliação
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
     * Tempo mínimo de execução da avaliação.
     *
     * @return minExecutionTime
     **/
    public Integer getMinExecutionTime() {
        return minExecutionTime;
    }

    /**
     * Accepts any Integer, null included, without checking it against maxExecutionTime.
     */
    public void setMinExecutionTime(Integer minExecutionTime) {
        this.minExecutionTime = minExecutionTime;
    }

    /**
     * Tempo máximo de execução da avaliação.
     *
     * @return maxExecutionTime
     **/
    public Integer getMaxExecutionTime() {
        return maxExecutionTime;
    }

    public void setMaxExecutionTime(Integer maxExecutionTime) {
        this.maxExecutionTime = maxExecutionTime;
    }

    /**
     * true =&gt; habilitado
     *
     * @return enabled
     **/
    public Boolean getEnabled() {
        // Returns the boxed value. Code that writes if (a.getEnabled()) throws
        // NullPointerException on unboxing when the field is null, so test for null or compare
        // with Boolean.TRUE.equals.
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Get hasCurrentVersion
     *
     * @return hasCurrentVersion
     **/
    public Boolean getHasCurrentVersion() {
        return hasCurrentVersion;
    }

    public void setHasCurrentVersion(Boolean hasCurrentVersion) {
        this.hasCurrentVersion = hasCurrentVersion;
    }

    /**
     * Get countVersions
     *
     * @return countVersions
     **/
    public Integer getCountVersions() {
        return countVersions;
    }

    public void setCountVersions(Integer countVersions) {
        this.countVersions = countVersions;
    }

    /**
     * Data de liberação da avaliação.
     *
     * @return released
     **/
    public String getReleased() {
        return released;
    }

    public void setReleased(String released) {
        this.released = released;
    }

    /**
     * Descrição da avaliação
     *
     * @return description
     **/
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get requiredAllQuestions
     *
     * @return requiredAllQuestions
     **/
    public Boolean getRequiredAllQuestions() {
        return requiredAllQuestions;
    }

    public void setRequiredAllQuestions(Boolean requiredAllQuestions) {
        this.requiredAllQuestions = requiredAllQuestions;
    }

    /**
     * Get allowEssayQuestion
     *
     * @return allowEssayQuestion
     **/
    public Boolean getAllowEssayQuestion() {
        return allowEssayQuestion;
    }

    public void setAllowEssayQuestion(Boolean allowEssayQuestion) {
        this.allowEssayQuestion = allowEssayQuestion;
    }

    /**
     * Get showScores
     *
     * @return showScores
     **/
    public Boolean getShowScores() {
        return showScores;
    }

    public void setShowScores(Boolean showScores) {
        this.showScores = showScores;
    }

    /**
     * Get solicitFeedbackEvaluation
     *
     * @return solicitFeedbackEvaluation
     **/
    public Boolean getSolicitFeedbackEvaluation() {
        return solicitFeedbackEvaluation;
    }

    public void setSolicitFeedbackEvaluation(Boolean solicitFeedbackEvaluation) {
        this.solicitFeedbackEvaluation = solicitFeedbackEvaluation;
    }

    /**
     * Get showApprovalStatus
     *
     * @return showApprovalStatus
     **/
    public Boolean getShowApprovalStatus() {
        return showApprovalStatus;
    }

    public void setShowApprovalStatus(Boolean showApprovalStatus) {
        this.showApprovalStatus = showApprovalStatus;
    }

    /**
     * Get showPerformanceOnQuestions
     *
     * @return showPerformanceOnQuestions
     **/
    public Boolean getShowPerformanceOnQuestions() {
        return showPerformanceOnQuestions;
    }

    public void setShowPerformanceOnQuestions(Boolean showPerformanceOnQuestions) {
        this.showPerformanceOnQuestions = showPerformanceOnQuestions;
    }

    /**
     * Get anonymous
     *
     * @return anonymous
     **/
    public Boolean getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Get showCorrectAnswers
     *
     * @return showCorrectAnswers
     **/
    public Boolean getShowCorrectAnswers() {
        return showCorrectAnswers;
    }

    public void setShowCorrectAnswers(Boolean showCorrectAnswers) {
        this.showCorrectAnswers = showCorrectAnswers;
    }

    /**
     * Get showConclusionMessage
     *
     * @return showConclusionMessage
     **/
    public Boolean getShowConclusionMessage() {
        return showConclusionMessage;
    }

    public void setShowConclusionMessage(Boolean showConclusionMessage) {
        this.showConclusionMessage = showConclusionMessage;
    }

    /**
     * Get conclusionMessage
     *
     * @return conclusionMessage
     **/
    public String getConclusionMessage() {
        return conclusionMessage;
    }

    public void setConclusionMessage(String conclusionMessage) {
        this.conclusionMessage = conclusionMessage;
    }

    /**
     * Get allowCommentsOnQuestions
     *
     * @return allowCommentsOnQuestions
     **/
    public Boolean getAllowCommentsOnQuestions() {
        return allowCommentsOnQuestions;
    }

    public void setAllowCommentsOnQuestions(Boolean allowCommentsOnQuestions) {
        this.allowCommentsOnQuestions = allowCommentsOnQuestions;
    }

    /**
     * Get evaluationMonitored
     *
     * @return evaluationMonitored
     **/
    public Boolean getEvaluationMonitored() {
        return evaluationMonitored;
    }

    public void setEvaluationMonitored(Boolean evaluationMonitored) {
        this.evaluationMonitored = evaluationMonitored;
    }

    /**
     * Permitir retomar a prova a partir do ponto salvo (app).
     *
     * @return allowRestartAppFromCheckpoint
     **/
    public Boolean getAllowRestartAppFromCheckpoint() {
        return allowRestartAppFromCheckpoint;
    }

    public void setAllowRestartAppFromCheckpoint(Boolean allowRestartAppFromCheckpoint) {
        this.allowRestartAppFromCheckpoint = allowRestartAppFromCheckpoint;
    }

    /**
     * Get current
     *
     * @return current
     **/
    public Boolean getCurrent() {
        return current;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    /**
     * Get requiredScore
     *
     * @return requiredScore
     **/
    public Double getRequiredScore() {
        // Unboxing the result to a primitive double throws NullPointerException when no score was
        // set.
        return requiredScore;
    }

    public void setRequiredScore(Double requiredScore) {
        this.requiredScore = requiredScore;
    }

    /**
     * IDs dos monitores da avaliação.
     *
     * @return monitorsIds
     **/
    public List<Long> getMonitorsIds() {
        // Returns the stored list itself, not a copy. Adding or removing ids through it changes
        // this object, along with its equals result and hash code.
        return monitorsIds;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public void setMonitorsIds(List<Long> monitorsIds) {
        this.monitorsIds = monitorsIds;
    }

    /**
     * IDs dos corretores da avaliação.
     *
     * @return correctorsIds
     **/
    public List<Long> getCorrectorsIds() {
        return correctorsIds;
    }

    public void setCorrectorsIds(List<Long> correctorsIds) {
        this.correctorsIds = correctorsIds;
    }

    /**
     * Blocos de Questões.
     *
     * @return assessmentBlockVersions
     **/
    public List<AssessmentBlockVersionDTO> getAssessmentBlockVersions() {
        // Returns the live list. Changing it while this object is a key in a HashMap or an element
        // of a HashSet leaves it in a bucket that no longer matches its hash.
        return assessmentBlockVersions;
    }

    /**
     * Stores the reference as given. The list is shared with the caller from then on.
     */
    public void setAssessmentBlockVersions(List<AssessmentBlockVersionDTO> assessmentBlockVersions) {
        this.assessmentBlockVersions = assessmentBlockVersions;
    }

    /**
     * Mantém a versão existente do bloco de questões.
     *
     * @return keepExistingAssessmentBlockVersion
     **/
    public Boolean getKeepExistingAssessmentBlockVersion() {
        return keepExistingAssessmentBlockVersion;
    }

    public void setKeepExistingAssessmentBlockVersion(Boolean keepExistingAssessmentBlockVersion) {
        this.keepExistingAssessmentBlockVersion = keepExistingAssessmentBlockVersion;
    }

    /**
     * Propriedades da imagem
     *
     * @return imageProperties
     **/
    public ImagePropertiesDTO getImageProperties() {
        return imageProperties;
    }

    public void setImageProperties(ImagePropertiesDTO imageProperties) {
        this.imageProperties = imageProperties;
    }

    /**
     * Get urlimage
     *
     * @return urlimage
     **/
    public String getUrlimage() {
        return urlimage;
    }

    public void setUrlimage(String urlimage) {
        this.urlimage = urlimage;
    }

    /**
     * Get imageLink
     *
     * @return imageLink
     **/
    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals an Assessment even
     * with identical field values. This keeps equals symmetric.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        // Same reference: equal without comparing any fields.
        if (this == o) {
            return true;
        }
        // Covers both a null argument and an object of any other runtime class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Assessment assessment = (Assessment) o;
        // Objects.equals treats two nulls as equal and a null against a non-null as unequal. Two
        // freshly created objects are therefore equal, and any set field must match exactly. The
        // && chain stops at the first field that differs.
        return Objects.equals(this.id, assessment.id) &&
                Objects.equals(this.name, assessment.name) &&
                Objects.equals(this.minExecutionTime, assessment.minExecutionTime) &&
                Objects.equals(this.maxExecutionTime, assessment.maxExecutionTime) &&
                Objects.equals(this.enabled, assessment.enabled) &&
                Objects.equals(this.hasCurrentVersion, assessment.hasCurrentVersion) &&
                Objects.equals(this.countVersions, assessment.countVersions) &&
                Objects.equals(this.released, assessment.released) &&
                Objects.equals(this.description, assessment.description) &&
                Objects.equals(this.requiredAllQuestions, assessment.requiredAllQuestions) &&
                Objects.equals(this.allowEssayQuestion, assessment.allowEssayQuestion) &&
                Objects.equals(this.showScores, assessment.showScores) &&
                Objects.equals(this.solicitFeedbackEvaluation, assessment.solicitFeedbackEvaluation) &&
                Objects.equals(this.showApprovalStatus, assessment.showApprovalStatus) &&
                Objects.equals(this.showPerformanceOnQuestions, assessment.showPerformanceOnQuestions) &&
                Objects.equals(this.anonymous, assessment.anonymous) &&
                Objects.equals(this.showCorrectAnswers, assessment.showCorrectAnswers) &&
                Objects.equals(this.showConclusionMessage, assessment.showConclusionMessage) &&
                Objects.equals(this.conclusionMessage, assessment.conclusionMessage) &&
                Objects.equals(this.allowCommentsOnQuestions, assessment.allowCommentsOnQuestions) &&
                Objects.equals(this.evaluationMonitored, assessment.evaluationMonitored) &&
                Objects.equals(this.allowRestartAppFromCheckpoint, assessment.allowRestartAppFromCheckpoint) &&
                Objects.equals(this.current, assessment.current) &&
                Objects.equals(this.requiredScore, assessment.requiredScore) &&
                Objects.equals(this.monitorsIds, assessment.monitorsIds) &&
                Objects.equals(this.correctorsIds, assessment.correctorsIds) &&
                Objects.equals(this.assessmentBlockVersions, assessment.assessmentBlockVersions) &&
                Objects.equals(this.keepExistingAssessmentBlockVersion, assessment.keepExistingAssessmentBlockVersion) &&
                Objects.equals(this.imageProperties, assessment.imageProperties) &&
                Objects.equals(this.urlimage, assessment.urlimage) &&
                Objects.equals(this.imageLink, assessment.imageLink);
    }

    /**
     * Combines the same thirty-one fields that equals compares, so equal objects always produce
     * equal hashes. Worked example: with id = 5L, Long.hashCode gives 5 and the first step yields
     * 31 * 17 + 5 = 532. Each later null field then multiplies the running value by 31 and adds 0.
     * int overflow wraps silently, so large intermediate values simply fold back into int range.
     */
    @Override
    public int hashCode() {
        // Seed 17, multiplier 31; null fields contribute 0
        int result = 17;
        // The order of these steps fixes the hash value. Reordering them keeps hashing consistent
        // with equals but changes the number produced for the same data.
        result = 31 * result + Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(name);
        result = 31 * result + Objects.hashCode(minExecutionTime);
        result = 31 * result + Objects.hashCode(maxExecutionTime);
        result = 31 * result + Objects.hashCode(enabled);
        result = 31 * result + Objects.hashCode(hasCurrentVersion);
        result = 31 * result + Objects.hashCode(countVersions);
        result = 31 * result + Objects.hashCode(released);
        result = 31 * result + Objects.hashCode(description);
        result = 31 * result + Objects.hashCode(requiredAllQuestions);
        result = 31 * result + Objects.hashCode(allowEssayQuestion);
        result = 31 * result + Objects.hashCode(showScores);
        result = 31 * result + Objects.hashCode(solicitFeedbackEvaluation);
        result = 31 * result + Objects.hashCode(showApprovalStatus);
        result = 31 * result + Objects.hashCode(showPerformanceOnQuestions);
        result = 31 * result + Objects.hashCode(anonymous);
        result = 31 * result + Objects.hashCode(showCorrectAnswers);
        result = 31 * result + Objects.hashCode(showConclusionMessage);
        result = 31 * result + Objects.hashCode(conclusionMessage);
        result = 31 * result + Objects.hashCode(allowCommentsOnQuestions);
        result = 31 * result + Objects.hashCode(evaluationMonitored);
        result = 31 * result + Objects.hashCode(allowRestartAppFromCheckpoint);
        result = 31 * result + Objects.hashCode(current);
        result = 31 * result + Objects.hashCode(requiredScore);
        // List.hashCode is computed from the elements, so the result changes whenever a caller
        // mutates one of these shared lists.
        result = 31 * result + Objects.hashCode(monitorsIds);
        result = 31 * result + Objects.hashCode(correctorsIds);
        result = 31 * result + Objects.hashCode(assessmentBlockVersions);
        result = 31 * result + Objects.hashCode(keepExistingAssessmentBlockVersion);
        result = 31 * result + Objects.hashCode(imageProperties);
        result = 31 * result + Objects.hashCode(urlimage);
        result = 31 * result + Objects.hashCode(imageLink);
        return result;
    }

    /**
     * Builds a multi-line dump with one indented "field: value" line per field between an opening
     * header line and a closing brace line. StringBuilder.append writes the text null for null
     * references, so unset fields print as null rather than failing.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Asssessment {\n");

        sb.append("  id: ").append(id).append("\n");
        sb.append("  name: ").append(name).append("\n");
        sb.append("  minExecutionTime: ").append(minExecutionTime).append("\n");
        sb.append("  maxExecutionTime: ").append(maxExecutionTime).append("\n");
        sb.append("  enabled: ").append(enabled).append("\n");
        sb.append("  hasCurrentVersion: ").append(hasCurrentVersion).append("\n");
        sb.append("  countVersions: ").append(countVersions).append("\n");
        sb.append("  released: ").append(released).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("  requiredAllQuestions: ").append(requiredAllQuestions).append("\n");
        sb.append("  allowEssayQuestion: ").append(allowEssayQuestion).append("\n");
        sb.append("  showScores: ").append(showScores).append("\n");
        sb.append("  solicitFeedbackEvaluation: ").append(solicitFeedbackEvaluation).append("\n");
        sb.append("  showApprovalStatus: ").append(showApprovalStatus).append("\n");
        sb.append("  showPerformanceOnQuestions: ").append(showPerformanceOnQuestions).append("\n");
        sb.append("  anonymous: ").append(anonymous).append("\n");
        sb.append("  showCorrectAnswers: ").append(showCorrectAnswers).append("\n");
        sb.append("  showConclusionMessage: ").append(showConclusionMessage).append("\n");
        sb.append("  conclusionMessage: ").append(conclusionMessage).append("\n");
        sb.append("  allowCommentsOnQuestions: ").append(allowCommentsOnQuestions).append("\n");
        sb.append("  evaluationMonitored: ").append(evaluationMonitored).append("\n");
        sb.append("  allowRestartAppFromCheckpoint: ").append(allowRestartAppFromCheckpoint).append("\n");
        sb.append("  current: ").append(current).append("\n");
        sb.append("  requiredScore: ").append(requiredScore).append("\n");
        // Lists print through their own toString, and nested DTOs inside them print through
        // theirs, so this output depends on those classes.
        sb.append("  monitorsIds: ").append(monitorsIds).append("\n");
        sb.append("  correctorsIds: ").append(correctorsIds).append("\n");
        sb.append("  assessmentBlockVersions: ").append(assessmentBlockVersions).append("\n");
        sb.append("  keepExistingAssessmentBlockVersion: ").append(keepExistingAssessmentBlockVersion).append("\n");
        sb.append("  imageProperties: ").append(imageProperties).append("\n");
        sb.append("  urlimage: ").append(urlimage).append("\n");
        sb.append("  imageLink: ").append(imageLink).append("\n");
        // The trailing newline after the closing brace means several dumps joined back to back
        // each start on a fresh line.
        sb.append("}\n");
        return sb.toString();
    }
}
