package sdk.fluig.com.apireturns.pojos.usepolicy;

import java.util.List;

/**
 * The use policy: one document per language.
 */
public class UsePolicy {

    private List<UsePolicyDocument> documents;

    public List<UsePolicyDocument> getDocuments() {
        return documents;
    }
}
