/*
 * Holds one assessment application record that Gson reads from or writes to JSON, with each field
 * bound to its JSON key by @SerializedName. Every field is a boxed type or reference that starts
 * as null, so a key missing from the payload stays null after reading. The getters and setters
 * only read and assign; nothing here validates, converts or derives values. equals and hashCode
 * both use all eighteen fields in the same order, so equal objects always hash alike, and toString
 * prints the same eighteen fields one per line.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Classe contendo as propriedades necessárias para a api.
 *
 */
public class AssessmentEnrollableItemApplicationDTO {
	/**
	 * Boxed types are used throughout so that null can mean "absent from the JSON"; any code that
	 * unboxes a getter result into a primitive throws NullPointerException when the key was
	 * missing.
	 */
	@SerializedName("id")
	private Long id = null;

	/**
	 * The start and finish values are stored exactly as received, as Long, with no unit conversion
	 * or ordering check between them.
	 */
	@SerializedName("startedOnTimeStamp")
	private Long startedOnTimeStamp = null;

	@SerializedName("finishedOnTimeStamp")
	private Long finishedOnTimeStamp = null;

	@SerializedName("totalPoints")
	private Double totalPoints = null;

	@SerializedName("idMonitor")
	private Long idMonitor = null;

	/**
	 * Acts as a three-state flag: true, false, or null when the payload did not carry it.
	 */
	@SerializedName("approved")
	private Boolean approved = null;

	@SerializedName("status")
	private String status = null;

	@SerializedName("emailUserExecuted")
	private String emailUserExecuted = null;

	/**
	 * The list is held by reference, so changes made through the getter or to a list passed to the
	 * setter show up in this object and in its equals and hashCode.
	 */
	@SerializedName("assessmentAppBlocks")
	private List<AssessmentAppBlockDTO> assessmentAppBlocks = null;

	@SerializedName("feedback")
	private String feedback = null;

	/**
	 * Stored as received; this class places no range on the value.
	 */
	@SerializedName("rating")
	private Integer rating = null;

	@SerializedName("maxPoints")
	private Double maxPoints = null;

	@SerializedName("finalScore")
	private Double finalScore = null;

	/**
	 * Kept as its own field; nothing here computes it from the start and finish timestamps.
	 */
	@SerializedName("elapsedTime")
	private Long elapsedTime = null;

	@SerializedName("allowRestartAppFromCheckpoint")
	private Boolean allowRestartAppFromCheckpoint = null;

	@SerializedName("idEnrollableItem")
	private Long idEnrollableItem = null;

	@SerializedName("idEnrollment")
	private Long idEnrollment = null;

	/**
	 * Held as plain text, so any string the payload carries is kept as is.
	 */
	@SerializedName("examTypeEnum")
	private String examTypeEnum = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getStartedOnTimeStamp() {
		return startedOnTimeStamp;
	}

	public void setStartedOnTimeStamp(Long startedOnTimeStamp) {
		this.startedOnTimeStamp = startedOnTimeStamp;
	}

	public Long getFinishedOnTimeStamp() {
		return finishedOnTimeStamp;
	}

	public void setFinishedOnTimeStamp(Long finishedOnTimeStamp) {
		this.finishedOnTimeStamp = finishedOnTimeStamp;
	}

	public Double getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Double totalPoints) {
		this.totalPoints = totalPoints;
	}

	public Long getIdMonitor() {
		return idMonitor;
	}

	public void setIdMonitor(Long idMonitor) {
		this.idMonitor = idMonitor;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEmailUserExecuted() {
		return emailUserExecuted;
	}

	public void setEmailUserExecuted(String emailUserExecuted) {
		this.emailUserExecuted = emailUserExecuted;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<AssessmentAppBlockDTO> getAssessmentAppBlocks() {
		return assessmentAppBlocks;
	}

	/**
	 * Keeps the caller's list, not a copy; passing null clears the blocks.
	 */
	public void setAssessmentAppBlocks(List<AssessmentAppBlockDTO> assessmentAppBlocks) {
		this.assessmentAppBlocks = assessmentAppBlocks;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public Double getMaxPoints() {
		return maxPoints;
	}

	public void setMaxPoints(Double maxPoints) {
		this.maxPoints = maxPoints;
	}

	public Double getFinalScore() {
		return finalScore;
	}

	public void setFinalScore(Double finalScore) {
		this.finalScore = finalScore;
	}

	public Long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(Long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public Boolean getAllowRestartAppFromCheckpoint() {
		return allowRestartAppFromCheckpoint;
	}

	public void setAllowRestartAppFromCheckpoint(Boolean allowRestartAppFromCheckpoint) {
		this.allowRestartAppFromCheckpoint = allowRestartAppFromCheckpoint;
	}

	public Long getIdEnrollableItem() {
		return idEnrollableItem;
	}

	public void setIdEnrollableItem(Long idEnrollableItem) {
		this.idEnrollableItem = idEnrollableItem;
	}

	public Long getIdEnrollment() {
		return idEnrollment;
	}

	public void setIdEnrollment(Long idEnrollment) {
		this.idEnrollment = idEnrollment;
	}

	public String getExamTypeEnum() {
		return examTypeEnum;
	}

	public void setExamTypeEnum(String examTypeEnum) {
		this.examTypeEnum = examTypeEnum;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		// Same instance is equal at once, which skips the field-by-field checks.
		if (this == o)
			return true;
		// Uses getClass instead of instanceof, so an instance of any subclass is never equal to an
		// instance of this class.
		if (o == null || getClass() != o.getClass())
			return false;
		AssessmentEnrollableItemApplicationDTO assessmentEnrollableItemApplication = (AssessmentEnrollableItemApplicationDTO) o;
		// Objects.equals is null-safe: two nulls are equal and null against a value is not. For
		// the Double fields it uses Double.equals, so NaN equals NaN but 0.0 does not equal -0.0.
		// The list compares element by element through each element's equals.
		return Objects.equals(id, assessmentEnrollableItemApplication.id)
				&& Objects.equals(startedOnTimeStamp, assessmentEnrollableItemApplication.startedOnTimeStamp)
				&& Objects.equals(finishedOnTimeStamp, assessmentEnrollableItemApplication.finishedOnTimeStamp)
				&& Objects.equals(totalPoints, assessmentEnrollableItemApplication.totalPoints)
				&& Objects.equals(idMonitor, assessmentEnrollableItemApplication.idMonitor)
				&& Objects.equals(approved, assessmentEnrollableItemApplication.approved)
				&& Objects.equals(status, assessmentEnrollableItemApplication.status)
				&& Objects.equals(emailUserExecuted, assessmentEnrollableItemApplication.emailUserExecuted)
				&& Objects.equals(assessmentAppBlocks, assessmentEnrollableItemApplication.assessmentAppBlocks)
				&& Objects.equals(feedback, assessmentEnrollableItemApplication.feedback)
				&& Objects.equals(rating, assessmentEnrollableItemApplication.rating)
				&& Objects.equals(maxPoints, assessmentEnrollableItemApplication.maxPoints)
				&& Objects.equals(finalScore, assessmentEnrollableItemApplication.finalScore)
				&& Objects.equals(elapsedTime, assessmentEnrollableItemApplication.elapsedTime)
				&& Objects.equals(allowRestartAppFromCheckpoint, assessmentEnrollableItemApplication.allowRestartAppFromCheckpoint)
				&& Objects.equals(idEnrollableItem, assessmentEnrollableItemApplication.idEnrollableItem)
				&& Objects.equals(idEnrollment, assessmentEnrollableItemApplication.idEnrollment)
				&& Objects.equals(examTypeEnum, assessmentEnrollableItemApplication.examTypeEnum);
	}

	@Override
	public int hashCode() {
		// Seeded with 17, each field folded in with a factor of 31
		int result = 17;
		// Worked example: with id = 5L, this step gives 31 * 17 + 5 = 532; each later field
		// multiplies the running value by 31 and adds its own hash, with null adding 0 and int
		// overflow wrapping silently.
		result = 31 * result + (id == null ? 0 : id.hashCode());
		result = 31 * result + (startedOnTimeStamp == null ? 0 : startedOnTimeStamp.hashCode());
		result = 31 * result + (finishedOnTimeStamp == null ? 0 : finishedOnTimeStamp.hashCode());
		result = 31 * result + (totalPoints == null ? 0 : totalPoints.hashCode());
		result = 31 * result + (idMonitor == null ? 0 : idMonitor.hashCode());
		result = 31 * result + (approved == null ? 0 : approved.hashCode());
		result = 31 * result + (status == null ? 0 : status.hashCode());
		result = 31 * result + (emailUserExecuted == null ? 0 : emailUserExecuted.hashCode());
		// The list's hash depends on its current elements, so changing the list after this object
		// is stored in a hash-based collection leaves it under a stale hash.
		result = 31 * result + (assessmentAppBlocks == null ? 0 : assessmentAppBlocks.hashCode());
		result = 31 * result + (feedback == null ? 0 : feedback.hashCode());
		result = 31 * result + (rating == null ? 0 : rating.hashCode());
		result = 31 * result + (maxPoints == null ? 0 : maxPoints.hashCode());
		result = 31 * result + (finalScore == null ? 0 : finalScore.hashCode());
		result = 31 * result + (elapsedTime == null ? 0 : elapsedTime.hashCode());
		result = 31 * result + (allowRestartAppFromCheckpoint == null ? 0 : allowRestartAppFromCheckpoint.hashCode());
		result = 31 * result + (idEnrollableItem == null ? 0 : idEnrollableItem.hashCode());
		result = 31 * result + (idEnrollment == null ? 0 : idEnrollment.hashCode());
		result = 31 * result + (examTypeEnum == null ? 0 : examTypeEnum.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Builds a multi-line text with one "  name: value" line per field; StringBuilder.append
		// prints a null field as the text "null".
		sb.append("class AssessmentEnrollableItemApplicationDTO {\n");

		sb.append("  id: ").append(id).append("\n");
		sb.append("  startedOnTimeStamp: ").append(startedOnTimeStamp).append("\n");
		sb.append("  finishedOnTimeStamp: ").append(finishedOnTimeStamp).append("\n");
		sb.append("  totalPoints: ").append(totalPoints).append("\n");
		sb.append("  idMonitor: ").append(idMonitor).append("\n");
		sb.append("  approved: ").append(approved).append("\n");
		sb.append("  status: ").append(status).append("\n");
		sb.append("  emailUserExecuted: ").append(emailUserExecuted).append("\n");
		// The blocks are rendered with the list's own toString, which renders each element in
		// turn.
		sb.append("  assessmentAppBlocks: ").append(assessmentAppBlocks).append("\n");
		sb.append("  feedback: ").append(feedback).append("\n");
		sb.append("  rating: ").append(rating).append("\n");
		sb.append("  maxPoints: ").append(maxPoints).append("\n");
		sb.append("  finalScore: ").append(finalScore).append("\n");
		sb.append("  elapsedTime: ").append(elapsedTime).append("\n");
		sb.append("  allowRestartAppFromCheckpoint: ").append(allowRestartAppFromCheckpoint).append("\n");
		sb.append("  idEnrollableItem: ").append(idEnrollableItem).append("\n");
		sb.append("  idEnrollment: ").append(idEnrollment).append("\n");
		sb.append("  examTypeEnum: ").append(examTypeEnum).append("\n");
		// The closing brace line also ends with a newline, so the result always ends in "\n".
		sb.append("}\n");
		return sb.toString();
	}
}
