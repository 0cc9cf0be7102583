package sdk.welrelia.com.apireturns.pojos.lms.applications;

/**
 * A question of an assessment application.
 */
public interface IAssessmentAppQuestion {

    /**
     * @return true when the question holds an answer
     */
    boolean isAnswered();
}
