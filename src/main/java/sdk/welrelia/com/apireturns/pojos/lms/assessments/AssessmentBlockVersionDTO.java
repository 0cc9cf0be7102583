package sdk.welrelia.com.apireturns.pojos.lms.assessments;

/**
 * A block version of an assessment. Nothing reads its fields.
 */
public class AssessmentBlockVersionDTO {
}
