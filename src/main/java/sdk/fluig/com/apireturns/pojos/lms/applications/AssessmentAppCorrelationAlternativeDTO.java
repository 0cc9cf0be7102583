package sdk.fluig.com.apireturns.pojos.lms.applications;

/**
 * An answer to a correlation question: an alternative and the one it is paired with.
 */
public class AssessmentAppCorrelationAlternativeDTO {

    private Long idAppAlternative;
    private Long idCorrelationAlternative;

    public Long getIdAppAlternative() {
        return idAppAlternative;
    }

    public Long getIdCorrelationAlternative() {
        return idCorrelationAlternative;
    }
}
