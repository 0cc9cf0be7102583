/*
 * Carries the metrics of one exam within an enrollment, filled from JSON by Gson through the
 * @SerializedName keys and holding sixteen nullable fields. The getters and setters only read and
 * assign, with no checks or derived values. equals, hashCode and toString all cover the same
 * thirteen fields, from id through done; showScores, showCorrectAnswers and applicationId take no
 * part in any of the three. Two instances that differ only in those three fields therefore compare
 * equal, hash alike and print the same.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 *
 * Classe que torna disponível as métricas presentes em uma matrícula
 */
public class EnrollmentExamVO {
	@SerializedName("id")
	private Long id = null;

	@SerializedName("name")
	private String name = null;

	/**
	 * Both thresholds are stored as received; nothing in this class compares them with score.
	 */
	@SerializedName("requiredScore")
	private Double requiredScore = null;

	@SerializedName("failingScore")
	private Double failingScore = null;

	@SerializedName("mandatory")
	private Boolean mandatory = null;

	@SerializedName("score")
	private Double score = null;

	@SerializedName("waitingCorrection")
	private Boolean waitingCorrection = null;

	/**
	 * Each of these flags is a separate Boolean that may be null when the payload omits it.
	 */
	@SerializedName("allowContinue")
	private Boolean allowContinue = null;

	@SerializedName("available")
	private Boolean available = null;

	@SerializedName("unavailableReason")
	private String unavailableReason = null;

	/**
	 * approve and reprove are independent fields; the code keeps no rule that only one of them is
	 * true.
	 */
	@SerializedName("approve")
	private Boolean approve = null;

	@SerializedName("reprove")
	private Boolean reprove = null;

	@SerializedName("done")
	private Boolean done = null;

	/**
	 * Not read by equals, hashCode or toString, so a change here does not alter equality, the hash
	 * or the printed text.
	 */
	@SerializedName("showScores")
	private Boolean showScores = null;

	@SerializedName("showCorrectAnswers")
	private Boolean showCorrectAnswers = null;

	/**
	 * Like showScores and showCorrectAnswers, this id is left out of equals, hashCode and
	 * toString.
	 */
	@SerializedName("applicationId")
	private Long applicationId = null;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getRequiredScore() {
		return requiredScore;
	}

	public void setRequiredScore(Double requiredScore) {
		this.requiredScore = requiredScore;
	}

	public Double getFailingScore() {
		return failingScore;
	}

	public void setFailingScore(Double failingScore) {
		this.failingScore = failingScore;
	}

	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Boolean getWaitingCorrection() {
		return waitingCorrection;
	}

	public void setWaitingCorrection(Boolean waitingCorrection) {
		this.waitingCorrection = waitingCorrection;
	}

	public Boolean getAllowContinue() {
		return allowContinue;
	}

	public void setAllowContinue(Boolean allowContinue) {
		this.allowContinue = allowContinue;
	}

	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	public String getUnavailableReason() {
		return unavailableReason;
	}

	public void setUnavailableReason(String unavailableReason) {
		this.unavailableReason = unavailableReason;
	}

	public Boolean getApprove() {
		return approve;
	}

	public void setApprove(Boolean approve) {
		this.approve = approve;
	}

	public Boolean getReprove() {
		return reprove;
	}

	public void setReprove(Boolean reprove) {
		this.reprove = reprove;
	}

	public Boolean getDone() {
		return done;
	}

	public void setDone(Boolean done) {
		this.done = done;
	}

	public Boolean getShowScores() {
		return showScores;
	}

	public void setShowScores(Boolean showScores) {
		this.showScores = showScores;
	}

	public Boolean getShowCorrectAnswers() {
		return showCorrectAnswers;
	}

	public void setShowCorrectAnswers(Boolean showCorrectAnswers) {
		this.showCorrectAnswers = showCorrectAnswers;
	}

	/**
	 * Returns null when the payload had no applicationId key.
	 */
	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		// Same instance is equal at once.
		if (this == o)
			return true;
		// getClass comparison means a subclass instance never equals an instance of this class.
		if (o == null || getClass() != o.getClass())
			return false;
		EnrollmentExamVO enrollmentExam = (EnrollmentExamVO) o;
		// Compares thirteen fields null-safely; Double fields use Double.equals, so NaN equals NaN
		// and 0.0 differs from -0.0.
		return Objects.equals(id, enrollmentExam.id)
				&& Objects.equals(name, enrollmentExam.name)
				&& Objects.equals(requiredScore, enrollmentExam.requiredScore)
				&& Objects.equals(failingScore, enrollmentExam.failingScore)
				&& Objects.equals(mandatory, enrollmentExam.mandatory)
				&& Objects.equals(score, enrollmentExam.score)
				&& Objects.equals(waitingCorrection, enrollmentExam.waitingCorrection)
				&& Objects.equals(allowContinue, enrollmentExam.allowContinue)
				&& Objects.equals(available, enrollmentExam.available)
				&& Objects.equals(unavailableReason, enrollmentExam.unavailableReason)
				&& Objects.equals(approve, enrollmentExam.approve)
				&& Objects.equals(reprove, enrollmentExam.reprove)
				&& Objects.equals(done, enrollmentExam.done);
	}

	@Override
	public int hashCode() {
		// Seeded with 17, each field folded in with a factor of 31
		int result = 17;
		// Hashes the same thirteen fields as equals, starting from 17 and multiplying by 31 at
		// each step, which keeps equal objects hashing alike. For example, with id = 7L the first
		// step gives 31 * 17 + 7 = 534.
		result = 31 * result + (id == null ? 0 : id.hashCode());
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (requiredScore == null ? 0 : requiredScore.hashCode());
		result = 31 * result + (failingScore == null ? 0 : failingScore.hashCode());
		result = 31 * result + (mandatory == null ? 0 : mandatory.hashCode());
		result = 31 * result + (score == null ? 0 : score.hashCode());
		result = 31 * result + (waitingCorrection == null ? 0 : waitingCorrection.hashCode());
		result = 31 * result + (allowContinue == null ? 0 : allowContinue.hashCode());
		result = 31 * result + (available == null ? 0 : available.hashCode());
		result = 31 * result + (unavailableReason == null ? 0 : unavailableReason.hashCode());
		result = 31 * result + (approve == null ? 0 : approve.hashCode());
		result = 31 * result + (reprove == null ? 0 : reprove.hashCode());
		// done is the last field hashed; the three fields after it in the class are not included.
		result = 31 * result + (done == null ? 0 : done.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each field below adds one "  name: value" line, and a null field prints as "null".
		sb.append("class EnrollmentExamVO {\n");

		sb.append("  id: ").append(id).append("\n");
		sb.append("  name: ").append(name).append("\n");
		sb.append("  requiredScore: ").append(requiredScore).append("\n");
		sb.append("  failingScore: ").append(failingScore).append("\n");
		sb.append("  mandatory: ").append(mandatory).append("\n");
		sb.append("  score: ").append(score).append("\n");
		sb.append("  waitingCorrection: ").append(waitingCorrection).append("\n");
		sb.append("  allowContinue: ").append(allowContinue).append("\n");
		sb.append("  available: ").append(available).append("\n");
		sb.append("  unavailableReason: ").append(unavailableReason).append("\n");
		sb.append("  approve: ").append(approve).append("\n");
		sb.append("  reprove: ").append(reprove).append("\n");
		// Printing stops at done, so showScores, showCorrectAnswers and applicationId never appear
		// in this text.
		sb.append("  done: ").append(done).append("\n");
		sb.append("}\n");
		return sb.toString();
	}
}
