/*
 * Carries three Long values mapped from JSON by Gson: an id, startedAssessmentTime and
 * elapsedTime. Equality, hashing and toString all use exactly those three fields. The code stores
 * whatever numbers it receives and fixes no unit or range for the two times.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class ApplicationElapsedTime {
    
    @SerializedName("id")
    private Long id = null;
    /**
     * Boxed Long, so an absent value stays null; callers that unbox it into a long must check for
     * null first.
     */
    @SerializedName("startedAssessmentTime")
    private Long startedAssessmentTime = null;
    @SerializedName("elapsedTime")
    private Long elapsedTime = null;

    /**
     * Get id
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
     * Get startedAssessmentTime
     *
     * @return startedAssessmentTime
     **/
    public Long getStartedAssessmentTime() {
        return startedAssessmentTime;
    }

    public void setStartedAssessmentTime(Long startedAssessmentTime) {
        this.startedAssessmentTime = startedAssessmentTime;
    }

    /**
     * Get elapsedTime
     *
     * @return elapsedTime
     **/
    public Long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Same pattern as the other DTOs here: same-class check, then a null-safe comparison of all
     * three fields.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ApplicationElapsedTime applicationElapsedTime = (ApplicationElapsedTime) o;
        return (this.id == null ? applicationElapsedTime.id == null : this.id.equals(applicationElapsedTime.id))
                && (this.startedAssessmentTime == null ? applicationElapsedTime.startedAssessmentTime == null : this.startedAssessmentTime.equals(applicationElapsedTime.startedAssessmentTime))
                && (this.elapsedTime == null ? applicationElapsedTime.elapsedTime == null : this.elapsedTime.equals(applicationElapsedTime.elapsedTime));
    }

    @Override
    public int hashCode() {
        // Example: with every field null the fold gives 17*31*31*31 = 506447; with id 5 and the
        // rest null it gives (17*31+5)*31*31 = 511252, since Long.hashCode(5) is 5.
        int result = 17;
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.startedAssessmentTime == null ? 0 : this.startedAssessmentTime.hashCode());
        result = 31 * result + (this.elapsedTime == null ? 0 : this.elapsedTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ApplicationElapsedTime {\n");

        sb.append("  id: ").append(this.id).append("\n");;
        sb.append("  startedAssessmentTime: ").append(this.startedAssessmentTime).append("\n");;
        sb.append("  elapsedTime: ").append(this.elapsedTime).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
