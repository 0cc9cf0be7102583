package sdk.welrelia.com.apireturns.pojos.lms;

/**
 * A content of a catalog item. Nothing reads its fields.
 */
public class ItemContentVO {
}
