package sdk.fluig.com.apireturns.pojos.lms.applications;

/**
 * An answer to one gap of a gap question: a chosen alternative or a typed text.
 */
public class AssessmentAppLacunaAlternativeDTO {

    private Long idLacunaAlternative;
    private Long idAlternative;
    private String lacunaResponse;

    public Long getIdLacunaAlternative() {
        return idLacunaAlternative;
    }

    public Long getIdAlternative() {
        return idAlternative;
    }

    public String getLacunaResponse() {
        return lacunaResponse;
    }
}
