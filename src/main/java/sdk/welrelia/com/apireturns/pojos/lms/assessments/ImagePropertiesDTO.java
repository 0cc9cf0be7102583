package sdk.welrelia.com.apireturns.pojos.lms.assessments;

/**
 * Image properties of an assessment. Nothing reads its fields.
 */
public class ImagePropertiesDTO {
}
