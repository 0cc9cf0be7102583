/*
 * One policy document and the user's answer to it, read only through getters.
 */
package sdk.fluig.com.apireturns.pojos.usepolicy;

/**
 * A document of the use policy and the user's answer to it.
 */
public class UsePolicyDocument {

    private Long id;
    private Long documentId;
    private String language;
    /**
     * The three flags are primitive booleans, so an absent value reads as false rather than null.
     * A document missing hasAccepted therefore looks unaccepted.
     */
    private boolean documentDefault;
    private boolean mandatory;
    private boolean hasAccepted;

    public Long getId() {
        return id;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public String getLanguage() {
        return language;
    }

    public boolean getDocumentDefault() {
        return documentDefault;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public boolean getHasAccepted() {
        return hasAccepted;
    }
}
